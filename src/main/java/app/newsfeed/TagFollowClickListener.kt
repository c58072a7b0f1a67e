/*
 * Toggles following a category tag on tap. It logs the tap and forwards it to the holder's
 * callback, then flips the shared tagState. Next it updates the preferred categories in the stored
 * AuthModel, clears UserCenter's user and starts a category sync on an IO coroutine. Last, it
 * redraws the button. tagState is a Ref shared with whoever built the listener, so the toggled
 * value outlives this listener.
 */
package app.newsfeed

import android.view.View
import app.analytics.ClickType
import location.PreferenceViewModel
import app.support.Analytics
import app.support.CoroutineErrorHandler
import app.support.showMessage
import localnews.api.UserCenter
import com.facebook.internal.GsonProvider
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.model.AuthModel
import com.tencent.mmkv.MMKV
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TagFollowClickListener(val holder: FollowViewHolder, val selected: Boolean, val tagState: Ref.BooleanRef
    , val tagName: String
    , val categoryId: Int): (View) -> Unit {
    override fun invoke(view: View) {
        Analytics.logEventWithParams(
            "NewsTag_Click",
            "Type",
            "Category",
            "From",
            holder.event
        )
        // The callback receives selected as it was at construction, before the toggle below.
        holder.onClickLister.invoke(view, selected, ClickType.DETAIL_CLICK_TAG_OTHERS)
        tagState.element = !tagState.element
        // The toast appears only when the flip turns following on.
        if (tagState.element) {
            holder.binding.root.context.getString(
                R.string.App_Followed,
                tagName
            ).showMessage()
        }
        // Copied so the later steps use the state right after the flip.
        val category = categoryId
        val followed = tagState.element

        // Missing or unreadable stored text becomes an empty string, which Gson parses to null. A
        // parse failure also yields null, and in either case no category update or sync runs.
        val authModel: AuthModel? = try {
            var authContent = ""
            try {
                val content = MMKV.defaultMMKV().decodeString("key_auth_model")

                if (null != content) {
                    authContent = content
                }
            } catch (e: Exception) {
                e.toString()
            }
            GsonProvider.getGson().fromJson(authContent, AuthModel::class.java)
        } catch (e: Exception) {
            e.toString()
            null
        }

        authModel?.let { am ->
            val categories = am.user.preferenceCategories
            // Adds the id when following and removes it otherwise. When preferenceCategories is
            // null, the store write and clearUser are skipped, but the sync still starts.
            categories?.let {
                if (followed) {
                    it.add(category)
                } else {
                    it.remove(category)
                }

                try {
                    // The whole model is written back under the same key it was read from.
                    MMKV.defaultMMKV().encode(
                        "key_auth_model",
                        GsonProvider.getGson().toJson(am)
                    )
                } catch (e: Exception) {
                    e.toString()
                }

                UserCenter.clearUser()
            }

            // Runs on a new IO scope with CoroutineErrorHandler and is started after the local
            // store has been written.
            CoroutineScope(Dispatchers.IO + CoroutineErrorHandler).launch {
                PreferenceViewModel.syncCategory(null)
            }
        }


        // The button is redrawn from tagState whether or not a stored model was found.
        holder.setFollowed(tagState.element)
    }
}
