/*
 * On a long press, creates or reuses the fragment's single favor menu dialog and points it at this
 * item's news. It shows the dialog only while the fragment has an activity, and returns true to
 * consume the press.
 */
package app.analytics

import android.view.View
import com.telrenia.android.localnews.model.NewsModel
import ui.dialog.FavorNewsMenuDialog

class FavorLongClickListener(
    private val fragment: NewsVideoListFragment,
    val item: NewsModel
) : View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {
        if (fragment.favorDialog == null) {
            fragment.favorDialog = FavorNewsMenuDialog()
        }
        fragment.favorDialog?.news = (item as NewsModel.CommonNewsItem).news
        fragment.activity?.run {
            fragment.favorDialog?.showDialog(supportFragmentManager)
        }
        return true
    }
}
