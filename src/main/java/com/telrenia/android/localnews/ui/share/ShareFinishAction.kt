/*
 * Finishes the share screen, first posting a ShareEvent on the app event bus when both stored
 * flags show the review flow is done and was started from sharing.
 */
package com.telrenia.android.localnews.ui.share

import com.telrenia.android.localnews.core.eventbus.ShareEvent
import com.tencent.mmkv.MMKV
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import evranix.EventBusCore

internal class ShareFinishAction(private val activity: ShareAppActivity) : () -> Unit {

    override fun invoke() {
        val doneShare = try {
            // A missing key counts as done, but a storage error counts as not done, so no event is
            // posted.
            MMKV.defaultMMKV().decodeBool("grade_review_share_DONE", true)
        } catch (e: Exception) {
            e.toString()
            false
        }
        if (doneShare) {
            val fromShare = try {
                MMKV.defaultMMKV().decodeBool("grade_review_from_share_action", false)
            } catch (e: Exception) {
                e.toString()
                false
            }
            if (fromShare) {
                val event = ShareEvent()
                // With no bus instance held, the event is dropped, but the activity still
                // finishes.
                val eventBus = EventBusHolder.instance.value as EventBusCore?
                eventBus?.post(false, ShareEvent::class.java.name, event)
            }
        }
        activity.finish()
    }
}
