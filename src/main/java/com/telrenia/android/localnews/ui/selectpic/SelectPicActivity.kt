/*
 * An image picker screen that shows the device's MediaStore images in a grid, grouped by folder.
 * The user either taps one image (single mode), toggles up to nine (multi mode) or uses a camera
 * tile, and the chosen Uris come back with an "original" flag. setUpViews requests
 * READ_MEDIA_IMAGES. On grant, loadPictures fills allPics and picsByAlbum on the IO dispatcher,
 * then fills the album adapter and the grid on the main thread. selectedUris is shared by the
 * grid's click handler, its badge numbering, requestCamera's limit and finishWithResult, which
 * packs the list into the result intent. The two contracts build the launch intent and read the
 * result back for callers.
 */
package com.telrenia.android.localnews.ui.selectpic

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.analytics.BaseBindingActivity
import com.localnews.android.telrenia.kr.R
import app.support.Analytics
import app.support.dpToPx
import app.support.setOnSafeClickListener
import app.support.showMessageResource
import databinding.ItemSelectPicBinding
import databinding.ItemSelectPicPathBinding
import app.databinding.SelectPicBinding
import ui.dialog.ReadMediaPermissionDialogFragment
import gallery.CameraPermissionCallback
import gallery.SettingsDialogListener
import com.bumptech.glide.Glide
import permission.PermissionCallback
import permission.PermissionRequest
import app.image.transform.GridSpacingItemDecoration
import java.io.File
import java.io.IOException
import java.util.TreeMap
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@SuppressLint("NotifyDataSetChanged")
class SelectPicActivity : BaseBindingActivity<SelectPicBinding>() {

    /**
     * saveTakenPicture reads this as the captured photo's file; while it is null, saving is
     * skipped.
     */
    var tempFile: File? = null
    /**
     * When non-null, finishWithResult appends it to the selection and returns a result even if no
     * grid image was chosen.
     */
    var cameraUri: Uri? = null
    /**
     * Position of the last ACTION_DOWN on the album list, used to measure drag direction.
     */
    private var lastTouchX = 0f
    private var lastTouchY = 0f
    /**
     * Every image, in the query's newest-first order.
     */
    private val allPics: ArrayList<Uri> = ArrayList()
    /**
     * Folder path mapped to its images; a TreeMap, so albums are listed in ascending path order.
     */
    private val picsByAlbum: TreeMap<String, List<Uri>> = TreeMap()
    /**
     * Empty means the "all pictures" album.
     */
    private var currentAlbumPath: String = ""
    /**
     * Order matters: an image's position plus one is the number on its badge. Multi mode caps the
     * list at nine entries.
     */
    private val selectedUris: ArrayList<Uri> = ArrayList()
    private val picAdapter by lazy { PicAdapter() }
    val albumAdapter by lazy { PathAdapter() }
    private val singleMode by lazy {
        intent.getBooleanExtra(EX_KEY_IS_SINGLE, false)
    }

    /**
     * Registered while the activity is being constructed, as registerForActivityResult requires. A
     * true result means the camera wrote the photo.
     */
    val takePicture: ActivityResultLauncher<Uri> = registerForActivityResult(
        ActivityResultContracts.TakePicture()
    ) {
        if (it) {
            lifecycleScope.launch {
                saveTakenPicture(this@SelectPicActivity)
            }
        }
    }

    var lastTouchTime = -1L

