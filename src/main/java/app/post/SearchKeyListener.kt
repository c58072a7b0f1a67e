package app.post

import android.view.KeyEvent
import android.view.View
import app.databinding.SelectSubjectBinding
import app.support.isDoubleTap
import com.telrenia.android.localnews.ui.post.SelectSubjectActivity

/**
 * Starts a tag search on the activity when Enter is pressed with a non-blank trimmed keyword and
 * isDoubleTap() returns false.
 */
class SearchKeyListener(
    private val binding: SelectSubjectBinding,
    private val activity: SelectSubjectActivity
) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        val keyword = binding.searchInput.text.toString().trim()
        // 66 is KeyEvent.KEYCODE_ENTER
        if (keyCode == 66
            && keyword.isNotEmpty() && !isDoubleTap()
        ) {
            activity.startSearchTag(keyword)
        }
        // Returning false leaves the key event unconsumed, so the input's default handling still
        // runs.
        return false
    }
}
