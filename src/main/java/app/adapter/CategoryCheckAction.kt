package app.adapter

import com.telrenia.android.localnews.network.rsp.NewsCategory

/** A tapped unselected chip: the category is checked, then the listener is told. */
class CategoryCheckAction(private val adapter: PreferenceCheckAdapter) : (NewsCategory) -> Unit {

    override fun invoke(newsCategory: NewsCategory) {
        newsCategory.check = true
        adapter.selectListener(newsCategory, true)
    }
}
