/*
 * Runs a transparent share screen for one news item. The id read from the intent goes to a loader
 * that fills the view model's uiState, and the observer turns that state into a ShareDialog whose
 * picks come back to onShareItemSelected. Link targets go through shareToProvider, which launches
 * ShareLinkLaunchTask with a tag and an action. Image targets first render a hidden card (cover,
 * source icon, QR code) into a cached PNG, shared through a FileProvider uri. The image-dialog
 * targets then use a uri already held in pendingUri, or wait in pendingUriCallback until one
 * arrives, while one LoadingDialog covers the waiting.
 */
package com.telrenia.android.localnews.ui.share

import actions.BlackScreenshotRunnable
import actions.CopyLinkAction
import actions.EmailShareAction
import actions.FacebookGroupsShareAction
import actions.FacebookShareAction
import actions.FacebookStoriesShareAction
import actions.InstagramShareAction
import actions.LineShareAction
import actions.MessengerShareAction
import actions.SaveImageAction
import actions.ShareImageUriCallback
import actions.ShareLinkLaunchTask
import actions.SystemImageShareAction
import actions.SystemShareAction
import actions.TextMessageImageShareAction
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.doOnLayout
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBinding
import app.analytics.BaseBindingActivity
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.widget.LikeShareView
import com.tencent.mmkv.MMKV
import config.AppSettings
import databinding.ActivityShareAppBinding
import databinding.ViewShareBlackScreenshotBinding
import databinding.ViewShareImageToScreenshotBinding
import ui.dialog.LoadingDialog
import ui.dialog.ShareDialog
import ui.dialog.ShareImageDialog
import com.blankj.utilcode.util.FileUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import share.ShareItem
import share2.LayoutChangeListener
import share2.PostLoadImageLambda
import share2.ShareFacebookLambda
import share2.ShareFallbackHelperLambda
import share2.ShareFallbackLambda
import share2.ShareNextdoorLambda
import share2.ShareSmsLambda
import share2.ShareWhatsAppLambda
import app.support.Analytics
import app.support.coroutineExceptionHandler
import app.support.showToast
import java.io.File
import java.util.Hashtable
import kotlin.jvm.internal.Ref

class ShareAppActivity : BaseBindingActivity<ViewBinding>() {

    companion object {
        /**
         * Intent extra holding the news id; a missing extra leaves autoId at -1, which setUpViews
         * treats as nothing to share.
         */
        private const val EXTRA_KEY_AUTO_ID = "EXTRA_KEY_AUTO_ID"

        /**
         * Static entry that simply forwards to the activity's own shareToProvider with the same
         * tag and action.
         */
        fun launchShare(activity: ShareAppActivity, type: String, shareAction: (String) -> Unit) =
            activity.shareToProvider(type, shareAction)
    }

    val viewModel by viewModels<ShareViewModel>()

    /**
     * Inflated on first access and attached straight into the container, so the view only joins
     * the layout when screenshotShare first needs it.
     */
    val blackScreenshotBinding by lazy {
        ViewShareBlackScreenshotBinding.inflate(
            layoutInflater,
            (binding as ActivityShareAppBinding).container,
            true
        )
    }

    /**
     * A LoadingDialog despite its name; every show and dismiss goes through isDialogShowing
     * checks, so repeated calls never stack or double-dismiss.
     */
    private val shareManager by lazy {
        LoadingDialog()
    }

    /**
     * Like blackScreenshotBinding, attached to the container on first use; getShareToImageUri
     * fills it and renders it into the PNG.
     */
    private val shareImageBinding by lazy {
        ViewShareImageToScreenshotBinding.inflate(
            layoutInflater,
            (binding as ActivityShareAppBinding).container,
            true
        )
    }

    /**
     * Posts to the main looper, so Glide and coroutine callbacks can hand their results back to
     * the UI thread.
     */
    val mainHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    var shareImageDialog: ShareImageDialog? = null
    var shareImageFile: File? = null
    private var autoId = -1L
    /**
     * Content uri of a finished share image waiting to be used; runWithShareUri consumes it once
     * and sets it back to null.
     */
    var pendingUri: Uri? = null
    /**
     * Action parked by runWithShareUri when no uri is ready yet; it dismisses the loading dialog
     * before running.
     */
    var pendingUriCallback: ((Uri) -> Unit)? = null

