/*
 * Holds the state shared across reply-page loads: a database handle, id sets read from local
 * comment records, and the LiveData that receives each page.
 */
package app.comment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.network.rsp.comment.ReplyList
import kotlinx.coroutines.Job

class RepliesListModel : ViewModel() {

    val db: NewsDb = NewsDb.getInstance(NewsApplication.helper.context)
    var job: Job? = null

    /**
     * These are insertion-ordered sets, so ids added again on later loads are ignored.
     */
    val hiddenReplyIds = LinkedHashSet<Long>()
    val likedReplyIds = LinkedHashSet<Long>()

    val repliesLiveData: MutableLiveData<ReplyList> = MutableLiveData()

}
