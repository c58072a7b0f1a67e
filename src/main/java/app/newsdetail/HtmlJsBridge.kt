/*
 * Exposes callbacks to JavaScript in a news WebView. Each image load, image click, link click,
 * video click or localization tag click becomes an event posted on EventBusHolder's bus. Every
 * event carries newsId. All callbacks except loadedImage drop the call when newsId is -1 or the
 * given string is empty. If the bus instance is null, no event is posted.
 */
package app.newsdetail

import android.content.Context
import android.text.TextUtils
import android.webkit.JavascriptInterface
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import com.telrenia.android.localnews.core.eventbus.HtmlImageClickEvent
import com.telrenia.android.localnews.core.eventbus.HtmlImageLoadEvent
import com.telrenia.android.localnews.core.eventbus.HtmlLinkClickEvent
import com.telrenia.android.localnews.core.eventbus.HtmlLinkEnum
import com.telrenia.android.localnews.core.eventbus.HtmlLocalizationTagClickEvent
import org.json.JSONArray
import java.util.ArrayList

class HtmlJsBridge(private val context: Context, private val newsId: Long) {
    @JavascriptInterface
    fun loadedImage(currentImageLink: String, index: Int) {
        EventBusHolder.instance.value?.postEvent(
            false,
            HtmlImageLoadEvent::class.java.name,
            HtmlImageLoadEvent(newsId, index)
        )
    }

    @JavascriptInterface
    fun onImageClick(currentImageLink: String, index: Int, allImageLinksJson: String) {
        try {
            // A malformed JSON string throws here and is only logged, so no click event is posted.
            // For example, a JSON array of two URLs gives a two-element list sent with the clicked
            // index.
            val array = JSONArray(allImageLinksJson)
            val list = ArrayList<String>()
            for (m in 0 until array.length()) {
                val imgUrl = array.getString(m)
                list.add(imgUrl)
            }
            if (newsId != -1L) {
                EventBusHolder.instance.value?.postEvent(
                    false,
                    HtmlImageClickEvent::class.java.name,
                    HtmlImageClickEvent(newsId, index, list)
                )
            }
            list.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JavascriptInterface
    fun onLinkClick(url: String) {
        if (!TextUtils.isEmpty(url) && newsId != -1L) {
            EventBusHolder.instance.value?.postEvent(
                false,
                HtmlLinkClickEvent::class.java.name,
                HtmlLinkClickEvent(url, newsId, HtmlLinkEnum.HtmlLink)
            )
        }
    }

    @JavascriptInterface
    fun onPlayClick(youtubeLink: String, index: Int) {
        if (!TextUtils.isEmpty(youtubeLink) && newsId != -1L) {
            EventBusHolder.instance.value?.postEvent(
                false,
                HtmlLinkClickEvent::class.java.name,
                HtmlLinkClickEvent(youtubeLink, newsId, HtmlLinkEnum.Youtube)
            )
        }
    }

    @JavascriptInterface
    fun onClickLocalizationTag(tagId: String) {
        // The event carries the context's hashCode, not the context itself, along with the news id
        // and tag id.
        if (!TextUtils.isEmpty(tagId) && newsId != -1L) {
            EventBusHolder.instance.value?.postEvent(
                false,
                HtmlLocalizationTagClickEvent::class.java.name,
                HtmlLocalizationTagClickEvent(context.hashCode(), newsId, tagId)
            )
        }
    }

}
