/*
 * Handles a localization tag click in HTML content by launching HotKeyWordsTagCoroutine in the
 * fragment's lifecycle scope.
 */
package app.newsdetail2

import androidx.lifecycle.lifecycleScope
import com.telrenia.android.localnews.core.eventbus.HtmlLocalizationTagClickEvent
import com.telrenia.android.localnews.ui.news.detail.NewsDetailFragment
import kotlinx.coroutines.launch

    class HtmlTagClickLambda(private val `$this_registerEvents`: NewsDetailFragment<*>) : Function1<HtmlLocalizationTagClickEvent, Unit> {
        override fun invoke(it: HtmlLocalizationTagClickEvent) {
            // The coroutine is bound to the fragment's lifecycle and is cancelled when that scope
            // ends.
            `$this_registerEvents`.lifecycleScope.launch { HotKeyWordsTagCoroutine(`$this_registerEvents`, it).run() }
        }
    }
