/*
 * Handles a JSON string returned by the web view that holds height and width values. It scales
 * both by screen density and stores the height in SrcHelper.imgViewHeight. When content is too
 * short or too wide and reading the source is enabled, it fires a web-news event for the
 * fragment's news. It then launches the height update and, if requested, rebuilds the fragment
 * content.
 */
package app.newsdetail2

import android.webkit.ValueCallback
import androidx.lifecycle.lifecycleScope
import app.databinding.FragmentNewsContentBinding
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.network.event.WebNewsEvent
import kotlinx.coroutines.launch
import media.SrcHelper

class WebHeightCallback(
    private val screenWidth: Int,
    private val minHeight: Int,
    private val fragment: NewsContentWebFragment,
    private val resetLoading: Boolean,
    private val target: FragmentNewsContentBinding
) : ValueCallback<String> {

    /**
     * A null result skips everything, including the height update.
     */
    override fun onReceiveValue(data: String?) {
        data?.let {
            try {
                // Malformed JSON or a non-numeric value is caught here, and the height update
                // below still runs.
                val data: Map<String, String> = Gson().fromJson(
                    it, object : TypeToken<Map<String?, String?>?>() {}.type
                )
                // Example: "300" at density 2.0 gives 600f, stored as 600. A missing key yields 0.
                val height: Float = (data["height"]?.toFloat() ?: 0f) * NewsApplication.helper.application.resources.displayMetrics.density
                val width: Float = (data["width"]?.toFloat() ?: 0f) * NewsApplication.helper.application.resources.displayMetrics.density
                SrcHelper.imgViewHeight = height.toInt()

                // Example: with screenWidth 1080, any width over 1620 triggers the event, whatever
                // the height.
                if (SrcHelper.imgViewHeight < minHeight || width > screenWidth * 1.5f) {
                    fragment.news?.apply {
                        if (fragment.readSourceEnabled) {
                            WebNewsEvent.onWebNewsEvent(this)
                        }
                    }
                }
            } catch (e: Exception) {
                e.message
            }

            // Launched on the fragment's lifecycleScope after parsing, whether or not parsing
            // succeeded.
            fragment.lifecycleScope.launch { UpdateWebHeightCoroutine(target).run() }
            if (resetLoading) {
                // Rebuilds the content with false only when the callback was created with
                // resetLoading set.
                fragment.buildContent(false)
            }
        }
    }

}
