/*
 * Reacts to ad events on the login screen. It marks the LoginActivity as pending main entry and
 * records, in seconds, when the ad was shown or finished. Only onAdShow and onAdFinished do
 * anything. Setting pendingEnterMain stops LoginDelayCoroutine from opening the main screen after
 * its delay.
 */
package app.ui.login

import ad.AdListener
import android.text.format.DateFormat
import com.telrenia.android.localnews.ui.login.LoginActivity
import com.optimobi.ads.optAdApi.bean.OptAdInfo
import com.tencent.mmkv.MMKV

class LoginAdListener(private val activity: LoginActivity) : AdListener {
    override fun onAdPrepared() {

    }

    override fun onAdShow(sdkType: Int, adRevenue: Double) {
        activity.pendingEnterMain = true

        // The value is stored in seconds, not milliseconds: 1700000000123 ms becomes 1700000000.
        val currentTime = System.currentTimeMillis() / 1000
        try {
            MMKV.defaultMMKV().encode("key_ad_open_ad_show_last_time", currentTime)
        } catch (e: Exception) {
        }
        DateFormat.format("hh:mm:ss", currentTime * 1000)
    }

    override fun onAdFinished(interstitialClose: Boolean) {

        val currentTime = System.currentTimeMillis() / 1000
        try {
            MMKV.defaultMMKV().encode("key_ad_open_ad_show_last_time", currentTime)
        } catch (e: Exception) {
        }
        DateFormat.format("hh:mm:ss", currentTime * 1000)
        activity.pendingEnterMain = true
    }

    override fun onAdReward(optAdInfo: OptAdInfo?, adRevenue: Int) {

    }

    override fun onAdClick(sdkType: Int, adRevenue: Double) {

    }
}
