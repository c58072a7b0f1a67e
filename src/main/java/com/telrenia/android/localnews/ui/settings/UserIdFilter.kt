/*
 * Predicate that matches only UserItem entries whose userId equals the given id, and never any
 * other item type.
 */
package com.telrenia.android.localnews.ui.settings

import com.telrenia.android.localnews.ui.settings.BlackListActivity.ListItem

class UserIdFilter(val userId: Long) : (ListItem) -> Boolean {
    override fun invoke(item: ListItem): Boolean {
        return item is ListItem.UserItem && item.user.userId == userId
    }
}
