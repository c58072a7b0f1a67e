/*
 * Turns picked image URIs into a posted news item. Each URI gets concurrent jobs, limited by a
 * semaphore sized to the processor count, that create media items of type 1 (only when
 * includeOriginals is set), 2 and 3 and compress the image into cache files. After all jobs are
 * joined, PhotoMetadataLoader runs on the IO dispatcher over the produced files, and the path and
 * URL pairs it returns are copied onto matching items. Items are then grouped per URI into
 * PostContentImage entries and sent with the post request, and the returned news is stored. Each
 * return path posts a boolean to viewModel.postResult.
 */
package app.post

import android.graphics.BitmapFactory
import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import localnews.api.UserSingleton
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.City
import com.telrenia.android.localnews.model.PostContentImage
import com.telrenia.android.localnews.network.req.UgcPostContentReq
import com.telrenia.android.localnews.network.rsp.BaseResponse
import com.telrenia.android.localnews.network.rsp.SubjectResp
import com.telrenia.android.localnews.network.rsp.UgcDetailInfoRsp
import java.io.File
import java.util.Collections
import java.util.Objects
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext
import app.upload.PhotoMetadataLoader
import app.popup.PostSuccessTipPopup
import app.support.BitmapLoader

class StartPostCoroutine(
    private val uris: List<Uri>,
    private val viewModel: PostViewModel,
    private val lifecycleOwner: LifecycleOwner,
    private val content: String,
    private val city: City,
    private val subjects: List<SubjectResp>,
    private val includeOriginals: Boolean,
) {
    /**
     * Suspends until every extraction job launched in the given scope has finished, then continues
     * the upload and post steps in order; any failed check posts false and returns early.
     */
    suspend fun start(scope: CoroutineScope) {
        val contentImages = ArrayList<PostContentImage>()
        var hasError = false

        if (uris.isNotEmpty()) {
            // Jobs add to this list concurrently, so it is synchronized, and its order follows job
            // completion rather than URI order.
            val mediaItems = Collections.synchronizedList(ArrayList<PostViewModel.MediaItem2>())
            // limits how many images are decoded at the same time
            val permit = Semaphore(Runtime.getRuntime().availableProcessors())
            val extractJobs = ArrayList<Job>()

            uris.forEachIndexed { index, uri ->
                Objects.toString(uri)

                // With two URIs this launches six jobs and makes six items when originals are
                // included, or four jobs and four items when they are not.
                if (includeOriginals) {
                    val res = scope.launch { permit.withPermit {
                        val mediaItem = viewModel.createMediaItem(uri, 1)
                        mediaItems.add(mediaItem)
                        // Items that are already uploaded or already carry a file are left
                        // unchanged, and no new cache file is written for them.
                        if (!mediaItem.isUploaded() && !mediaItem.hasFile()) {
                            val helper = NewsApplication.helper
                            val ext = viewModel.getImageExtension(helper.application, uri)
                            if (ext != null) {
                                // The index prefix keeps files from different URIs apart, and the
                                // suffix keeps the sizes apart; for index 0 and extension jpg the
                                // name is 0_Original.jpg.
                                val bigFile = CacheFileHelper.createCacheFile(helper.application, "${index}_Original.$ext")
                                val w = viewModel.originalSize
                                // The same size value is passed for both dimensions.
                                BitmapLoader.compressToFile(helper.application, uri, w, w, viewModel.originalQuality, bigFile)
                                mediaItem.file = bigFile
                                Objects.toString(bigFile.absoluteFile)
                                bigFile.exists()
                            } else {
                                Objects.toString(uri)
                            }
                        }
                    }}
                    extractJobs.add(res)
                }

                val bigJob = scope.launch { permit.withPermit {
                    val mediaItem = viewModel.createMediaItem(uri, 2)
                    mediaItems.add(mediaItem)
                    if (!mediaItem.isUploaded() && !mediaItem.hasFile()) {
                        val helper = NewsApplication.helper
                        val ext = viewModel.getImageExtension(helper.application, uri)
                        if (ext != null) {
                            val bigFile = CacheFileHelper.createCacheFile(helper.application, "${index}_Big.$ext")
                            val g = viewModel.bigSize
                            BitmapLoader.compressToFile(helper.application, uri, g, g, viewModel.bigQuality, bigFile)
                            mediaItem.file = bigFile
                            Objects.toString(bigFile.absoluteFile)
                            bigFile.exists()
                        } else {
                            Objects.toString(uri)
                        }
                    }
                }}
                extractJobs.add(bigJob)

                val thumbJob = scope.launch { permit.withPermit {
                    val mediaItem = viewModel.createMediaItem(uri, 3)
                    mediaItems.add(mediaItem)
                    if (!mediaItem.isUploaded() && !mediaItem.hasFile()) {
                        val helper = NewsApplication.helper
                        val ext = viewModel.getImageExtension(helper.application, uri)
                        if (ext != null) {
                            val thumbFile = CacheFileHelper.createCacheFile(helper.application, "${index}_ThumbFile.${ext}")
                            val s = viewModel.thumbSize
                            BitmapLoader.compressToFile(helper.application, uri, s, s, viewModel.thumbQuality, thumbFile)
                            mediaItem.file = thumbFile
                            Objects.toString(thumbFile.absoluteFile)
                            thumbFile.exists()
                        } else {
                            Objects.toString(uri)
                        }
                    }
                }}
                extractJobs.add(thumbJob)
            }

            // Every compression must finish before the file checks below can run.
            joinAll(*extractJobs.toTypedArray())
            extractJobs.clear()

            // An item with neither an upload nor a file fails the whole post; for example, when
            // getImageExtension returned null, no file is set.
            mediaItems.forEach {
                if (!it.isUploaded() && !it.hasFile()) {
                    hasError = true
                }
            }
            if (hasError) {
                viewModel.postResult.postValue(false)
                return
            }

            // Only files that exist on disk are handed to the metadata loader.
            var metadataFiles = ArrayList<File>()
            mediaItems.forEach {
                val f = it.file
                if (f != null && f.exists()) metadataFiles.add(f)
            }
            val helper = NewsApplication.helper
            val metadatas = withContext(Dispatchers.IO) {
                PhotoMetadataLoader(metadataFiles, helper.application, lifecycleOwner)
            }
            // Each result is matched to an item by absolute path, and that item takes the URL;
            // items with no match keep their current URL.
            metadatas.forEach { (fs, ph) ->
                mediaItems.firstOrNull { item ->
                    item.file?.absolutePath == fs
                }?.let {
                    it.url = ph
                    it.file?.absolutePath
                }
            }
            // After the metadata step, every item must report uploaded, or the post is abandoned.
            mediaItems.forEach {
                if (!it.isUploaded()) {
                    it.file?.absolutePath
                    hasError = true
                }
            }
            if (hasError) {
                viewModel.postResult.postValue(false)
                return
            }

            // Groups the up to three size variants per URI; LinkedHashMap keeps the order in which
            // each URI first appears in mediaItems.
            val refImages = LinkedHashMap<Uri, MutableList<PostViewModel.MediaItem2>>()
            mediaItems.forEach {
                refImages.getOrPut(it.uri) { ArrayList() }.add(it)
            }

            refImages.forEach { (uri, images) ->
                val opts = BitmapFactory.Options().apply {
                    // Only the image bounds are decoded, so no pixel memory is allocated; if the
                    // stream cannot be opened, the width and height keep their default values.
                    inJustDecodeBounds = true
                }
                NewsApplication.helper.application.contentResolver.openInputStream(uri)?.use {
                    BitmapFactory.decodeStream(it, null, opts)
                }
                val originalWidth = opts.outWidth
                val originalHeight = opts.outHeight

                // originalUrl stays empty when includeOriginals is false, which is allowed; only
                // the big and thumb URLs are required below.
                var originalUrl = ""
                var bigUrl = ""
                var thumbUrl = ""
                images.forEach {
                    when (it.type) {
                        1 -> originalUrl = it.url
                        2 -> bigUrl = it.url
                        3 -> thumbUrl = it.url
                    }
                }

                // A missing URL still lets the entry be added, but the check after the loop stops
                // the post before any request is sent.
                if (bigUrl.isEmpty() || thumbUrl.isEmpty()) hasError = true

                contentImages.add(
                    PostContentImage(originalUrl, bigUrl, thumbUrl, originalWidth, originalHeight)
                )
            }

            if (hasError) {
                viewModel.postResult.postValue(false)
                return
            }
        }

        // A fresh random UUID is generated for each call and sent with the request.
        val uuid = UUID.randomUUID().toString()
        val req = UgcPostContentReq(
            content, city.stateName, city.cityName,
            city.serviceCityId, city.lat.toString(), city.lng.toString(), uuid,
            subjects,
            contentImages
        )
        val result = UserSingleton.request { postUgcContent(req) }

        val res: BaseResponse<UgcDetailInfoRsp?>? = result.data
        val rsp: UgcDetailInfoRsp? = res?.data
        // A missing body, a code that is not OK, or missing data all count as failure.
        if (res == null || !res.isCodeOk() || rsp == null) {
            viewModel.postResult.postValue(false)
            return
        }
        val news = rsp.news
        // The post succeeded even without a returned news object, so true is reported and nothing
        // is stored.
        if (news == null) {
            viewModel.postResult.postValue(true)
            return
        }

        // The id comes from realPostContent, or falls back to 0 when that is absent.
        news.newsId = news.realPostContent?.newsId ?: 0L
        viewModel.newsRepository.insertNews(news)

        // The news is read back by id, type and newsType so that the stored row is the one that
        // gets updated and saved.
        val finalUpdateNews = viewModel.newsRepository.queryNews(news.newsId, news.type, news.newsType)
        if (finalUpdateNews == null) {
            viewModel.postResult.postValue(true)
            return
        }
        // userContent is set from realPostContent before saving.
        finalUpdateNews.userContent = finalUpdateNews.realPostContent
        viewModel.saveNews(finalUpdateNews)

        // lastNews is set before success is posted.
        PostSuccessTipPopup.lastNews = finalUpdateNews
        viewModel.postResult.postValue(true)
    }
}
