package app.comment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.network.rsp.comment.Comment

/** Paging state and results of the comment list of one news item. */
class CommentListViewModel : ViewModel() {

    val db: NewsDb = NewsDb.getInstance(NewsApplication.helper.context)

    /** The page last asked for; 1 after a refresh. */
    var page = 1
    var hasMore = true
    var isLoading = false

    /** The total number of comments, posted with the first page. */
    val commentCountData: MutableLiveData<Int> = MutableLiveData()

    /** One page of comments, or null when the load failed. */
    val commentListData: MutableLiveData<List<Comment>?> = MutableLiveData()
}
