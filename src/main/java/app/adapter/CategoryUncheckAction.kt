/*
 * Handles unchecking a chip in the selected block. If the list has one category left, it shows a
 * message and changes nothing. Otherwise it clears check and reports false through the adapter's
 * selectListener.
 */
package app.adapter

import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.network.rsp.NewsCategory

import app.support.showMessage

class CategoryUncheckAction(
    private val categories: List<NewsCategory>,
    private val adapter: PreferenceCheckAdapter
) : (NewsCategory) -> Unit {

    override fun invoke(newsCategory: NewsCategory) {
        if (categories.size == 1) {
            adapter.context.getString(R.string.App_Interest_Must_Choose).showMessage()
        } else {
            newsCategory.check = false
            adapter.selectListener(newsCategory, false)
        }
    }
}
