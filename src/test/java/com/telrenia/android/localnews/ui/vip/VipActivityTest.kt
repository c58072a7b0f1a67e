package com.telrenia.android.localnews.ui.vip

import android.content.Intent
import com.telrenia.android.localnews.TestServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import localnews.api.UserCenter
import localnews.api.UserSingleton
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VipActivityTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            TestServer.start()
        }
    }

    @Test
    fun vipStaysOffWithoutAPurchase() {
        runBlocking { UserSingleton.request { getUserInfoCall() } }
        val activity = Robolectric.buildActivity(VipActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), VipActivity::class.java)).setup().get()
        TestServer.idle(3000)
        assertTrue(activity.viewModel.skuItems.value.orEmpty().isNotEmpty())
        assertFalse(UserCenter.isVip())
        assertFalse(runBlocking { UserSingleton.api.getUserPower().first() }.data!!.userPower.isVip)
        assertFalse(activity.binding.cancelAction.isShown)
    }
}
