/*
 * Forwards each ShareItem it receives to the activity's onShareItemSelected handler.
 */
package com.telrenia.android.localnews.ui.share

import share.ShareItem

internal class ShareStateConsumer(private val activity: ShareAppActivity) : (ShareItem) -> Unit {

    override fun invoke(event: ShareItem) {
        activity.onShareItemSelected(event)
    }
}
