/*
 * Full-screen pager that shows a news item's cover and body images, lets the user save the current
 * image to the public Pictures folder, and may show an interstitial when the user drags past the
 * last page. startViewer fills a shared static list and starts the activity with a start index,
 * and init maps that index to a pager position, builds the adapter and tracks the current page in
 * pagePosition. Adapter callbacks record each position's load result in loadedFlags, which decides
 * whether the download button shows. Saving goes through Glide and ImageViewerTarget, then
 * saveIfLoaded or the permission result, which write currentBitmap via openGalleryStream.
 */
package com.telrenia.android.localnews.ui.news.detail.image

import ad.AdHelper
import ad.AdListener
import app.adapter.ImageViewerAdapter
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import android.util.LruCache
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import app.analytics.BaseBindingActivity
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.ImageModel
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.splash.BaseSplashActivity
import com.optimobi.ads.optAdApi.bean.OptAdInfo
import com.tencent.mmkv.MMKV
import databinding.ActivityImageViewerBinding
import com.bumptech.glide.Glide
import app.imageviewer.ImageViewerTarget
import app.imageviewer.SaveImageCoroutine
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.support.Analytics
import app.support.setOnSafeClickListener
import app.support.showMessage
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

/**
 * 点击图片后的ImageViewer
 */
class ImageViewerActivity : BaseBindingActivity<ActivityImageViewerBinding>() {
	companion object {
		/**
		 * Shared by every launch: startViewer clears and refills it, and init, the pager callbacks
		 * and onDestroy read it, so a second launch replaces the pages of the first.
		 */
		private val imageBeanList = ArrayList<ImageModel>()

		/**
		 * Capacity and entry sizes are both in kibibytes, so a 1080x1920 ARGB_8888 bitmap
		 * (8,294,400 bytes) counts as 8100 against a limit of maxMemory / 1024.
		 */
		private var bitmapCache = object :
			LruCache<String, Bitmap>((Runtime.getRuntime().maxMemory() / 1024).toInt()) {
			override fun sizeOf(key: String?, value: Bitmap?): Int {
				return if (value != null) value.byteCount / 1024 else super.sizeOf(key, null)
			}
		}

		/**
		 * A recycled bitmap counts as a miss but stays in the cache until it is evicted or
		 * replaced.
		 */
		fun getCachedBitmap(key: String): Bitmap? {
			if (bitmapCache.size() == 0) return null
			val bitmap = bitmapCache.get(key)
			if (bitmap == null || bitmap.isRecycled) return null
			return bitmap
		}

		/**
		 * Stores a mutable copy, not the caller's bitmap, so recycling the original leaves the
		 * cached one usable. A key whose entry is present and not recycled is left as it is.
		 */
		fun putBitmap(key: String, bitmap: Bitmap?) {
			val isCached = getCachedBitmap(key) != null
			if (!isCached && bitmap != null) {
				val copyBitmap = bitmap.copy(bitmap.config, true)
				bitmapCache.put(key, copyBitmap)
			}
		}

		/**
		 * Walks a snapshot so that removing from the live cache does not disturb the loop. Each
		 * match is recycled before removal, so it must no longer be drawn anywhere. Keys built by
		 * startViewer start with the activity's string form, so that string as a prefix drops
		 * every page of that launch.
		 */
		fun evictByKeyPrefix(key: String) {
			val snapshot = bitmapCache.snapshot()
			val iterator = snapshot.entries.iterator()
			while (iterator.hasNext()) {
				val (entryKey, value) = iterator.next()
				if (entryKey.startsWith(key)) {
					if (value != null && !value.isRecycled) {
						value.recycle()
					}
					bitmapCache.remove(entryKey)
				}
			}
		}

		/**
		 * With a cover, the cover is page 0 and the inline images are pages 1..n; without it the
		 * list starts at page 1. The index is read back in onPreCreate and counts images only.
		 */
		fun startViewer(context: Activity, index: Int, news: News, withCover: Boolean) {
			imageBeanList.clear()
			if (withCover) {
				imageBeanList.add(
					ImageModel.ImageBean(
						0,
						"${context}_0",
						true,
						news.orgImgUrl,
						news.imgUrl,
						news.newsId
					)
				)
			}
			news.imageContents?.forEachIndexed { innerIndex, content ->
				val pageIndex = innerIndex + 1
				imageBeanList.add(ImageModel.ImageBean(pageIndex, "${context}_${pageIndex}", false, content, null, news.newsId))
			}
			val intent = Intent(context, ImageViewerActivity::class.java)
			intent.putExtra("intent_current_index", index)
			context.startActivity(intent)
			context.overridePendingTransition(R.anim.anim_image_in, R.anim.anim_image_out)
		}

		/**
		 * With no bitmap loaded it just shows the failed icon. Otherwise SaveImageCoroutine runs
		 * on the IO dispatcher in lifecycleScope, so it is cancelled when the activity is
		 * destroyed.
		 */
		fun saveIfLoaded(viewer: ImageViewerActivity) {
			if (viewer.currentBitmap == null) {
				viewer.showDownloadResult(false)
				return
			}
			viewer.lifecycleScope.launch(Dispatchers.IO, block = SaveImageCoroutine(viewer))
		}

		/**
		 * 按加载耗时分档上报原图加载事件
		 * */
		fun reportLoadTime(ms: Long, follow: Int, newsId: Long) {
			// ms is a start timestamp. Example: durations of 1000 and 3000 both fall in "1-3S",
			// 3001 goes to "Morethan3S", and a negative duration goes to "Lessthan1S".
			val duration = System.currentTimeMillis() - ms
			when {
				duration < 1000L -> {
					Analytics.logEventWithParams(
						"OriginalPicture_Load", "Times", "Lessthan1S",
						"Location", "Follow_$follow", "NewsID", "$newsId"
					)
				}
				duration in 1000L..3000L -> {
					Analytics.logEventWithParams(
						"OriginalPicture_Load", "Times", "1-3S",
						"Location", "Follow_$follow", "NewsID", "$newsId"
					)
				}
				else -> {
					Analytics.logEventWithParams(
						"OriginalPicture_Load", "Times", "Morethan3S",
						"Location", "Follow_$follow", "NewsID", "$newsId"
					)
				}
			}
		}
	}

