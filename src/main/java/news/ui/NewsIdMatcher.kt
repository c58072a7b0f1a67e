/*
 * A function object that checks whether a newsId matches the dialog's current news.
 */
package news.ui

class NewsIdMatcher(private val fragment: ListenNewsDialog) : (Long) -> Boolean {
    override fun invoke(newsId: Long): Boolean {
        // This returns false when the dialog has no news.
        return newsId == fragment.news?.newsId
    }
}
