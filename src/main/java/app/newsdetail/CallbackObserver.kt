/*
 * Adapts a plain callback to a LiveData Observer, and the integer type picks how each new value is
 * delivered. Type 1 passes the callback and value to TripleMediatorLiveData.dispatchFirst. Types
 * 0, 2, 3 and 4 call the callback directly with the value, which may be null.
 */
package app.newsdetail

import androidx.lifecycle.Observer
import app.notice2.NoticeListFragment
import com.telrenia.android.localnews.model.ext.TripleMediatorLiveData
import com.telrenia.android.localnews.ui.comment.CommentListFragment
import com.telrenia.android.localnews.ui.election.ElectionCandidateMoreActivity
import com.telrenia.android.localnews.ui.news.detail.NewsDetailFragment

class CallbackObserver(private val callback: (Any?) -> Unit, private val type: Int) :
    Observer<Any?> {
    override fun onChanged(t: Any?) {
        // Any type other than 0 to 4 falls to the else branch, so the value still reaches the
        // callback and is not dropped.
        when (type) {
            0 -> callback.invoke(t)
            1 -> TripleMediatorLiveData.dispatchFirst(callback, t)
            2 -> {
                CommentListFragment.Companion
                callback.invoke(t)
            }
            3 -> {
                val companion = ElectionCandidateMoreActivity.Companion
                callback.invoke(t)
            }
            4 -> {
                val companion = NoticeListFragment.Companion
                callback.invoke(t)
            }
            else -> {
                val companion = NewsDetailFragment.Companion
                callback.invoke(t)
            }
        }
    }
}
