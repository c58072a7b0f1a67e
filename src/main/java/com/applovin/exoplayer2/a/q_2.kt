package com.applovin.exoplayer2.a

import android.os.Bundle
import android.text.TextUtils
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentResultListener
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.applovin.exoplayer2.c.i_2
import com.applovin.exoplayer2.i.c_2
import com.applovin.exoplayer2.i.k_2
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.telrenia.android.localnews.core.eventbus.NewsFontChangeEvent
import com.telrenia.android.localnews.model.ThirdAuthModel
import com.telrenia.android.localnews.ui.login.LoginActivity
import com.telrenia.android.localnews.ui.mycontent.MyContentPostFragment
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import com.tencent.mmkv.MMKV
import evranix.EventBusCore as EventPoster
import evranix.EventBusProvider as EventPosterHolder

class q_2(val target: Any?) : com.applovin.exoplayer2.l.p_2.a_2<Any?>, i_2.a_2, ActivityResultCallback<Any?>,
    SwipeRefreshLayout.OnRefreshListener, FragmentResultListener {

    // Google sign-in result: stores the profile and continues with the third-party login.
    override fun onActivityResult(result: Any?) {
        val activity = target as LoginActivity
        // A null result returns without calling onSignInFailed.
        val activityResult = result as ActivityResult? ?: return
        try {
            val task = GoogleSignIn.getSignedInAccountFromIntent(activityResult.data)
            val account = task.getResult(ApiException::class.java)
            if (account == null) {
                activity.onSignInFailed()
                return
            }
            val name = account.x
            val photoUrl = account.y?.toString()
            // An empty u fails sign-in before anything is stored, because u is what
            // thirdPartyLogin receives.
            if (TextUtils.isEmpty(account.u)) {
                activity.onSignInFailed()
                return
            }
            val model = ThirdAuthModel(name, photoUrl.toString(), 3)
            // Storing the profile is best effort. Serialization or storage failures are swallowed
            // and login still proceeds.
            try {
                MMKV.defaultMMKV()
                val json = com.facebook.internal.c0_2.a().toJson(model)
                try {
                    MMKV.defaultMMKV().encode("third_auth_key", json)
                } catch (e: Exception) {
                    e.toString()
                }
            } catch (e: Exception) {
                e.toString()
            }
            activity.loginViewModel().thirdPartyLogin(3, account.u, account.v)
        } catch (e: ApiException) {
            e.printStackTrace()
            activity.onSignInFailed()
        }
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val activity = target as NewsDetailActivity
        // Results under any other key are ignored and left stored.
        if (requestKey == "typeface_font_request_key") {
            val event = NewsFontChangeEvent()
            // With no poster the event is dropped, but the result is still cleared.
            val poster = EventPosterHolder.instance.get() as EventPoster?
            if (poster != null) {
                poster.post(false, NewsFontChangeEvent::class.java.name, event)
            }
            // This removes any result still stored under this key.
            activity.supportFragmentManager.clearFragmentResult("typeface_font_request_key")
        }
    }

    override fun invoke(listener: Any?) {
        a_2.q(target as b_2.a_2?, listener as b_2?)
    }

    override fun onRefresh() {
        (target as MyContentPostFragment).loadData(true)
    }

    override fun releaseOutputBuffer(buffer: i_2) {
        c_2.a(target as c_2?, buffer as k_2)
    }
}
