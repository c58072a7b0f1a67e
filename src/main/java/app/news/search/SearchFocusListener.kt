/*
 * When the search field gains focus, the history panel is shown, the top-news area is hidden, and
 * pending top-news show messages are removed from the handler; losing focus changes nothing.
 */
package app.news.search

import android.view.View
import com.telrenia.android.localnews.ui.news.search.SearchActivity

internal class SearchFocusListener(private val activity: SearchActivity) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        with(activity) {
            if (hasFocus) {
                binding.apply {
                    clyHistory.visibility = View.VISIBLE
                    topNewsLl.visibility = View.GONE
                    topNewsHandler.removeMessages(topNewsShowWhat)
                }
            }
        }
    }
}