	private val viewBinding get() = binding

	var currentIndex: Int = 0
	var adapter: ImageViewerAdapter? = null
	/**
	 * Adapter position of the page on screen. It can differ from currentIndex by the number of
	 * non-image entries before it.
	 */
	var pagePosition = 0
	/**
	 * Once true, swiping past the last page no longer tries an interstitial.
	 */
	var rewardGranted = false
	var currentBitmap: Bitmap? = null
	/**
	 * Maps an adapter position to its load result. A missing entry means no result yet and is
	 * treated like a failure.
	 */
	val loadedFlags = SparseArray<Boolean>()

	override fun onPreCreate() {
		currentIndex = intent?.getIntExtra("intent_current_index", 0) ?: 0
	}

	override fun shouldShowToolbar(): Boolean {
		return false
	}

	override fun createBinding(container: ViewGroup?): ActivityImageViewerBinding {
		return ActivityImageViewerBinding.inflate(layoutInflater, container, false)
	}

	override fun setUpViews() {
		viewBinding.actionClose.setOnSafeClickListener {
			finish()
		}
		// Loads the current page's URL again through Glide with the application context, so the
		// request is not tied to this activity. ImageViewerTarget receives the bitmap, and the
		// spinner stays until showDownloadResult is called.
		viewBinding.actionDownload.setOnSafeClickListener {
			adapter?.run {
				val model = imageModels[pagePosition]
				if (model is ImageModel.ImageBean) {
					val imageUrl = model.imageUrl
					viewBinding.loading.visibility = View.VISIBLE
					viewBinding.icLoad.visibility = View.GONE
					Analytics.logEvent("ImageViewer_Download_Click")
					Glide.with(NewsApplication.appContext).load(imageUrl)
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.into(ImageViewerTarget(this@ImageViewerActivity))
				}
			}
		}
	}

