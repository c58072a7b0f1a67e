/*
 * Reaches the share screen from a news detail. open(1001L) opens the detail for news 1001, and its
 * share action queues an intent for ShareAppActivity, which is then built by hand. The ShareDialog
 * it shows must carry news 1001. The second test taps Instagram in that dialog and expects an
 * intent for the Instagram package plus a non-empty PNG in the cache directory.
 */
package com.telrenia.android.localnews.ui.share

import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivityTest.Companion.open
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import java.io.File
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ui.dialog.ShareDialog

class ShareAppActivityTest : ServerTest() {
    @Test
    fun shareButtonOfTheDetailOpensTheShareDialog() {
        val detail = open(1001L)
        // getDetailBinding()!! throws if the like/share view has no detail binding.
        detail.binding.likeShareView.getDetailBinding()!!.actionShare.performClick()
        val intent = shadowOf(detail).nextStartedActivity
        assertEquals(ShareAppActivity::class.java.name, intent?.component?.className)
        val share = Robolectric.buildActivity(ShareAppActivity::class.java, intent).setup().get()
        TestServer.idle(2000)
        // The tag is the class's toString(), not its simple name. The nullable cast gives null
        // when no fragment has that tag, so assertNotNull reports it.
        val dialog = share.supportFragmentManager.findFragmentByTag(ShareDialog::class.java.toString()) as ShareDialog?
        assertNotNull(dialog)
        assertEquals(1001L, dialog!!.news?.newsId)
    }

    @Test
    fun instagramGetsAPictureOfTheNews() {
        val detail = open(1001L)
        detail.binding.likeShareView.getDetailBinding()!!.actionShare.performClick()
        val share = Robolectric.buildActivity(ShareAppActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        TestServer.idle(2000)
        (share.supportFragmentManager.findFragmentByTag(ShareDialog::class.java.toString()) as ShareDialog).binding!!.itemInstagram.performClick()
        // The picture file and the Instagram intent are checked only after this longer idle.
        TestServer.idle(4000)
        assertEquals("com.instagram.android", shadowOf(share).nextStartedActivity?.`package`)
        // The file name ends in the news id, so sharing 1001 is expected to write
        // share_black_1001.png under temp_share_image.
        assertTrue(File(share.cacheDir, "temp_share_image/share_black_1001.png").length() > 0)
    }
}
