package app.post

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.lifecycle.MutableLiveData
import app.home.viewmodel.BaseViewModel
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.rsp.SubjectResp
import java.io.File

class PostViewModel : BaseViewModel() {
    val postResult = MutableLiveData<Boolean>()
    val postStatus = MutableLiveData<Boolean>()
    val electionResult = MutableLiveData<Boolean>()
    /** Hot subjects of the post page: (first page, subjects, next page). */
    val hotSubjects = MutableLiveData<Triple<Boolean, List<SubjectResp>, Int>>()

    val seenSubjectIds = HashSet<Long>()
    val duplicateSubjects = ArrayList<SubjectResp>()

    val originalSize = 4096
    val originalQuality = 90
    val bigSize = 1080
    val bigQuality = 80
    val thumbSize = 360
    val thumbQuality = 70

    /** Items kept across attempts, so a retried post does not compress or upload again. */
    private val mediaItems = HashMap<Pair<Uri, Int>, MediaItem2>()

    @Synchronized
    fun createMediaItem(uri: Uri, type: Int): MediaItem2 =
        mediaItems.getOrPut(Pair(uri, type)) { MediaItem2(uri, type) }

    fun getImageExtension(context: Context, uri: Uri): String? {
        val mime = context.contentResolver.getType(uri)
        return if (mime != null) MimeTypeMap.getSingleton().getExtensionFromMimeType(mime)
        else MimeTypeMap.getFileExtensionFromUrl(uri.toString()).takeIf { it.isNotEmpty() }
    }

    suspend fun saveNews(news: News) = newsRepository.saveNews(news)

    /** The post went out: the kept items are done with. */
    @Synchronized
    fun post() {
        mediaItems.clear()
    }

    /** type: 1 original, 2 big, 3 thumb. */
    class MediaItem2(val uri: Uri, val type: Int) {
        var file: File? = null
        var url: String = ""

        fun isUploaded() = url.isNotEmpty()

        fun hasFile() = file?.exists() == true
    }
}
