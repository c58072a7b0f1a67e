package com.telrenia.android.localnews.utils

import com.telrenia.android.localnews.model.NewsMedia

/** Followed media held in memory: in follow order, and by media id. Guard both with [list]. */
object MediaFollowCache {
    val list = ArrayList<NewsMedia>()
    val map = HashMap<Int, NewsMedia>()
}
