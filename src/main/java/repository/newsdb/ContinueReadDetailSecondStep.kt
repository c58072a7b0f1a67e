/*
 * Runs a news query and stores the resulting list in the shared newsHolder instead of returning
 * it, so callers read newsHolder.element after invoke completes; exceptions are not caught here.
 */
package repository.newsdb

import com.telrenia.android.localnews.model.ContinueNewsParameter
import com.telrenia.android.localnews.model.News
import kotlin.jvm.internal.Ref

class ContinueReadDetailSecondStep(
    val repository: NewsRepository,
    val newsHolder: Ref.ObjectRef<List<News>>,
    val parameter: ContinueNewsParameter,
    val newsId: Long?
) {
    suspend operator fun invoke() {
        // Every locally stored media id is passed to the query to be excluded.
        val mediaIds = repository.database.newsMediaDao().getAllMedia().map { it.mediaId }
        newsHolder.element =
            repository.database.newsDao().queryNewsExcludingIds(
                parameter.fromNewsId,
                parameter.newsSaveType,
                newsId,
                mediaIds)
    }
}
