package com.telrenia.android.localnews.model.ext

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.newsdetail2.submitNewsOpen
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.news.detail.NewsDetailFragment
import kotlinx.coroutines.launch

/**
 * Takes the news read from storage for the detail page: the first one received also starts
 * loading the page content and reports the open to the server.
 */
class ShownObserver(private val fragment: NewsDetailFragment<*>) : Observer<News?> {
    override fun onChanged(value: News?) {
        val news = value ?: return
        val first = fragment.news == null
        fragment.news = news
        if (first) {
            fragment.loadContent()
            fragment.lifecycleScope.launch { submitNewsOpen(news, fragment.fragmentViewModel, fragment.newsEventFromName, fragment.pushType) }
        }
    }
}
