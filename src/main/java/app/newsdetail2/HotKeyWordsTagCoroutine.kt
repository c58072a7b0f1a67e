/*
 * Reacts to a localization tag click inside the news detail HTML. It acts only while the fragment
 * is attached and its activity is not finishing. The event must match both this fragment's context
 * hash and the current news id, so clicks raised by other detail pages are ignored. It dismisses
 * any open popup. It then shows a tag the resolver already knows at once, or otherwise runs
 * LocalizationTagPopupCoroutine on the fragment's lifecycle scope on IO.
 */
package app.newsdetail2

import androidx.lifecycle.lifecycleScope
import com.telrenia.android.localnews.core.eventbus.HtmlLocalizationTagClickEvent
import com.telrenia.android.localnews.ui.news.detail.NewsDetailFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.support.Analytics
import app.support.AppDispatchers
import ui.localization.tagnews.ContentTagResolver

class HotKeyWordsTagCoroutine(
    val fragment: NewsDetailFragment<*>,
    val event: HtmlLocalizationTagClickEvent,
) {

    fun run() {
        // With no activity there is nothing to show a popup on, so the click is dropped silently.
        val activity = fragment.activity ?: return
        fragment.apply {
            if (isAdded && !activity.isFinishing) {
                val news = news
                // Only react to clicks coming from this page and this news item
                if (news != null && requireContext().hashCode() == event.contextHashCode
                    && event.newsId == news.newsId
                ) {
                    Analytics.logEvent("NewsDetail_HotKeyWords_Click")
                    popupWindow?.apply {
                        if (isShowing) {
                            dismiss()
                        }
                    }
                    val tagId = event.tagId
                    val tag = ContentTagResolver.findTag(tagId)
                    if (tag == null) {
                        // Tied to lifecycleScope, so the lookup is cancelled with the fragment's
                        // lifecycle; errors go to the shared exception handler.
                        lifecycleScope.launch(Dispatchers.IO + AppDispatchers.exceptionHandler) {
                            LocalizationTagPopupCoroutine(tagId, fragment)()
                        }
                    } else {
                        showLocalTagPopup(tag)
                    }
                }
            }
        }
    }
}
