/*
 * Handles callbacks for three screens through one target: a login activity's Google sign-in
 * result, a news detail screen's font picker result and a content fragment's pull to refresh. Each
 * callback casts target to its own screen type, so an instance must be registered only for the
 * callback matching what it wraps. Sign-in saves a profile record in MMKV before asking the view
 * model to log in.
 */
package com.applovin.exoplayer2.a

import android.os.Bundle
import android.text.TextUtils
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentResultListener
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.telrenia.android.localnews.core.eventbus.NewsFontChangeEvent
import com.telrenia.android.localnews.model.ThirdAuthModel
import com.telrenia.android.localnews.ui.login.LoginActivity
import com.telrenia.android.localnews.ui.mycontent.MyContentPostFragment
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import com.tencent.mmkv.MMKV
import evranix.EventBusCore
import evranix.EventBusProvider

// The ExoPlayer branches (invoke, releaseOutputBuffer) call library internals and are left out.
class q_2(val target: Any?) : ActivityResultCallback<Any?>,
    SwipeRefreshLayout.OnRefreshListener, FragmentResultListener {

    // Google sign-in result: stores the profile and continues with the third-party login.
    override fun onActivityResult(result: Any?) {
        val activity = target as LoginActivity
        // A null result returns without showing any failure.
        val activityResult = result as ActivityResult? ?: return
        try {
            val task = GoogleSignIn.getSignedInAccountFromIntent(activityResult.data)
            // getResult throws ApiException for a failed sign-in, and the outer catch turns that
            // into a failure message.
            val account = task.getResult(ApiException::class.java)
            if (account == null) {
                activity.showLoginFailure()
                return
            }
            val name = account.displayName
            val photoUrl = account.photoUrl?.toString()
            // An empty id fails sign-in before anything is stored, because the id is what
            // thirdLogin receives.
            if (TextUtils.isEmpty(account.id)) {
                activity.showLoginFailure()
                return
            }
            // The record holds the display name, an empty string when there is no photo URL, and
            // 3, the same value later passed to thirdLogin.
            val model = ThirdAuthModel(name, photoUrl ?: "", 3)
            // Failures while serialising or saving the record are caught here, so thirdLogin still
            // runs.
            try {
                MMKV.defaultMMKV()
                val json = com.facebook.internal.GsonProvider.getGson().toJson(model)
                try {
                    MMKV.defaultMMKV().encode("third_auth_key", json)
                } catch (e: Exception) {
                    e.toString()
                }
            } catch (e: Exception) {
                e.toString()
            }
            activity.viewModel.thirdLogin(3, account.id, account.idToken)
        } catch (e: ApiException) {
            e.printStackTrace()
            activity.showLoginFailure()
        }
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val activity = target as NewsDetailActivity
        // Other request keys are ignored, and the result bundle is never read.
        if (requestKey == "typeface_font_request_key") {
            val event = NewsFontChangeEvent()
            val poster = EventBusProvider.instance.get() as EventBusCore?
            if (poster != null) {
                poster.post(false, NewsFontChangeEvent::class.java.name, event)
            }
            // The stored result is cleared whether or not an event bus was available to post the
            // change.
            activity.supportFragmentManager.clearFragmentResult("typeface_font_request_key")
        }
    }

    override fun onRefresh() {
        (target as MyContentPostFragment).loadData(true)
    }
}
