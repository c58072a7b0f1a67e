/*
 * Queries the news DAO by the parameter's save type and the given news's id and stores the list in
 * a holder owned by the caller.
 */
package repository.newsdb

import com.telrenia.android.localnews.model.ContinueNewsParameter
import com.telrenia.android.localnews.model.News
import kotlin.jvm.internal.Ref

/**
 * The holder is the only output, because invoke returns nothing.
 */
class ContinueReadLocalFirstStep(
    val newsHolder: Ref.ObjectRef<List<News>>,
    val repository: NewsRepository,
    val parameter: ContinueNewsParameter,
    val news: News
) {
    /**
     * The result goes into newsHolder.element and replaces whatever it held before.
     */
    suspend operator fun invoke() {
        newsHolder.element =
            repository.database.newsDao().queryNewsByCategoryAndTime(parameter.newsSaveType, news.id)
    }
}
