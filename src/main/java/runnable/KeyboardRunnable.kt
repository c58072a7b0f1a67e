package runnable

import com.telrenia.android.localnews.ui.comment.CommentListFragment

/** Opens the comment input of the list's news item, as asked by the screen that opened the list. */
class KeyboardRunnable(private val fragment: CommentListFragment) : Runnable {
    override fun run() {
        fragment.actionHelper?.openComments(fragment.objType, fragment.newsId)
    }
}