    /**
     * Builds the view binding by hand. missingId always holds the id being looked up, so the
     * exception names the first absent view; for example, a missing iv_original reports
     * iv_original.
     */
    override fun createBinding(container: ViewGroup?): SelectPicBinding {
        val view = layoutInflater.inflate(R.layout.activity_select_pic, container, false)
        // Every child the binding needs must exist; a missing one is reported by its id
        var missingId = R.id.cl_title
        // Each lookup leaves the block on its first null; only a complete set reaches the return,
        // and anything else falls through to the throw.
        run {
            ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@run
            missingId = R.id.iv_close
            val ivClose = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@run
            missingId = R.id.iv_original
            val ivOriginal = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@run
            missingId = R.id.list_album
            val listAlbum = ViewBindings.findChildViewById<RecyclerView>(view, missingId) ?: return@run
            missingId = R.id.list_pic
            val listPic = ViewBindings.findChildViewById<RecyclerView>(view, missingId) ?: return@run
            missingId = R.id.ll_directory
            val llDirectory = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@run
            missingId = R.id.ll_original
            val llOriginal = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@run
            missingId = R.id.rl_bottom
            val rlBottom = ViewBindings.findChildViewById<RelativeLayout>(view, missingId) ?: return@run
            missingId = R.id.tv_original
            val tvOriginal = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            missingId = R.id.tv_post
            val tvPost = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            missingId = R.id.tv_title_path
            val tvTitlePath = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            return SelectPicBinding(
                view as ConstraintLayout,
                ivClose,
                ivOriginal,
                listAlbum,
                listPic,
                llDirectory,
                llOriginal,
                rlBottom,
                tvOriginal,
                tvPost,
                tvTitlePath
            )
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * The album list and the highlighted directory bar are shown or hidden together.
     */
    private fun setAlbumListVisible(show: Boolean) {
        if (show) {
            binding.llDirectory.setBackgroundResource(R.color.c2)
            binding.listAlbum.visibility = View.VISIBLE
        } else {
            binding.llDirectory.setBackgroundResource(R.color.transparent)
            binding.listAlbum.visibility = View.GONE
        }
    }

    private fun refreshPictures() {
        if (currentAlbumPath.isEmpty()) {
            picAdapter.setItems(allPics)
        } else {
            // orEmpty gives an empty grid for a path that has no entry in the map.
            picAdapter.setItems(picsByAlbum[currentAlbumPath].orEmpty())
        }
    }

    override fun init() {
        binding.listPic.addItemDecoration(GridSpacingItemDecoration(4, dpToPx(2).toInt()))
        binding.listPic.adapter = picAdapter
        val original = intent.getBooleanExtra(EX_KEY_IS_ORIGINAL, false)
        // Uris chosen earlier, passed in only by MultiPickContract.
        val list = intent.getParcelableArrayListExtra<Uri>(EX_KEY_LIST).orEmpty()
        // The view's tag stores the "original" flag that isOriginal reads and the toggle below
        // flips.
        binding.llOriginal.tag = original
        if (isSingleMode()) {
            binding.rlBottom.visibility = View.GONE
        } else {
            binding.rlBottom.visibility = View.VISIBLE
        }
        if (original) {
            binding.ivOriginal.setImageResource(R.drawable.check_adopt)
        } else {
            binding.ivOriginal.setImageResource(R.drawable.check_adopt_normal)
        }
        // Prefilled so that bind numbers these images on the first draw.
        selectedUris.addAll(list)
    }

    override fun onBackPressed() {
        // Back closes an open album list first and leaves the screen only when the list is hidden.
        if (binding.listAlbum.visibility == View.VISIBLE) {
            setAlbumListVisible(false)
        } else {
            super.onBackPressed()
        }
    }

    override fun setUpViews() {
        with(binding) {
            ivClose.setOnSafeClickListener {
                finish()
            }
            llDirectory.setOnSafeClickListener {
                if (binding.listAlbum.visibility == View.VISIBLE) {
                    setAlbumListVisible(false)
                } else {
                    setAlbumListVisible(true)
                }
            }
            llOriginal.setOnSafeClickListener {
                if (isOriginal()) {
                    ivOriginal.setImageResource(R.drawable.check_adopt_normal)
                    binding.llOriginal.tag = false
                } else {
                    ivOriginal.setImageResource(R.drawable.check_adopt)
                    binding.llOriginal.tag = true
                }
            }
            tvPost.setOnSafeClickListener {
                finishWithResult(this@SelectPicActivity)
            }
            // Decides whether the parent may intercept drags on the album list. A mostly
            // horizontal move, or a list that can still scroll down (offset 0, extent 500, range
            // 800 gives true), lets the parent intercept. Otherwise the list keeps the gesture.
            // Returning false lets the list handle the event as usual.
            listAlbum.setOnTouchListener { view, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        lastTouchX = event.x
                        lastTouchY = event.y
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val distanceX = event.x - lastTouchX
                        val distanceY = event.y - lastTouchY
                        val scrolledToEnd =
                            listAlbum.computeVerticalScrollOffset() + listAlbum.computeVerticalScrollExtent() < listAlbum.computeVerticalScrollRange()
                        if (abs(distanceX) > abs(distanceY) || scrolledToEnd) {
                            view.parent.requestDisallowInterceptTouchEvent(false)
                        } else {
                            view.parent.requestDisallowInterceptTouchEvent(true)
                        }
                    }
                }
                false
            }
            // Read before the request, so the analytics event fires only when this request newly
            // grants the permission.
            val status =
                PermissionRequest.isGranted(this@SelectPicActivity, Manifest.permission.READ_MEDIA_IMAGES)
            PermissionRequest(this@SelectPicActivity).run {
                addPermission(Manifest.permission.READ_MEDIA_IMAGES)
                request(object : PermissionCallback {
                    override fun onGranted(permissions: List<String>, all: Boolean) {
                        // Images load only when every requested permission is granted.
                        if (all) {
                            if (!status) {
                                Analytics.logEvent("Gallery_Permisson_Get")
                            }
                            lifecycleScope.launch {
                                loadPictures()
                            }
                        }
                    }

                    override fun onDenied(permissions: List<String>, never: Boolean) {
                        // A permanent denial opens the settings dialog; an ordinary denial closes
                        // the screen.
                        if (never) {
                            ReadMediaPermissionDialogFragment().show(
                                supportFragmentManager,
                                SettingsDialogListener(this@SelectPicActivity)
                            )
                        } else {
                            finish()
                        }
                    }
                })
            }
        }
    }

