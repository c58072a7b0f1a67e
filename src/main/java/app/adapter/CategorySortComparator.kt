/*
 * Supplies a Comparator for sortedWith or sort that puts the smallest orderNum first.
 */
package app.adapter

import com.telrenia.android.localnews.network.rsp.NewsCategory

/** Categories by ascending orderNum. */
class CategorySortComparator : Comparator<NewsCategory> {
    override fun compare(o1: NewsCategory, o2: NewsCategory): Int = compareValues(o1.orderNum, o2.orderNum)
}
