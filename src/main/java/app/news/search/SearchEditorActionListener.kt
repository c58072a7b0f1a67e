/*
 * Starts a search when the keyboard's search action fires with non-empty text. The result area is
 * shown, the top-news and hot-key areas are hidden, and the keyword goes to the view model.
 */
package app.news.search

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.telrenia.android.localnews.ui.news.search.SearchActivity

internal class SearchEditorActionListener(private val activity: SearchActivity) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        with(activity) {
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    binding.apply {
                        var keyword = etKey.text.toString()
                        if (keyword.isNotEmpty()) {
                            llyResult.visibility = View.VISIBLE
                            topNewsLl.visibility = View.GONE
                            flyHotKey.visibility = View.GONE
                            viewModel.setKeyword(keyword, false)
                        }
                    }
                }
                else -> {
                }
            }
        }
        // Returning false leaves the action unconsumed for every actionId, the search case
        // included.
        return false
    }
}
