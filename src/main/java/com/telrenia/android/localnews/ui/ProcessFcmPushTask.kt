/*
 * Opens NoticeActivity for a pushed channel id, and the intent's push action picks the open type.
 * A null config id does nothing.
 */
package com.telrenia.android.localnews.ui

import android.content.Intent
import app.notice.NoticeOpenType
import com.telrenia.android.localnews.ui.me.notice.NoticeActivity

suspend fun processFcmPushTask(
  configId: Long?,
  intent: Intent?,
  dataAction: Int?,
  dataUrl: String?,
  activity: MainActivity
) {
  if (configId != null) {
    val channelId = configId
    // A missing intent or extra falls back to 6, the not-interest notice. Any value other than 6
    // or 7 opens nothing.
    val pushAction = intent?.getIntExtra("intent_key_push_action", 6) ?: 6

    if (pushAction == 6) {
      NoticeActivity.start(
        activity,
        channelId,
        NoticeOpenType.NOTICE_OPEN_NOT_INTEREST
      )
    }

    if (pushAction == 7) {
      NoticeActivity.start(
        activity,
        channelId,
        NoticeOpenType.NOTICE_OPEN_VIDEO_NOT_INTEREST
      )
    }
  }

}
