package com.telrenia.android.localnews.ui.comment

class BlockUserRefreshJob(private val activity: RepliesListActivity) {
    fun handle() {
        activity.loadReplies(true)
    }
}
