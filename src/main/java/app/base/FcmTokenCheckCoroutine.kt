package app.base

import com.telrenia.android.localnews.service.FCMService

/** Checks the FCM token. */
internal suspend fun FcmTokenCheckCoroutine() {
    // Delegates entirely to the FCMService companion; callers get no result back.
    FCMService.Companion.checkToken()
}
