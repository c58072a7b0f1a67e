package com.telrenia.android.localnews.ui.settings

import com.telrenia.android.localnews.ui.settings.BlackListActivity.ListItem

class MediaIdFilter(val mediaId: Int) : (ListItem) -> Boolean {
    override fun invoke(item: ListItem): Boolean {
        // Only MediaItem entries with an equal mediaId match; other item types never do.
        return item is ListItem.MediaItem && item.media.mediaId == mediaId
    }
}
