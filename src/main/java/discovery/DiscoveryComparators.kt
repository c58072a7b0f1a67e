/*
 * All three comparators apply one rule to the Discovery lists. Equal orderNum compares as 0, so
 * Kotlin's stable sortedWith keeps tied items in their input order.
 */
package discovery

import com.telrenia.android.localnews.model.CategoryMediaItem
import com.telrenia.android.localnews.model.NewsMedia
import com.telrenia.android.localnews.network.rsp.NewsTopCategory

/** Top categories, media and media groups are each shown by ascending orderNum. */
class TopCategoryComparator : Comparator<NewsTopCategory> {
    override fun compare(a: NewsTopCategory, b: NewsTopCategory) = a.orderNum.compareTo(b.orderNum)
}

class MediaItemComparator : Comparator<NewsMedia> {
    override fun compare(a: NewsMedia, b: NewsMedia) = a.orderNum.compareTo(b.orderNum)
}

class CategoryMediaItemComparator : Comparator<CategoryMediaItem> {
    override fun compare(a: CategoryMediaItem, b: CategoryMediaItem) = a.orderNum.compareTo(b.orderNum)
}
