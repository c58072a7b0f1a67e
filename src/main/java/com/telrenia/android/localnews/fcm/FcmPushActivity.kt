package com.telrenia.android.localnews.fcm

import com.telrenia.android.localnews.widget.SwipeBackLayout
import push.BasePushActivity
import service.notification.FcmPushSwipeListener

/** Full-screen page of an FCM push: a swipe away closes it, a tap opens the app with its extras. */
class FcmPushActivity : BasePushActivity() {
    override fun init(onFinished: () -> Unit) {
        val layout = SwipeBackLayout.withTitle(this, intent.getStringExtra("title")) {}
        layout.listener = FcmPushSwipeListener(this, layout, intent)
        setContentView(layout)
        onFinished()
    }
}