    override fun init() {
        window.setBackgroundDrawableResource(R.color.transparent)
        // Read here so that setUpViews can reject a missing id before any loading starts.
        autoId = intent.getLongExtra(EXTRA_KEY_AUTO_ID, -1L)
    }

    override fun createBinding(parent: ViewGroup?): ViewBinding {
        return ActivityShareAppBinding.inflate(layoutInflater, parent, false)
    }

    override fun shouldShowToolbar() = false

    override fun setUpViews() {
        // No valid id means nothing to share, so the screen closes before it observes anything or
        // starts loading.
        if (autoId == -1L) {
            finish()
            return
        }
        // A null state also closes the screen. Each non-null value builds and shows a fresh
        // ShareDialog.
        viewModel.uiState.observe(this) { uiState ->
            if (uiState == null) {
                finish()
            } else {
                // Video items switch the status bar to black with the light-status-bar flag set.
                if (uiState.news.objType == ObjTypeEnum.Video.type) {
                    window.statusBarColor = ContextCompat.getColor(this, android.R.color.black)
                    setLightStatusBar(true)
                }
                val dialog = ShareDialog()
                dialog.news = uiState.news
                dialog.showLine = uiState.hasInstallLine
                dialog.showReddit = uiState.hasInstallReddit
                dialog.showWhatsapp = uiState.hasInstallWhatsapp
                dialog.showTelegram = uiState.hasInstallTelegram
                dialog.showNextDoor = uiState.hasInstallNextDoor
                dialog.onShareItemSelected = {
                    onShareItemSelected(it)
                }
                // Closing the share sheet also hides any leftover loading dialog before
                // ShareFinishAction runs.
                dialog.onDismissCallback = {
                    dismissLoadingDialog()
                    ShareFinishAction(this)()
                }
                dialog.show(supportFragmentManager, ShareDialog::class.java.toString())
            }
        }
        // The loader gets the id read in init and runs on IO under the shared exception handler;
        // the observer above reacts only once uiState receives a value.
        viewModel.viewModelScope.launch(
            Dispatchers.IO + coroutineExceptionHandler,
            block = { ShareAppsLoader(viewModel, autoId).load() }
        )
    }

