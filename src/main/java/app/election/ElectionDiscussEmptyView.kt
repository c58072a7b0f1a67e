/*
 * Builds an empty-state view from the shared empty layout, choosing its icon once at construction
 * from the stored auth model. It can later reveal a clickable action tip. The model is read from
 * MMKV as a JSON string and parsed with Gson, and only an election flag of exactly "US" sets the
 * icon.
 */
package app.election

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.facebook.internal.GsonProvider
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.model.AuthModel
import com.tencent.mmkv.MMKV

import app.databinding.CommonEmptyBinding
import app.support.setOnSafeClickListener

class ElectionDiscussEmptyView(context: Context) : FrameLayout(context) {
    var binding: CommonEmptyBinding

    init {
        binding = CommonEmptyBinding.inflate(LayoutInflater.from(context), this, true)

        // A read failure falls back to an empty string, so the parse below still runs.
        val authStr = try {
            MMKV.defaultMMKV().decodeString("key_auth_model") ?: ""
        } catch (e: Exception) {
            e.toString()
            ""
        }
        // A parse failure gives null, which leaves the flag null and the icon cleared.
        val authModel: AuthModel? = try {
            GsonProvider.getGson().fromJson(authStr, AuthModel::class.java)
        } catch (e: Exception) {
            e.toString()
            null
        }

        //判断是否美国用户 美国显示大选图标
        val electionFlag = authModel?.electionFlag
        // The match is case-sensitive: "us" or null gives false.
        val usFlag = electionFlag == "US"

        // Resource id 0 clears the image, so non-US users get no icon.
        binding.emptyIcon.setImageResource(
            if (usFlag) R.drawable.vote_notify else 0
        )
    }

    /**
     * Makes the action tip visible and sends its clicks to the given lambda.
     */
    fun setActionView(onclickListener: () -> Unit) {
        binding.actionTip.visibility = View.VISIBLE
        binding.actionTip.setOnSafeClickListener {
            onclickListener()
        }
    }
}
