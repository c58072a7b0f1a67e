package election

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.support.BlockHelper
import app.support.CoroutineErrorHandler
import com.telrenia.android.localnews.model.NewsModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import localnews.api.UserSingleton

/** The election discussion posts of one party, page by page. */
class FactionDiscussViewModel : ViewModel() {

    val newsList = MutableLiveData<List<NewsModel>>()
    var job: Job? = null
    /** Set to restart paging from the first page; the next load clears it. */
    var isRefresh = false
    /** Token of the next page; empty loads the first page. */
    var source = ""
    private var hasMore = true
    private val items = ArrayList<NewsModel>()

    fun loadNews(party: String?, newsType: Int) {
        if (job?.isActive == true) return
        if (isRefresh) {
            isRefresh = false
            hasMore = true
            source = ""
        }
        if (!hasMore) return
        job = viewModelScope.launch(Dispatchers.IO + CoroutineErrorHandler) {
            loadPage(party, source, items)?.let {
                hasMore = it.isNotEmpty()
                source = it
            }
            newsList.postValue(ArrayList(items))
        }
    }

    companion object {
        /**
         * Fetches the page at token of the discussion posts of party (all parties when null) into
         * items (cleared first for the first page), leaving out blocked ones. Returns the next
         * token, or null when the request failed.
         */
        suspend fun loadPage(party: String?, token: String, items: MutableList<NewsModel>): String? {
            val page = UserSingleton.requestFlow {
                searchElectionNews(hashMapOf<String, Any>("token" to token).apply { party?.let { put("party", it) } })
            }.map { it.data }.catch { emit(null) }.firstOrNull() ?: return null
            if (token.isEmpty()) items.clear()
            page.list.filter { !BlockHelper.isNewsBlocked(it) }.forEach { items.add(NewsModel.ElectionDiscussItem(it)) }
            return page.token
        }
    }
}