    /**
     * Entry point for every pick in both dialogs. It updates counts, routes the item to its share
     * path, then sets the review flag.
     */
    fun onShareItemSelected(item: ShareItem) {
        // Bump the local share count for every method except image sharing
        if (item != ShareItem.ITEM_SHARE_IMAGE) {
            viewModel.uiState.value?.let { shareUiBean ->
                shareUiBean.news?.let { news ->
                    try {
                        // The counter lives in a different object per type: discussions use
                        // realElectionContent, posts use realPostContent, and all other types use
                        // the news itself. A null inner object leaves the count as it was.
                        if (news.objType == ObjTypeEnum.Discuss.type) {
                            news.realElectionContent?.let {
                                it.shareCount += 1
                            }
                        } else if (news.objType == ObjTypeEnum.Post.type) {
                            news.realPostContent?.let {
                                it.shareCount += 1
                            }
                        } else {
                            news.shareCount += 1
                        }
                    } catch (ex: Throwable) {
                    }
                    // Runs even when the increment threw, since the catch above swallows the
                    // error.
                    LikeShareView.helper.updateLikeShare(news, false)
                }
            }
        }
        when (item) {
            ShareItem.ITEM_LINE -> {
                Analytics.logEvent("Sum_Share_Method", "From", "Line")
                viewModel.uiState.value?.news?.let { news ->
                    shareToProvider("Line", LineShareAction(this, news))
                }
            }

            ShareItem.ITEM_REDDIT -> {
                Analytics.logEvent("Sum_Share_Method", "From", "Reddit")
                viewModel.uiState.value?.let { data ->
                    shareToProvider("Reddit", ShareTextAction(this, data))
                }
            }

            ShareItem.ITEM_WHATSAPP -> {
                Analytics.logEvent("Sum_Share_Method", "From", "WhatsApp")
                viewModel.uiState.value?.news?.let { news ->
                    shareToProvider("WhatApp", ShareWhatsAppLambda(this, news))
                }
            }

            ShareItem.ITEM_TELEGRAM -> {
                Analytics.logEvent("Sum_Share_Method", "From", "Telegram")
                viewModel.uiState.value?.news?.let { news ->
                    shareToProvider("Telegram", ShareFallbackLambda(this, news))
                }
            }

            ShareItem.ITEM_INSTAGRAM -> {
                Analytics.logEvent("Sum_Share_Method", "From", "Instagram")
                // Instagram takes the screenshot route rather than the link route; the 4 by 5 pair
                // goes to LayoutChangeListener unchanged.
                viewModel.uiState.value?.news?.let { news ->
                    showLoadingDialog()
                    screenshotShare(Pair(4, 5), InstagramShareAction(this, news))
                }
            }

            ShareItem.ITEM_FACEBOOK_MESSENGER -> {
                Analytics.logEvent("Sum_Share_Method", "From", "Facebook Messenger")
                viewModel.uiState.value?.news?.let { news ->
                    shareToProvider("FacebookMessenger", MessengerShareAction(this, news))
                }
            }

            ShareItem.ITEM_FACEBOOK_GROUPS -> {
                Analytics.logEvent("Sum_Share_Method", "From", "FacebookGroups")
                viewModel.uiState.value?.news?.let { news ->
                    shareToProvider("FacebookGroups", FacebookGroupsShareAction(this, news))
                }
            }

            ShareItem.ITEM_NEXT_DOOR -> {
                Analytics.logEvent("Sum_Share_Method", "From", "Nextdoor")
                viewModel.uiState.value?.news?.let { news ->
                    shareToProvider("NextDoor", ShareNextdoorLambda(this, news))
                }
            }

            ShareItem.ITEM_STORIES -> {
                Analytics.logEvent("Sum_Share_Method", "From", "FacebookStories")
                showLoadingDialog()
                // The full screen width and height are passed as the render size; the loading
                // dialog stays up until a later step dismisses it.
                getShareToImageUri(
                    "FacebookStories",
                    Pair(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight()),
                    FacebookStoriesShareAction(this)
                )
            }

            ShareItem.ITEM_TWITTER -> {
                Analytics.logEvent("Sum_Share_Method", "From", "Twitter")
                viewModel.uiState.value?.news?.let { news ->
                    shareToProvider("Twitter", ShareFallbackHelperLambda(this, news))
                }
            }

            ShareItem.ITEM_FACEBOOK -> {
                Analytics.logEvent("Sum_Share_Method", "From", "Facebook")
                shareToProvider("Facebook", FacebookShareAction(this))
            }

            ShareItem.ITEM_COPY_LINK -> {
                Analytics.logEvent("Sum_Share_Method", "From", "Copy")
                shareToProvider("CopyLink", CopyLinkAction(this))
            }

            ShareItem.ITEM_EMAIL -> {
                Analytics.logEvent("Sum_Share_Method", "From", "Email")
                viewModel.uiState.value?.news?.let { news ->
                    shareToProvider("Email", EmailShareAction(this, news))
                }
            }

            ShareItem.ITEM_TEXT_MESSAGE -> {
                Analytics.logEvent("Sum_Share_Method", "From", "Textmessage")
                viewModel.uiState.value?.news?.let { news ->
                    shareToProvider("TextMessage", ShareSmsLambda(this, news))
                }
            }

            ShareItem.ITEM_SHARE_IMAGE -> {
                Analytics.logEvent("Sum_Share_Method", "From", "ShareImage")
                // The dialog is shown at once while the image is still rendering, so its targets
                // may be picked before a uri exists; runWithShareUri covers that case.
                ShareImageDialog().also { dialog ->
                    dialog.itemClickListener = ShareStateConsumer(this)
                    shareImageDialog = dialog
                }.also {
                    it.show(supportFragmentManager, ShareImageDialog::class.java.toString())
                }
                getShareToImageUri(
                    "ShareImage",
                    Pair(-1, -1),
                    ShareImageUriCallback(this)
                )
            }

            ShareItem.ITEM_MORE -> {
                Analytics.logEvent("Sum_Share_Method", "From", "More")
                viewModel.uiState.value?.news?.let { news ->
                    shareToProvider("SystemTxt", SystemShareAction(this, news))
                }
            }
            ShareItem.ITEM_IMAGE_SAVE -> {
                Analytics.logEvent("Sum_Share_Method", "From", "Saveimage")
                Log.e("ShareImage", "ShareImage shareImageSave >>")
                // Image-dialog targets all go through runWithShareUri, so they behave the same
                // whether the rendered image is ready or still pending.
                runWithShareUri(SaveImageAction(this))
            }
            ShareItem.ITEM_IMAGE_MESSAGE -> {
                Analytics.logEvent("Sum_Share_Method", "From", "Textmessage")
                runWithShareUri(TextMessageImageShareAction(this))
            }
            ShareItem.ITEM_IMAGE_FACEBOOK -> {
                Analytics.logEvent("Sum_Share_Method", "From", "Facebook")
                runWithShareUri(ShareFacebookLambda(this))
            }
            ShareItem.ITEM_IMAGE_FACEBOOK_MESSENGER -> {
                Analytics.logEvent("Sum_Share_Method", "From", "Facebook Messenger")
                runWithShareUri(ShareFacebookMessengerAction(this))
            }
            ShareItem.ITEM_IMAGE_TWITTER -> {
                Analytics.logEvent("Sum_Share_Method", "From", "Twitter")
                runWithShareUri(ShareTwitterAction(this))
            }
            ShareItem.ITEM_IMAGE_TELEGRAM -> {
                Analytics.logEvent("Sum_Share_Method", "From", "Telegram")
                runWithShareUri(ShareTelegramAction(this))
            }
            ShareItem.ITEM_IMAGE_MORE -> {
                Analytics.logEvent("Sum_Share_Method", "From", "More")
                runWithShareUri(SystemImageShareAction(this))
            }
            else -> {}
        }
        try {
            // Any pick, including unhandled ones that fall to the empty else branch, sets this
            // MMKV flag. Storage errors are ignored.
            MMKV.defaultMMKV().encode("grade_review_from_share_action", true)
        } catch (e: Exception) {
            e.toString()
        }
    }