	override fun init() {
		Analytics.logEvent("ImageViewer_Show")
		// indexMap turns an adapter position into a 1-based image number, and adCount counts the
		// non-image entries before the start image. Example: for bean, bean, other, bean with
		// currentIndex 2, the map is 0→1, 1→2, 2→2, 3→3, adCount is 1 and pagePosition becomes 3.
		var totalViewerCount = 0
		var adCount = 0
		val indexMap = SparseArray<Int>()
		imageBeanList.forEachIndexed { index, model ->
			if (model is ImageModel.ImageBean) {
				totalViewerCount++
			} else {
				if (totalViewerCount < currentIndex + 1) {
					adCount++
				}
			}
			indexMap.put(index, totalViewerCount)
		}
		// With no image to show, the activity closes before any adapter is set.
		if (totalViewerCount == 0) {
			finish()
			return
		}
		viewBinding.imageNum.text = "${currentIndex + 1}/$totalViewerCount"
		pagePosition = currentIndex + adCount
		adapter = ImageViewerAdapter(imageBeanList, { image, url ->
			if (!TextUtils.isEmpty(url)) {
				lifecycleScope.launch(Dispatchers.IO, block = LoadImageCoroutine(url, this, image))
			}
		}, { _, data, clickType ->
			// 序号 35、36 更新图片加载状态及下载按钮，37 关闭页面
			when (clickType.ordinal) {
				35 -> {
					if (data is Int) {
						// data is the adapter position. Each result records whether the page
						// loaded, but the button changes only on the current page.
						loadedFlags.put(data, true)
						if (data == pagePosition) {
							viewBinding.actionDownload.visibility = View.VISIBLE
						}
					}
				}
				36 -> {
					if (data is Int) {
						loadedFlags.put(data, false)
						if (data == pagePosition) {
							viewBinding.actionDownload.visibility = View.GONE
						}
					}
				}
				37 -> finish()
			}
		}, currentIndex + adCount, this)
		viewBinding.viewPager.adapter = adapter
		viewBinding.viewPager.setCurrentItem(pagePosition, false)
		var scrollState = 0
		viewBinding.viewPager.registerOnPageChangeCallback(object :
			ViewPager2.OnPageChangeCallback() {
			override fun onPageSelected(newPagePosition: Int) {
				// pagePosition still holds the old page here, so the "hide_guide" payload goes to
				// the page being left. The hint flag is stored once, and a read or write error is
				// swallowed and read as false.
				if (newPagePosition != pagePosition) {
					val showNextHint = try {
						MMKV.defaultMMKV().decodeBool("guide_view_next_image", false)
					} catch (t: Exception) {
						t.toString()
						false
					}
					if (!showNextHint) {
						try {
							MMKV.defaultMMKV().encode(
								"guide_view_next_image",
								true
							)
						} catch (t: Exception) {
							t.toString()
						}
						adapter?.notifyItemChanged(pagePosition, "hide_guide")
					}
				}
				if (imageBeanList.isEmpty()) return
				val model = imageBeanList[newPagePosition]
				// Must be updated before the lookups below, which use it as the current page.
				pagePosition = newPagePosition
				if (model is ImageModel.ImageAd) {
					loadedFlags.put(newPagePosition, false)
					viewBinding.actionDownload.visibility = View.GONE
					adapter?.notifyItemChanged(
						newPagePosition,
						"update_ad"
					)
				} else {
					viewBinding.imageNum.text = "${indexMap.get(newPagePosition)}/$totalViewerCount"
					if (loadedFlags[pagePosition] != null) {
						val loadSuccess = loadedFlags[pagePosition]
						if (loadSuccess == true) {
							viewBinding.actionDownload.visibility = View.VISIBLE
						} else {
							viewBinding.actionDownload.visibility = View.GONE
						}
					} else {
						viewBinding.actionDownload.visibility = View.GONE
					}
					// Resets the save button so that a spinner or done mark from the previous page
					// does not carry over.
					viewBinding.icLoad.setImageResource(R.drawable.icon_download)
					viewBinding.loading.visibility = View.GONE
					viewBinding.icLoad.visibility = View.VISIBLE
				}
			}

			override fun onPageScrollStateChanged(state: Int) {
				if (imageBeanList.size >= 1 && !rewardGranted) {
					// Fires only on the last page when a drag ends straight in idle without
					// settling, so no page change took place. If the splash flag was set, it is
					// cleared and no ad is tried this time. In that case, and when the cooldown
					// blocks, adResult stays true and later swipes no longer try.
					if (pagePosition >= imageBeanList.size - 1 && scrollState == ViewPager2.SCROLL_STATE_DRAGGING && state == ViewPager2.SCROLL_STATE_IDLE) {
						var adResult = true
						if (BaseSplashActivity.adShown) {
							BaseSplashActivity.adShown = false
						} else if (!AdHelper.isInsertShowing && AdHelper.checkInsertCooldown()) {
							AdHelper.isInsertShowing = true
							adResult = AdHelper.tryShowInsertAd(this@ImageViewerActivity, "NewsDetails_LastPicture", AdHelper.InterstitialAdListener(object : AdListener {
								override fun onAdFinished(success: Boolean) {}
								override fun onAdClick(adType: Int, ad: Double) {}
								override fun onAdReward(ad: OptAdInfo?, adType: Int) {}
								override fun onAdShow(adType: Int, ad: Double) {
									rewardGranted = true
								}
								override fun onAdPrepared() {}
							}, this@ImageViewerActivity))
						}
						// If tryShowInsertAd returns false, the next swipe past the end may try
						// again.
						rewardGranted = adResult
					}
				}
				scrollState = state
			}
		})
	}

