/*
 * Drives PostActivity, the picture picker and My content against the test server. It covers a post
 * with two pictures, a camera permission denied for good, opening and deleting a post from My
 * content, refusing an empty post, and the community guidelines prompt. open() writes the
 * guidelines flag to MMKV, starts the post screen the way the home page does, and builds the
 * screen from the caught intent. myPosts() returns the server's content list for appToken() as raw
 * JSON text, which the tests compare or search. postInMyContent() creates the post through the API
 * rather than the screen, then opens My content and finds the post's row; row() lays the list out
 * so that row can be tapped.
 */
package com.telrenia.android.localnews.ui.post

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.provider.Settings
import android.content.Intent
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import com.google.gson.JsonParser
import com.localnews.android.telrenia.kr.R
import androidx.recyclerview.widget.RecyclerView
import app.adapter.NewsAdapter
import app.databinding.CameraPermissionBinding
import app.databinding.ConfirmDialogBinding
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import com.telrenia.android.localnews.ui.mycontent.MyContentActivity
import com.telrenia.android.localnews.ui.mycontent.MyContentPostFragment
import com.telrenia.android.localnews.ui.comment.CommentListActivityTest.Companion.appToken
import com.telrenia.android.localnews.ui.comment.CommentListActivityTest.Companion.call
import com.telrenia.android.localnews.ui.comment.CommentListActivityTest.Companion.shown
import com.telrenia.android.localnews.ui.selectpic.SelectPicActivity
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ui.dialog.CameraPermissionDialog
import ui.dialog.CommunityGuidelinesDialog
import ui.dialog.DelUserContentDialog
import app.databinding.CommunityGuidelinesBinding
import ui.dialog.TitleButtonsDialog
import java.awt.image.BufferedImage
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import javax.imageio.ImageIO

class PostActivityTest : ServerTest() {
    /** The post screen as the home page opens it, with the community guidelines already agreed (or not). */
    private fun open(agreed: Boolean = true): PostActivity {
        // The flag is written before the screen is built. With agreed set to false, the first post
        // tap shows the guidelines dialog, as the last test expects.
        MMKV.defaultMMKV().encode("is_agree_community_guidelines", agreed)
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        PostActivity.start(home, 0)
        val activity = Robolectric.buildActivity(PostActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        TestServer.idle(1000)
        return activity
    }

    /**
     * The whole answer becomes one string, so equality and contains compare the raw JSON.
     */
    private fun myPosts() = call("/api/interact/userContentList", "{}", appToken()).toString()

    @Test
    fun aPostWithTwoPicturesIsStoredWithItsUploadedPictures() {
        val text = "The night market by the old harbor opens again this Friday evening."
        val activity = open()
        activity.binding.etContent.setText(text)
        // The add tile opens the picker, which hands back two pictures of the gallery.
        shown(activity)
        // The add tile is child 0 of listPic, and the tap goes to its iv_pic view.
        activity.binding.listPic.getChildAt(0).findViewById<android.view.View>(R.id.iv_pic).performClick()
        // The request is kept so that receiveResult below answers that same intent.
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SelectPicActivity::class.java.name, pick.intent.component?.className)
        val pics = (1..2).map { i ->
            val file = File(activity.cacheDir, "gallery$i.jpg")
            // Two real 64 by 48 JPEG files are written to the cache folder, so the upload has
            // image bytes to send.
            ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", file)
            Uri.fromFile(file)
        }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra(SelectPicActivity.EX_KEY_LIST, ArrayList(pics)))
        // The two picked pictures plus the add tile make 3 items.
        assertEquals(3, activity.picAdapter.itemCount)
        // Posting asks for a login first; the login screen answers OK.
        activity.binding.tvPost.performClick()
        TestServer.idle(500)
        val login = shadowOf(activity).nextStartedActivityForResult
        // The login answer is only RESULT_OK with an empty intent.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, Intent())
        // The long idle leaves time to upload both pictures and store the post.
        TestServer.idle(8000)

