/*
 * Opens the cover image of news 1001 in ImageViewerActivity and checks what the viewer shows and
 * what its download button saves. openViewer() calls startViewer from a loaded detail screen,
 * takes the started intent from the shadow, and builds the viewer from it. The first test reads
 * the counter, the single adapter entry and the download button. The second test clicks download
 * and looks for a PNG in the public Pictures folder.
 */
package com.telrenia.android.localnews.ui.news.detail.image

import android.os.Environment
import android.view.View
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import com.telrenia.android.localnews.model.ImageModel
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivityTest.Companion.open
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class ImageViewerActivityTest : ServerTest() {
    /** Opens the cover of news 1001 in the viewer from its detail screen. */
    private fun openViewer(): ImageViewerActivity {
        val detail = open(1001L)
        // The image index is 0, and detail.news!! throws if the detail screen has no news yet.
        ImageViewerActivity.startViewer(detail, 0, detail.news!!, true)
        val viewer = Robolectric.buildActivity(ImageViewerActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        TestServer.idle(3000)
        return viewer
    }

    @Test
    fun coverOfTheNewsOpensInTheViewer() {
        val viewer = openViewer()

        assertEquals("1/1", viewer.binding.imageNum.text.toString())
        val image = viewer.adapter!!.imageModels.single() as ImageModel.ImageBean
        assertEquals(TestServer.server.baseUrl() + "/img/n1001.jpg", image.imageUrl)
        assertEquals(View.VISIBLE, viewer.binding.actionDownload.visibility)
    }

    @Test
    fun downloadSavesTheImageToThePictures() {
        val viewer = openViewer()
        // mkdirs creates the folder before the click so the save has a place to go. Without it,
        // listFiles would return null for a folder that does not exist.
        val pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).apply { mkdirs() }
        viewer.binding.actionDownload.performClick()
        TestServer.idle(3000)

        // single requires exactly one PNG in the folder, so any other PNG already there would fail
        // the test.
        val saved = pictures.listFiles()!!.single { it.name.endsWith(".png") }
        assertTrue(saved.length() > 0)
        assertEquals(viewer.getString(R.string.App_SaveToGallery), ShadowToast.getTextOfLatestToast())
        // After the save, the load icon must have been created from the icon_line_determine
        // drawable.
        assertEquals(R.drawable.icon_line_determine, shadowOf(viewer.binding.icLoad.drawable).createdFromResId)
    }
}
