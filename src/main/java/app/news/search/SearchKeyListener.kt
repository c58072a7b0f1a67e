/*
 * Hides the soft keyboard when Enter reaches the search field.
 */
package app.news.search

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.telrenia.android.localnews.ui.news.search.SearchActivity

internal class SearchKeyListener(private val activity: SearchActivity) : View.OnKeyListener {
    override fun onKey(v: View, keyCode: Int, event: KeyEvent?): Boolean {
        // Enter returns true on both down and up events, since the event action is not checked,
        // and even when the keyboard was not active. Other keys return false, so default handling
        // continues.
        return when (keyCode) {
            KeyEvent.KEYCODE_ENTER -> {
                with(activity) {
                    val editText = binding.etKey
                    val imm: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    if (imm.isActive) {
                        imm.hideSoftInputFromWindow(editText.windowToken, 0)
                    }
                    true
                }
            }
            else -> false
        }
    }
}
