/*
 * Handles a category being toggled on the settings screen by editing the activity's categoryMap,
 * which groups categories under top categories. It then pushes the whole map to the category
 * adapter. A selected category joins the custom top category's group and leaves the group of its
 * own top category. A deselected category does the reverse.
 */
package com.telrenia.android.localnews.ui.settings

import com.telrenia.android.localnews.network.rsp.NewsCategory
import com.telrenia.android.localnews.network.rsp.NewsTopCategory

class CategorySelectionHandler(
    private val activity: PreferenceSettingsActivity,
    private val topCategories: List<NewsTopCategory>
) : (NewsCategory, Boolean) -> Unit {
    override fun invoke(newsCategory: NewsCategory, selected: Boolean) {
        activity.preferenceChanged = true
        if (activity.categoryMap.containsKey(activity.customTopCategory)) {
            val category1 = activity.categoryMap.get(activity.customTopCategory)
            if (selected) {
                category1?.add(newsCategory)
            } else {
                category1?.remove(newsCategory)
            }
        }

        // Move the category in or out of the group of its top category
        var iterator = activity.categoryMap.iterator()
        var isHave = false
        // Only the first group whose key shares the category's top id is changed. A group left
        // empty by a selection is removed through the iterator, which avoids a concurrent
        // modification error.
        loop@ while (iterator.hasNext()) {
            val next = iterator.next()
            if (next.key.categoryTopId == newsCategory.categoryTopId) {
                isHave = true
                if (selected) {
                    next.value.remove(newsCategory)
                    if (next.value.isEmpty()) {
                        iterator.remove()
                    }
                } else {
                    next.value.add(newsCategory)
                }
                break@loop
            }
        }
        // With no matching group, a deselection looks up its top category by id, and the last
        // match wins. A selection uses the custom top category instead. If no top category
        // matches, nothing is added.
        if (!isHave) {
            var def: NewsTopCategory? = null
            if (!selected) {
                for (top in topCategories) {
                    if (newsCategory.categoryTopId == top.categoryTopId) {
                        def = top
                    }
                }
            } else {
                def = activity.customTopCategory
            }
            val list =
                ArrayList<NewsCategory>()
            list.add(newsCategory)
            if (def != null) {
                activity.categoryMap[def] = list
            }
        }
        activity.categoryAdapter?.submitGroups(activity.categoryMap)
    }
}
