/*
 * Orders top categories by orderNum from highest to lowest by comparing the second argument
 * against the first.
 */
package app.adapter

import com.telrenia.android.localnews.network.rsp.NewsTopCategory

// orderNum 내림차순 정렬
class CategoryOrderComparator : Comparator<NewsTopCategory> {
    override fun compare(o1: NewsTopCategory, o2: NewsTopCategory): Int {
        return compareValues(o2.orderNum, o1.orderNum)
    }

}