    override fun shouldShowToolbar(): Boolean {
        return false
    }

    // Reads the images off the main thread, then shows the albums on it
    private suspend fun loadPictures() {
        // Each entry holds the folder path, the cover image and the image count.
        val albums = ArrayList<Triple<String, Uri, Int>>()
        withContext(Dispatchers.IO) {
            // Sorting by DATE_ADDED descending makes index 0 of each list the newest image, which
            // becomes that album's cover.
            contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA),
                null,
                null,
                MediaStore.Images.Media.DATE_ADDED + " DESC"
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    val uri = ContentUris.withAppendedId(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        cursor.getLong(0)
                    )
                    // The folder is the parent directory of the DATA path;
                    // "/sdcard/DCIM/Camera/a.jpg" gives "/sdcard/DCIM/Camera".
                    val folder = File(cursor.getString(1).orEmpty()).parent.orEmpty()
                    allPics.add(uri)
                    // Each append builds a new list containing the previous images plus this one.
                    picsByAlbum[folder] = picsByAlbum[folder].orEmpty() + uri
                }
            }
            // An empty path stands for all pictures
            if (allPics.isNotEmpty()) {
                // The all-pictures entry goes first, using the newest image overall and the total
                // count.
                albums.add(Triple("", allPics[0], allPics.size))
            }
            picsByAlbum.forEach { (folder, pics) ->
                albums.add(Triple(folder, pics[0], pics.size))
            }
        }
        // The adapter is changed and redrawn on the main thread.
        withContext(Dispatchers.Main) {
            albumAdapter.paths.clear()
            albumAdapter.paths.addAll(albums)
            albumAdapter.notifyDataSetChanged()
            refreshPictures()
        }
    }

    fun isOriginal(): Boolean {
        // A missing or non-Boolean tag counts as false.
        return binding.llOriginal.tag as? Boolean ?: false
    }

    fun isSingleMode(): Boolean {
        return singleMode
    }

    /**
     * Grid adapter whose position 0 is the camera tile, so images are shifted by one. With 3
     * images there are 4 cells, and position 2 shows items[1].
     */
    inner class PicAdapter : RecyclerView.Adapter<PicViewHolder>() {

        private val items: ArrayList<Uri> = ArrayList()

        @SuppressLint("NotifyDataSetChanged")
        fun setItems(paths: List<Uri>) {
            items.clear()
            items.addAll(paths)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PicViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_select_pic, parent, false)
            var missingId = R.id.iv_camera_tip
            run {
                val ivCameraTip = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@run
                missingId = R.id.iv_pic
                val ivPic = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@run
                missingId = R.id.tv_index
                val tvIndex = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
                missingId = R.id.v_bg
                val vBg = ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
                return PicViewHolder(ItemSelectPicBinding(view as ConstraintLayout, ivCameraTip, ivPic, tvIndex, vBg))
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }

        override fun onBindViewHolder(holder: PicViewHolder, position: Int) {
            if (position == 0) {
                holder.bind(null)
            } else {
                holder.bind(items[position - 1])
            }
        }

        override fun getItemCount(): Int {
            return items.size + 1
        }
    }

    /**
     * Row of the album list; path is assigned in onBindViewHolder. A click selects that album,
     * redraws every row to move the checkmark, retitles the screen, closes the list and reloads
     * the grid.
     */
    inner class PathViewHolder(val binding: ItemSelectPicPathBinding) :
        RecyclerView.ViewHolder(binding.root) {
        var path: String = ""

        init {
            binding.root.setOnSafeClickListener {
                currentAlbumPath = path
                albumAdapter.notifyDataSetChanged()
                if (path.isEmpty()) {
                    this@SelectPicActivity.binding.tvTitlePath.setText(R.string.App_Post_27)
                } else {
                    this@SelectPicActivity.binding.tvTitlePath.text = File(path).name
                }
                setAlbumListVisible(false)
                refreshPictures()
            }
        }
    }

    @Suppress("MemberVisibilityCanBePrivate")
    inner class PathAdapter : RecyclerView.Adapter<PathViewHolder>() {
        val paths: ArrayList<Triple<String, Uri, Int>> = arrayListOf()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PathViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_select_pic_path, parent, false)
            var missingId = R.id.iv_pic
            run {
                val ivPic = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@run
                missingId = R.id.iv_select
                val ivSelect = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@run
                missingId = R.id.tv_path_name
                val tvPathName = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
                missingId = R.id.tv_path_sum
                val tvPathSum = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
                missingId = R.id.v_line
                val vLine = ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
                val binding =
                    ItemSelectPicPathBinding(view as LinearLayout, ivPic, ivSelect, tvPathName, tvPathSum, vLine)
                return PathViewHolder(binding)
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }

        override fun getItemCount(): Int {
            return paths.size
        }

        override fun onBindViewHolder(holder: PathViewHolder, position: Int) {
            val item = paths[position]
            holder.path = item.first
            holder.binding.run {
                // The divider is hidden on the first row only.
                vLine.visibility = View.VISIBLE.takeIf { position != 0 } ?: View.GONE
                Glide.with(ivPic).load(item.second).into(ivPic)
                if (item.first.isEmpty()) {
                    tvPathName.setText(R.string.App_Post_27)
                } else {
                    tvPathName.text = File(item.first).name
                }
                tvPathSum.text = item.third.toString()
                // The checkmark shows only on the current album; resource 0 clears the image on
                // the other rows.
                if (currentAlbumPath == item.first) {
                    ivSelect.setImageResource(R.drawable.icon_line_determine)
                } else {
                    ivSelect.setImageResource(0)
                }
            }
        }
    }

    /**
     * Grid cell; a null uri marks the camera tile.
     */
    inner class PicViewHolder(val binding: ItemSelectPicBinding) :
        RecyclerView.ViewHolder(binding.root) {
        var uri: Uri? = null

        init {
            // let returns a non-null Unit for any image, so requestCamera runs only when the
            // camera tile is tapped.
            binding.ivPic.setOnSafeClickListener {
                uri?.let {
                    // Single mode returns the tapped image at once.
                    if (isSingleMode()) {
                        selectedUris.add(it)
                        finishWithResult(this@SelectPicActivity)
                    } else {
                        // Multi mode toggles the image: a selected one is removed; a new one is
                        // added unless nine are already chosen. modified is true only when the
                        // list actually changed.
                        var modified = false
                        if (selectedUris.contains(it)) {
                            selectedUris.remove(it)
                            modified = true
                        } else {
                            if (selectedUris.size >= 9) {
                                showMessageResource(R.string.App_Upload7)
                            } else {
                                selectedUris.add(it)
                                modified = true
                            }
                        }
                        if (modified) {
                            this@SelectPicActivity.binding.tvPost.text =
                                getString(R.string.App_Post_23) + "(" + selectedUris.size + ")"
                            // Total size of the selection, read from each file descriptor; a file
                            // that fails to open adds 0. Picks of 1,500,000 and 500,000 bytes pass
                            // 2,000,000 to formatFileSize.
                            var sumSize: Long = 0
                            for (s in selectedUris) {
                                var size: Long = 0
                                try {
                                    val parcelFileDescriptor: ParcelFileDescriptor? =
                                        applicationContext.contentResolver.openFileDescriptor(s, "r")
                                    size = parcelFileDescriptor?.statSize ?: 0
                                    parcelFileDescriptor?.close()
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                }
                                sumSize += size
                            }
                            this@SelectPicActivity.binding.tvOriginal.text =
                                getString(R.string.App_Post_28) + "(" + Formatter.formatFileSize(
                                    applicationContext,
                                    sumSize
                                ) + ")"
                            // Posting is enabled only while something is selected.
                            this@SelectPicActivity.binding.tvPost.isEnabled = selectedUris.isNotEmpty()
                            // The whole grid is redrawn because a removal renumbers the others:
                            // with A, B and C chosen, removing A makes B 1 and C 2.
                            picAdapter.notifyDataSetChanged()
                        }
                    }
                } ?: requestCamera(this@SelectPicActivity)
            }
        }

        /**
         * A null uri draws the camera tile. An image shows its 1-based selection number in multi
         * mode and no badge in single mode.
         */
        fun bind(uri: Uri?) {
            this.uri = uri
            if (uri == null) {
                Glide.with(binding.ivPic).clear(binding.ivPic)
                binding.ivCameraTip.visibility = View.VISIBLE
                binding.tvIndex.visibility = View.GONE
            } else {
                Glide.with(binding.ivPic).load(uri).into(binding.ivPic)
                binding.ivCameraTip.visibility = View.GONE
                binding.tvIndex.visibility = View.VISIBLE
                if (isSingleMode()) {
                    binding.tvIndex.text = ""
                    binding.tvIndex.visibility = View.GONE
                    binding.vBg.visibility = View.GONE
                } else {
                    val index = selectedUris.indexOf(uri)
                    if (index != -1) {
                        binding.tvIndex.text = (index + 1).toString()
                        binding.tvIndex.setBackgroundResource(R.drawable.bg_oval_c5)
                        binding.vBg.visibility = View.VISIBLE
                    } else {
                        binding.tvIndex.text = ""
                        binding.tvIndex.setBackgroundResource(R.drawable.select_pic_tip_bg)
                        binding.vBg.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Launches the picker in single mode; the input is the initial "original" flag. The result is
     * the returned flag and the first Uri, or null. FLAG_ACTIVITY_NEW_TASK is added when the
     * context is not an Activity, because such a context cannot start an activity in an existing
     * task.
     */
    class SinglePickContract : ActivityResultContract<Boolean, Pair<Boolean, Uri?>>() {
        override fun createIntent(context: Context, input: Boolean): Intent {
            val intent = Intent(context, SelectPicActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra(EX_KEY_IS_ORIGINAL, input)
            intent.putExtra(EX_KEY_IS_SINGLE, true)
            return intent
        }

        /**
         * Returning null means the picker is always launched.
         */
        override fun getSynchronousResult(
            context: Context,
            input: Boolean
        ): ActivityResultContract.SynchronousResult<Pair<Boolean, Uri?>>? {
            return null
        }

        /**
         * resultCode is ignored. Finishing without setResult leaves the intent null, which gives
         * (false, null).
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Pair<Boolean, Uri?> {
            intent?.let {
                return Pair(
                    intent.getBooleanExtra(EX_KEY_IS_ORIGINAL, false),
                    intent.getParcelableArrayListExtra<Uri>(EX_KEY_LIST).orEmpty().firstOrNull()
                )
            }
            return Pair(false, null)
        }
    }

    /**
     * Launches in multi mode with the initial flag and the earlier selection, which init reads
     * back from EX_KEY_LIST.
     */
    class MultiPickContract :
        ActivityResultContract<Pair<Boolean, List<Uri>>, Pair<Boolean, List<Uri>>>() {
        override fun createIntent(context: Context, input: Pair<Boolean, List<Uri>>): Intent {
            val intent = Intent(context, SelectPicActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra(EX_KEY_IS_ORIGINAL, input.first)
            intent.putExtra(EX_KEY_IS_SINGLE, false)
            intent.putParcelableArrayListExtra(EX_KEY_LIST, ArrayList(input.second))
            return intent
        }

        override fun getSynchronousResult(
            context: Context,
            input: Pair<Boolean, List<Uri>>
        ): ActivityResultContract.SynchronousResult<Pair<Boolean, List<Uri>>>? {
            return null
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Pair<Boolean, List<Uri>> {
            intent?.let {
                return Pair(
                    it.getBooleanExtra(EX_KEY_IS_ORIGINAL, false),
                    it.getParcelableArrayListExtra<Uri>(EX_KEY_LIST).orEmpty()
                )
            }
            // A null intent, as when nothing was chosen, gives (false, empty list).
            return Pair(false, emptyList())
        }
    }

    companion object {
        const val EX_KEY_IS_ORIGINAL = "ex_key_is_original"
        const val EX_KEY_IS_SINGLE = "ex_key_is_single"
        const val EX_KEY_LIST = "ex_key_list"

        /**
         * The nine-image limit is checked before asking for CAMERA; the permission result goes to
         * CameraPermissionCallback.
         */
        fun requestCamera(activity: SelectPicActivity) {
            if (activity.selectedUris.size >= 9) {
                showMessageResource(R.string.App_Upload7)
            } else {
                activity.run {
                    PermissionRequest(activity).run {
                        addPermission(Manifest.permission.CAMERA)
                        request(CameraPermissionCallback(activity))
                    }
                }
            }
        }

        /**
         * RESULT_OK and the extras are set only when a camera Uri or a selection exists; otherwise
         * the activity finishes without setting a result. The camera Uri is appended after the
         * grid selections.
         */
        fun finishWithResult(activity: SelectPicActivity) {
            if (activity.cameraUri != null || activity.selectedUris.isNotEmpty()) {
                val intent = Intent()
                activity.cameraUri?.let {
                    activity.selectedUris.add(it)
                }
                intent.putParcelableArrayListExtra(EX_KEY_LIST, activity.selectedUris)
                intent.putExtra(EX_KEY_IS_ORIGINAL, activity.isOriginal())
                activity.setResult(Activity.RESULT_OK, intent)
            }
            activity.finish()
        }
    }
}