    fun shareToProvider(from: String, action: (String) -> Unit) {
        // The task runs on the main dispatcher in the activity's lifecycle scope, so it is
        // cancelled if the activity is destroyed; the null argument is passed as given.
        lifecycleScope.launch(Dispatchers.Main, block = ShareLinkLaunchTask(this, from, null, action))
    }

    fun runWithShareUri(action: (uri: Uri) -> Unit) {
        // Fast path: a uri is already stored. The action runs at once and the uri is cleared, so
        // the next target waits for a new one.
        pendingUri?.let { uri ->
            if (shareManager.isDialogShowing()) {
                shareManager.dismissDialog()
            }
            action(uri)
            pendingUri = null
        } ?: run {
            // Slow path: the loading dialog stays up and the action is stored. A later pick
            // replaces an earlier one that has not run yet.
            showLoadingDialog()
            // Runs the action once the share image uri is ready
            pendingUriCallback = { uri ->
                if (shareManager.isDialogShowing()) {
                    shareManager.dismissDialog()
                }
                action(uri)
            }
        }
    }

    /**
     * Renders the hidden share card and hands the resulting file and content uri to callback. It
     * does nothing when there is no state or no news. The `text` tag chooses which share link goes
     * into the QR code.
     */
    private fun getShareToImageUri(
        text: String,
        shareQRCodeSize: Pair<Int, Int>,
        callback: (file: File, uri: Uri) -> Unit
    ) {
        Log.e("ShareImage", "ShareImage getShareToImageUri start")
        viewModel.uiState.value?.let { uiState ->
            uiState.news?.let { news ->
                shareImageBinding.root.visibility = View.VISIBLE
                // doOnLayout plus post delays filling the card until the freshly shown view has
                // been measured and laid out.
                shareImageBinding.root.doOnLayout { rootLayout ->
                    val imageBinding = shareImageBinding
                    rootLayout.post {
                        // The image file is created only after the cover, the source icon and the QR code are in place
                        val coverLoaded = Ref.BooleanRef()
                        val sourceLoaded = Ref.BooleanRef()
                        val qrCodeLoaded = Ref.BooleanRef()
                        val uriCreating = Ref.BooleanRef()
                        // Re-posting onto the view and locking on the binding keeps the
                        // check-and-set of uriCreating in one step for every trigger.
                        val createUriRun = Runnable {
                            rootLayout.post {
                                synchronized(shareImageBinding) {
                                    if (!uriCreating.element && coverLoaded.element &&
                                        sourceLoaded.element && qrCodeLoaded.element
                                    ) {
                                        uriCreating.element = true
                                        lifecycleScope.launch {
                                            createShareImage(news, callback, imageBinding, shareQRCodeSize)
                                        }
                                    }
                                }
                            }
                        }
                        imageBinding.tvNewsSource.text = news.showMediaName
                        imageBinding.tvNewsTitle.text = news.showTitle
                        lifecycleScope.launch {
                            val qrCode = withContext(Dispatchers.IO) {
                                // The link is fetched on IO for the same `text` tag used in
                                // analytics, then encoded at the size SizeUtils.dp2px returns.
                                createQRCode(getShareLink(text), SizeUtils.dp2px(70.0f))
                            }
                            // A failed QR encode leaves the image view unchanged, but the flag
                            // below is still set so the card can render without a code.
                            if (qrCode != null) {
                                imageBinding.ivQrCode.setImageBitmap(qrCode)
                            }
                            qrCodeLoaded.element = true
                            mainHandler.post(createUriRun)
                        }
                        // The cover result goes to ShareImageLoader together with coverLoaded and
                        // the trigger, posted on the main thread.
                        loadFirstImage(news) { drawable ->
                            mainHandler.post(
                                ShareImageLoader(
                                    drawable,
                                    imageBinding,
                                    news,
                                    coverLoaded,
                                    this@ShareAppActivity,
                                    createUriRun
                                )
                            )
                        }
                        // The source icon is loaded as a circle. Because wrapRequestListener
                        // passes null on failure, ShareIconTask receives a result either way.
                        Glide.with(this@ShareAppActivity)
                            .asDrawable()
                            .load(news.showMediaUrl)
                            .transform(CircleCrop())
                            .listener(wrapRequestListener { drawable ->
                                mainHandler.post(
                                    ShareIconTask(
                                        sourceLoaded,
                                        drawable,
                                        imageBinding,
                                        this@ShareAppActivity,
                                        createUriRun
                                    )
                                )
                            })
                            .submit()
                    }
                }
            }
        }
    }

