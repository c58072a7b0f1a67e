/*
 * Turns a selected page index into a selectPage call on the given fragment, with an empty final
 * argument.
 */
package app.newsdetail2

import com.telrenia.android.localnews.ui.news.detail.NewsDetailFragment

class PageSelectedCallback(
    private val adapter: NewsDetailFragment<*>,
) : Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        // pageType and pageId are read from the fragment on each call, not captured when the
        // callback is built.
        adapter.selectPage(
            adapter.pageType,
            adapter.pageId,
            p1,
            ""
        )
    }
}
