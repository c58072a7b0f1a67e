package com.telrenia.android.localnews.service

import app.notification.NoticeNotifier
import app.support.AppDispatchers
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.telrenia.android.localnews.core.push.task.PushNotifyTask
import com.telrenia.android.localnews.model.FcmPush
import com.telrenia.android.localnews.network.req.FcmTokenReq
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.launch
import localnews.api.UserSingleton

/**
 * Receives FCM: a new token goes to the server (the last one sent is kept under "FCM_TOKEN"), a
 * notice message is shown by NoticeNotifier, and each other data message through the push task.
 */
class FCMService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        uploadToken(token)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        // A notice (a reply to or like of the user's comment or post) opens the notices by jump_page 4
        if (message.data["jump_page"] == "4") {
            NoticeNotifier(message.data["title"].orEmpty(), message.data["content"].orEmpty(), message.data)(null)
            return
        }
        val push = Gson().fromJson(Gson().toJsonTree(message.data), FcmPush::class.java) ?: return
        if (push.timestamp == 0L) push.timestamp = message.sentTime
        PushNotifyTask.instance.handlePushEvent(push, "FCM")
    }

    companion object {
        private const val KEY_TOKEN = "FCM_TOKEN"

        val instance get() = this

        /** Reads the current token and sends it when it differs from the one last sent. */
        fun checkToken() {
            FirebaseMessaging.getInstance().token.addOnSuccessListener { uploadToken(it) }
        }

        fun start() = checkToken()
        fun register() = checkToken()
        fun setPush() = checkToken()
        fun updateToken() = checkToken()
        fun onNotificationsEnabled() = checkToken()

        /** Sends the token again, e.g. after a login. */
        fun refreshToken() {
            MMKV.defaultMMKV().encode(KEY_TOKEN, "")
            checkToken()
        }

        /** Drops the token; Firebase then hands a new one to onNewToken. */
        fun clearToken() {
            FirebaseMessaging.getInstance().deleteToken()
        }

        private fun uploadToken(token: String) {
            if (token.isEmpty() || token == MMKV.defaultMMKV().decodeString(KEY_TOKEN, "")) return
            AppDispatchers.appScope.launch {
                val result = UserSingleton.request { uploadFcmToken(FcmTokenReq(token)) }
                if (result.error == null) MMKV.defaultMMKV().encode(KEY_TOKEN, token)
            }
        }
    }
}
