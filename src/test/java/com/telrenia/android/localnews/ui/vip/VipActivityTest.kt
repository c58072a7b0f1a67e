/*
 * Opens the VIP screen for a user with no purchase. The SKU list must be non-empty and match the
 * adapter's count. After the restore action, no LoadingDialog may still be added. Both UserCenter
 * and a fresh getUserPower call must report non-VIP, and the cancel action must be hidden.
 */
package com.telrenia.android.localnews.ui.vip

import android.content.Intent
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import localnews.api.UserCenter
import localnews.api.UserSingleton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import ui.dialog.LoadingDialog

class VipActivityTest : ServerTest() {
    @Test
    fun vipStaysOffWithoutAPurchase() {
        runBlocking { UserSingleton.request { getUserInfoCall() } }
        val activity = Robolectric.buildActivity(VipActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), VipActivity::class.java)).setup().get()
        TestServer.idle(3000)
        assertTrue(activity.viewModel.skuItems.value.orEmpty().isNotEmpty())
        assertEquals(activity.viewModel.skuItems.value!!.size, activity.binding.skuList.adapter!!.itemCount)
        activity.binding.actionRecover.performClick()
        TestServer.idle(3000)
        // The loading dialog must not be left showing once restore has finished.
        assertTrue(activity.supportFragmentManager.fragments.none { it is LoadingDialog && it.isAdded })
        assertFalse(UserCenter.isVip())
        // This direct API call checks the server side separately from UserCenter's state. data!!
        // throws on a reply without data.
        assertFalse(runBlocking { UserSingleton.api.getUserPower().first() }.data!!.userPower.isVip)
        assertFalse(activity.binding.cancelAction.isShown)
    }
}
