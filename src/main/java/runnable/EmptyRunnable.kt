package runnable

import com.telrenia.android.localnews.ui.comment.CommentListFragment

/** With no comment yet, the comment input opens by itself. */
class EmptyRunnable(private val fragment: CommentListFragment) : Runnable {
    override fun run() {
        fragment.actionHelper?.openComments(fragment.objType, fragment.newsId)
    }
}