    /**
     * Reuses a cached PNG when one exists; otherwise renders the view into it. The callback runs
     * on IO after a fresh render but in the caller's context on the cache path.
     */
    private suspend fun createShareImage(
        news: News,
        callback: (file: File, uri: Uri) -> Unit,
        imageBinding: ViewShareImageToScreenshotBinding,
        shareQRCodeSize: Pair<Int, Int>
    ) {
        val newsId = news.newsId
        val shareDir = File(cacheDir.absolutePath + File.separator + "temp_share_image")
        // The name depends only on newsId and AppSettings.imageTag, so a file made at one
        // shareQRCodeSize is reused for any other size.
        val resultFile = File(shareDir, "share_img_${newsId}_${AppSettings.imageTag}.png")
        Log.e("ShareImage", "ShareImage getShareToImageUri  resultFile=" + resultFile.absoluteFile.path)
        if (!resultFile.exists()) {
            withContext(Dispatchers.IO) {
                // The file is created before rendering, which is why a failed render must delete
                // it below; otherwise the exists check would later hand out a broken image.
                FileUtils.createOrExistsFile(resultFile)
                Log.e("ShareImage", "ShareImage getShareToImageUri !resultFile.exists() saveViewAsImage")
                if (saveViewAsImage(imageBinding.root, resultFile, shareQRCodeSize)) {
                    // The authority is the package name plus ".fileprovider", so it has to match
                    // the provider declared for this package.
                    val contentUri = FileProvider.getUriForFile(
                        this@ShareAppActivity,
                        "$packageName.fileprovider",
                        resultFile
                    )
                    callback(resultFile, contentUri)
                    Log.e("ShareImage", "ShareImage getShareToImageUri !resultFile.exists()  onGetContentUri.invoke")
                } else {
                    // The toast needs the main thread, while the rest of this block stays on IO.
                    withContext(Dispatchers.Main) {
                        showToast(R.string.App_Share_Image_Fail)
                    }
                    FileUtils.delete(resultFile)
                }
            }
        } else {
            Log.e("ShareImage", "ShareImage getShareToImageUri resultFile.exists()  onGetContentUri.invoke")
            val contentUri = FileProvider.getUriForFile(this, "$packageName.fileprovider", resultFile)
            callback(resultFile, contentUri)
        }
    }

