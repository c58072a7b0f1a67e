package app.notice2

/**
 * Coroutine extension function for PushNewsFragment to clean push news.
 *
 * Clears the stored push news and then refreshes the fragment.
 */
suspend fun PushNewsFragment.cleanPushNorNews() {
    // The refresh starts only after clearPushNews returns, so it reloads the emptied list.
    newsDb.pushNewsRecordDao().clearPushNewsRecords()
    refresh()
}