        val mine = JsonParser.parseString(myPosts()).asJsonObject["data"].asJsonObject["list"].asJsonArray
            .map { it.toString() }.single { it.contains(text) }
        // Every bigUrl value in the post's JSON is collected into a set, which drops repeats, so a
        // size of 2 means two different pictures.
        val images = Regex("\"bigUrl\":\"([^\"]+)\"").findAll(mine).map { it.groupValues[1] }.toSet()
        assertEquals(2, images.size)
        images.forEach { key ->
            val con = URL(TestServer.server.baseUrl() + "/files/" + key.substringAfterLast('/')).openConnection() as HttpURLConnection
            assertEquals(200, con.responseCode)
        }
        // My content, as the home page opens it, lists the post.
        assertTrue(myContent(activity).second.news.any { it.realPostContent?.content == text })
    }

    @Test
    fun aCameraDeniedForGoodOffersTheAppSettings() {
        val activity = open()
        shown(activity)
        activity.binding.listPic.getChildAt(0).findViewById<View>(R.id.iv_pic).performClick()
        // The media read permission is granted before the picker is built, so the picker does not
        // need to ask for it.
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val pick = Robolectric.buildActivity(SelectPicActivity::class.java, shadowOf(activity).nextStartedActivityForResult.intent).setup().get()
        TestServer.idle(1000)
        shown(pick)
        // The camera tile asks for the camera; the user denies it and is not to be asked again.
        pick.findViewById<RecyclerView>(R.id.list_pic).getChildAt(0).findViewById<View>(R.id.iv_pic).performClick()
        TestServer.idle(500)
        val ask = shadowOf(pick).lastRequestedPermission
        // The denial goes straight into the picker's result handler, using the same request code
        // and permissions it asked with.
        pick.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        TestServer.idle(500)
        val dialog = pick.supportFragmentManager.fragments.filterIsInstance<CameraPermissionDialog>().single()
        (dialog.binding as CameraPermissionBinding).actionOpen.performClick()
        val settings = shadowOf(pick).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // The settings intent must name this app's package as a package: URI.
        assertEquals("package:${pick.packageName}", settings.dataString)
    }

    /** My content as the home page opens it: its posts fragment and the adapter of its list. */
    private fun myContent(from: Activity): Pair<MyContentPostFragment, NewsAdapter> {
        val content = Robolectric.buildActivity(MyContentActivity::class.java, Intent(from, MyContentActivity::class.java)).setup().get()
        TestServer.idle(4000)
        shown(content)
        // The posts fragment is a child of one of the activity's fragments, so the child managers
        // are searched, and single needs exactly one match.
        val posts = content.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<MyContentPostFragment>().single()
        // view!! fails if the fragment has no view, and the list's adapter is cast to NewsAdapter.
        return posts to posts.view!!.findViewById<RecyclerView>(R.id.list).adapter as NewsAdapter
    }

    /** A post of [text] made on the server, then My content opened: its posts fragment, adapter and the post's row. */
    private fun postInMyContent(text: String): Triple<MyContentPostFragment, NewsAdapter, Int> {
        val activity = open()
        // The text is placed into the JSON body unescaped, so it must not contain quotes or
        // backslashes.
        call("/api/ugc/postContent", "{\"content\":\"$text\"}", appToken())
        val (posts, adapter) = myContent(activity)
        // indexOfFirst returns -1 when the post is not listed; the delete test checks for 0 or
        // more before using the index.
        return Triple(posts, adapter, adapter.news.indexOfFirst { it.realPostContent?.content == text })
    }

    /** The row at [at] of My content's list, laid out so that it can be tapped. */
    private fun row(posts: MyContentPostFragment, at: Int): View {
        val list = posts.view!!.findViewById<RecyclerView>(R.id.list)
        // The scroll comes before the measure and layout, so the layout pass places the row at
        // this index. The !! fails if it still has no view holder.
        list.scrollToPosition(at)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(at)!!.itemView
    }

    @Test
    fun tappingMyPostInMyContentOpensItsDetail() {
        val text = "Lost keys with a red tag near the library steps, please call."
        val (posts, adapter, at) = postInMyContent(text)
        row(posts, at).performClick()
        TestServer.idle(3000)
        // The detail is started from the fragment's activity, so that activity's shadow is read.
        val started = shadowOf(posts.requireActivity()).nextStartedActivity
        assertEquals(NewsDetailActivity::class.java.name, started.component?.className)
        // The id under intent_key_news_id must be the post's own newsId; getLongExtra returns 0 if
        // the extra is missing.
        assertEquals(adapter.news[at].realPostContent?.newsId, started.getLongExtra("intent_key_news_id", 0L))
        val detail = Robolectric.buildActivity(NewsDetailActivity::class.java, started).setup().get()
        TestServer.idle(3000)
        // The detail built from that intent must load the post and show its text.
        assertEquals(text, detail.news?.realPostContent?.content)
    }

    @Test
    fun deletingMyPostFromMyContentRemovesIt() {
        val text = "Found: a blue umbrella at the ferry terminal, ask at the kiosk."
        val (posts, adapter, at) = postInMyContent(text)
        // A long press on the post offers delete; the confirmation deletes it.
        assertTrue(adapter.news.map { it.realPostContent?.content }.toString(), at >= 0)
        row(posts, at).performLongClick()
        TestServer.idle(500)
        // The tap lands on the word "Delete" where the menu shows it.
        val del = posts.childFragmentManager.fragments.filterIsInstance<DelUserContentDialog>().single().binding!!.tvDel
        // getLocationInWindow gives the view's top left corner in the window, and adding half its
        // width and height puts the tap in its middle. For example, a view at 100,200 that is 80
        // by 40 is tapped at 140,220.
        val xy = IntArray(2).also { del.getLocationInWindow(it) }
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            // Down then up are sent to the root view, so touch dispatch picks the view under that
            // point rather than clicking tvDel directly.
            del.rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, xy[0] + del.width / 2f, xy[1] + del.height / 2f, 0))
        }
        TestServer.idle(500)
        (posts.childFragmentManager.fragments.filterIsInstance<TitleButtonsDialog>().single().binding as ConfirmDialogBinding).btnOk.performClick()
        TestServer.idle(3000)
        // The post must be gone from both the adapter and the server's list.
        assertFalse(adapter.news.any { it.realPostContent?.content == text })
        assertFalse(myPosts().contains(text))
    }

    @Test
    fun aPostWithNoTextIsRefused() {
        val activity = open()
        val before = myPosts()
        activity.binding.tvPost.performClick()
        TestServer.idle(1000)
        // The refusal shows only as this toast, filled with 30; the server list stays the same and
        // the screen stays open.
        assertEquals(activity.getString(R.string.App_Post_Toast, "30"), ShadowToast.getTextOfLatestToast())
        assertEquals(before, myPosts())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun theGuidelinesAgreedOnceDoNotComeBack() {
        val activity = open(agreed = false)
        activity.binding.etContent.setText("The night market by the old harbor opens again this Friday evening.")
        activity.binding.tvPost.performClick()
        TestServer.idle(1000)
        // single requires that the first tap showed exactly one guidelines dialog.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<CommunityGuidelinesDialog>().single()
        (dialog.binding as CommunityGuidelinesBinding).tvAgree.performClick()
        TestServer.idle(1000)
        // The next tap goes past the guidelines: posting asks for a login.
        activity.binding.tvPost.performClick()
        TestServer.idle(1000)
        // No guidelines dialog may be left, and a login must have been started for a result.
        assertTrue(activity.supportFragmentManager.fragments.none { it is CommunityGuidelinesDialog })
        assertTrue(shadowOf(activity).nextStartedActivityForResult != null)
    }
}