    /**
     * Making the view INVISIBLE keeps it in layout but undrawn, and lazy inflation on first access
     * attaches it. The share work then continues inside LayoutChangeListener with the news,
     * callback and size.
     */
    private fun screenshotShare(shareSize: Pair<Int, Int>, callback: (file: File, uri: Uri) -> Unit) {
        viewModel.uiState.value?.news?.let { news ->
            blackScreenshotBinding.root.visibility = View.INVISIBLE
            blackScreenshotBinding.root.addOnLayoutChangeListener(LayoutChangeListener(this, news, callback, shareSize))
        }
    }

    private suspend fun getShareLink(from: String): String {
        // Runs ShareUrlCoroutine on IO with the given tag and returns its result as the link.
        return withContext(Dispatchers.IO) { ShareUrlCoroutine(this@ShareAppActivity, from).execute() }
    }

    /**
     * Encodes link as a square black-and-white bitmap with UTF-8 text, no quiet zone and the
     * highest error correction. Any encoding error is printed and yields null.
     */
    private fun createQRCode(link: String, size: Int): Bitmap? {
        try {
            val hints = Hashtable<EncodeHintType, Any>()
            hints[EncodeHintType.CHARACTER_SET] = "UTF-8"
            hints[EncodeHintType.MARGIN] = 0
            hints[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.H
            // The requested size is in pixels; dp2px(70) on a density-3 screen asks for 210 by
            // 210. The matrix's own width and height are read back below rather than assumed.
            val bitMatrix = QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, size, size, hints)
            val width = bitMatrix.width
            val height = bitMatrix.height
            // One colour per module in row-major order. A 210 by 210 matrix fills 44,100 entries,
            // and each row starts at y * width.
            val pixels = IntArray(width * height)
            for (y in 0 until height) {
                val offset = y * width
                for (x in 0 until width) {
                    pixels[offset + x] = if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE
                }
            }
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
            return bitmap
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    private suspend fun saveViewAsImage(view: View, file: File, size: Pair<Int, Int>): Boolean {
        Log.e("ShareImage", "ShareImage saveViewAsImage start")
        // Delegates to share2.saveViewAsImage on IO; the returned flag decides between sharing and
        // cleanup in createShareImage.
        return withContext(Dispatchers.IO) { share2.saveViewAsImage(view, size, file) }
    }

    private fun wrapRequestListener(
        callback: ((Drawable?) -> Unit)
    ): RequestListener<Drawable> {
        // Both callbacks return true, so Glide treats the result as handled here and the submitted
        // target gets nothing. A failed load still reports null, so waiting code is never left
        // without a result.
        return object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                callback(null)
                return true
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                callback(resource)
                return true
            }
        }
    }

    private fun loadFirstImage(
        news: News,
        callback: ((Drawable?) -> Unit)
    ) {
        // The cover comes from news.firstImg. The result first passes through PostLoadImageLambda,
        // which also receives the original callback and the news.
        Glide.with(this)
            .asDrawable()
            .load(news.firstImg)
            .listener(wrapRequestListener(PostLoadImageLambda(this, callback, news)))
            .submit()
    }

    /**
     * Called when the share dialog closes and before stored image actions run. It is a no-op when
     * nothing is showing.
     */
    fun dismissLoadingDialog() {
        if (shareManager.isDialogShowing()) {
            shareManager.dismissDialog()
        }
    }

    private fun showLoadingDialog() {
        if (!shareManager.isDialogShowing()) {
            // Shown on the activity's fragment manager; the check above prevents a second instance
            // when several flows start loading.
            shareManager.showInternal(supportFragmentManager)
        }
    }
}
