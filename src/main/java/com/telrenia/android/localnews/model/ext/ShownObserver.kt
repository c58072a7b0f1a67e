package com.telrenia.android.localnews.model.ext

import androidx.lifecycle.Observer
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.news.detail.NewsDetailFragment

/**
 * Takes the news read from storage for the detail page: the first one received also starts
 * loading the page content.
 */
class ShownObserver(private val fragment: NewsDetailFragment<*>) : Observer<News?> {
    override fun onChanged(value: News?) {
        val news = value ?: return
        val first = fragment.news == null
        fragment.news = news
        if (first) {
            fragment.loadContent()
        }
    }
}