	/**
	 * Called after a save attempt. A success shows the done mark and a failure shows the download
	 * icon again, and the spinner is hidden either way.
	 */
	fun showDownloadResult(success: Boolean) {
		viewBinding.loading.visibility = View.GONE
		if (success) {
			viewBinding.icLoad.setImageResource(R.drawable.icon_line_determine)
		} else {
			viewBinding.icLoad.setImageResource(R.drawable.icon_download)
		}
		viewBinding.icLoad.visibility = View.VISIBLE
	}

	override fun onDestroy() {
		// Runs each cleanup block the adapter keeps for its ad views before the activity goes.
		adapter?.adViewHolders?.forEach { block -> block() }
		val hide = try {
			MMKV.defaultMMKV().decodeBool("guide_view_next_image", false)
		} catch (t: Exception) {
			t.toString()
			false
		}
		// Leaving a viewer with more than one page also counts as having seen the swipe hint.
		if (!hide && imageBeanList.size > 1) {
			try {
				MMKV.defaultMMKV().encode("guide_view_next_image", true)
			} catch (t: Exception) {
				t.toString()
			}
		}
		super.onDestroy()
	}

	/**
	 * Overriding here gives the exit animation to every close path, including the close button and
	 * the adapter's close click.
	 */
	override fun finish() {
		super.finish()
		overridePendingTransition(0, R.anim.anim_image_out)
	}

	fun generateFileName(): String {
		// A timestamp plus a random UUID, so two saves in the same second still get different
		// names.
		return SimpleDateFormat("yyyyMMddhhmmss").format(Date()) + UUID.randomUUID()
	}

	override fun onRequestPermissionsResult(
		requestCode: Int,
		permissions: Array<String>,
		grantResults: IntArray
	) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		var outputStream: OutputStream? = null
		// Both request codes save when the write permission is granted, and 10001 also stores
		// "req_write_store_special" on denial. The stream is closed here after openGalleryStream
		// has written to it, and any exception shows the failure state.
		when (requestCode) {
			10000 -> {
				try {
					if (permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
							outputStream = openGalleryStream()
						} else {
							showMessage(getString(R.string.App_Save_Image_Fail))
							showDownloadResult(false)
						}
					}
					outputStream ?: return
				} catch (t: Exception) {
					t.printStackTrace()
					showMessage(getString(R.string.App_Save_Image_Fail))
					showDownloadResult(false)
					return
				}
				try {
					outputStream?.close()
				} catch (t: Exception) {
					t.printStackTrace()
				}
			}
			10001 -> {
				try {
					if (permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
							outputStream = openGalleryStream()
						} else {
							try {
								MMKV.defaultMMKV().encode("req_write_store_special", true)
							} catch (t: Exception) {
								t.toString()
							}
							showMessage(getString(R.string.App_Save_Image_Fail))
							showDownloadResult(false)
						}
					}
					outputStream ?: return
				} catch (t: Exception) {
					showDownloadResult(false)
					t.printStackTrace()
					return
				}
				try {
					outputStream?.close()
				} catch (t: Exception) {
					t.printStackTrace()
				}
			}
		}
	}

	/**
	 * Writes currentBitmap as a PNG into a new file in the public Pictures folder and reports
	 * success. Before Android Q it also broadcasts a media scan so the gallery finds the file. The
	 * caller must close the returned stream.
	 */
	fun openGalleryStream(): OutputStream? {
		val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString()
		val fileName = generateFileName()
		val file = File(dir, "$fileName.png")
		val outputStream = FileOutputStream(file)
		if (currentBitmap != null) {
			currentBitmap?.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
				val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
				intent.data = Uri.fromFile(file)
				sendBroadcast(intent)
			}
			showMessage(getString(R.string.App_SaveToGallery))
			showDownloadResult(true)
		}
		return outputStream
	}
}
