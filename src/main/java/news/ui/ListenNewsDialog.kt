/*
 * Shows a full-height bottom sheet for listening to one News item, with cover art, a greeting, a
 * date, media info and play, previous and next controls. The dialog opens expanded with zero peek
 * height and sizes its root to the display height. It waits for the cover background's first
 * global layout, then binds the news, subscribes to four play event types on the main thread and
 * wires the click handlers. DEFAULT_MODE takes its state from TtsState and PushSpeechManager, and
 * any other mode takes it from AudioService. The companion functions read the dialog's binding,
 * news and mode fields, so news and mode are used as they stand when the first layout fires.
 */
package news.ui

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.icu.util.Calendar
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnPreDraw
import androidx.lifecycle.Lifecycle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.eventbus.ListenNewsPlayStatusEvent
import com.telrenia.android.localnews.core.eventbus.ListenNewsPlayUpdateEvent
import com.telrenia.android.localnews.core.eventbus.TTSPlayEvent
import com.telrenia.android.localnews.core.eventbus.TTSPlayNextEvent
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.service.AudioService
import com.telrenia.android.localnews.ui.home.news.OpenListeningPageAction as OpenListenNewsAction
import app.databinding.ListenNewsBinding
import app.image.transform.RoundedCornerTransform
import evranix.EventBusCore
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import repository.newsdb.NewsRepository
import app.support.Analytics
import app.support.DateFormatter
import app.support.TtsState
import app.support.dpToPx
import app.support.setOnSafeClickListener
import app.support.setTintColor
import app.tts.push.PushSpeechManager
import util.ActivityUtils

/**
 * Bottom sheet fragment whose binding is created in onCreateView and filled by the companion
 * functions once the cover background has been laid out.
 */
class ListenNewsDialog : BottomSheetDialogFragment() {

    /**
     * Item to show; when it is null at first layout, bindNews leaves every view as inflated.
     */
    var news: News? = null
    /**
     * DEFAULT_MODE selects the TtsState and push-list path; any other value selects the
     * AudioService path in bindNews and refreshPlayIcon.
     */
    var mode = DEFAULT_MODE
    /**
     * Pixel size of ivNewsPhotoBg, recorded once in the first global layout callback before
     * bindNews runs; both stay 0 until then.
     */
    private var photoWidth = 0
    private var photoHeight = 0

    /**
     * Null until onCreateView, so every access goes through a safe call.
     */
    var binding: ListenNewsBinding? = null

    /**
     * The repository and its database instance are built on the first read of this property, not
     * when the fragment is created.
     */
    private val newsDaoLazy by lazy(ListenNewsDaoFactory)

    /**
     * Called after the fragment's own dismiss handling, on every dismiss path including the
     * drag-down collapse.
     */
    var onDismissCallback: (() -> Unit)? = null


    /**
     * Builds the sheet so that a drag down ends in dismissal instead of a collapsed strip.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        // Setting the state before showing makes the sheet open fully, skipping the peek position.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // 拖动关闭
        dialog.behavior.peekHeight = 0

        // With peekHeight 0, collapsing leaves nothing visible, so reaching STATE_COLLAPSED is
        // treated as a close.
        dialog.behavior.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED)
                    dismiss()
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}

        })
        // The transparent window background lets the layout's own background show, and clearing
        // FLAG_DIM_BEHIND keeps the screen behind undimmed.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        return dialog
    }

    /**
     * Inflates the layout and gives the root the full display height, so the expanded sheet covers
     * the screen.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ListenNewsBinding.inflate(LayoutInflater.from(requireContext()), container, false)

        binding?.let { binding ->
            activity?.let {
                val windowManager = it.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val metrics = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(metrics)
                // When no activity is attached, this step is skipped and the root keeps the
                // inflated layout params.
                binding.root.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    metrics.heightPixels
                )
            }
        }

        return binding?.root
    }

    /**
     * super runs first, so the fragment's dismiss handling is done before the callback runs.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        this.onDismissCallback?.invoke()
    }

    /**
     * Everything that needs measured sizes is deferred until layout, because in onViewCreated the
     * views have no width or height yet.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.ivNewsPhoto?.run {
            // Just before the cover is drawn, its height is clamped from its measured width by
            // CoverHeightUpdater.
            doOnPreDraw { CoverHeightUpdater(this, this@ListenNewsDialog).run() }
        }
        // One-shot listener: it records the background size, binds the news, subscribes to events
        // and sets click handlers once.
        binding?.ivNewsPhotoBg?.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding?.ivNewsPhotoBg?.width?.let {
                    photoWidth = it
                }

                binding?.ivNewsPhotoBg?.height?.let {
                    photoHeight = it
                }

                // Removing the listener first keeps later layout passes from binding again and
                // adding duplicate event observers.
                binding?.ivNewsPhotoBg?.viewTreeObserver?.removeOnGlobalLayoutListener(this)

                // Runs after the size fields are set, so code reached from bindNews sees the
                // measured size and not 0.
                bindNews(this@ListenNewsDialog, news)

                // Each observer is tied to this fragment at Lifecycle.State.CREATED and delivered
                // on Dispatchers.Main.immediate, so handlers can touch views directly.
                EventBusHolder.getBus()?.observeEvent(
                    this@ListenNewsDialog,
                    ListenNewsPlayStatusEvent::class.java.name,
                    Lifecycle.State.CREATED,
                    Dispatchers.Main.immediate,
                    false,
                    PlayStatusEventHandler(this@ListenNewsDialog)
                )
                EventBusHolder.getBus()?.observeEvent(
                    this@ListenNewsDialog,
                    ListenNewsPlayUpdateEvent::class.java.name,
                    Lifecycle.State.CREATED,
                    Dispatchers.Main.immediate,
                    false,
                    PlayUpdateEventHandler(this@ListenNewsDialog)
                )

                EventBusHolder.getBus()?.observeEvent(
                    this@ListenNewsDialog,
                    TTSPlayEvent::class.java.name,
                    Lifecycle.State.CREATED,
                    Dispatchers.Main.immediate,
                    false,
                    TtsPlayEventHandler(this@ListenNewsDialog)
                )
                EventBusHolder.getBus()?.observeEvent(
                    this@ListenNewsDialog,
                    TTSPlayNextEvent::class.java.name,
                    Lifecycle.State.CREATED,
                    Dispatchers.Main.immediate,
                    false,
                    TtsPlayNextHandler(this@ListenNewsDialog)
                )

                // Click handlers need the host activity; without one, the controls are left with
                // no handlers.
                activity?.let { activity ->
                    binding?.run {
                        ivPlay.setOnSafeClickListener(PlayPauseClickHandler(this@ListenNewsDialog, activity))
                        ivPrevious.setOnSafeClickListener(ListeningBackClickHandler(this@ListenNewsDialog))
                        ivNext.setOnSafeClickListener(ListeningNextClickHandler(this@ListenNewsDialog))
                        ivNewsPhoto.setOnSafeClickListener(ListeningPageNewsHandler(activity, this@ListenNewsDialog))
                        tvTitle.setOnSafeClickListener(OpenListeningPageClick(activity, this@ListenNewsDialog))
                        tvDetail.setOnSafeClickListener(OpenListeningPageAction(activity, this@ListenNewsDialog))
                        llListenNewsBottom.setOnSafeClickListener(OpenListenNewsAction(activity))
                        llPut.setOnSafeClickListener(HideListeningPanelClick(this@ListenNewsDialog))
                    }
                }
                // Sets the initial enabled state and play icon, before any play event arrives.
                refreshPlayIcon(this@ListenNewsDialog)
            }
        })
    }

    /**
     * Chooses the greeting by local hour: 0 to 11 gives the morning text, 12 to 23 the night text;
     * for example, hour 9 gives morning and hour 15 gives night.
     */
    private fun getGreetingRes() = when (Calendar.getInstance().get(Calendar.HOUR_OF_DAY)) {
        in 0..11 -> R.string.App_ListenMorning
        else -> R.string.App_ListenNight
    }

    /**
     * Sets both the enabled flag and the tint, so a disabled button also looks different.
     */
    private fun setNextEnabled(enabled: Boolean) {
        binding?.let {
            it.ivNext.isEnabled = enabled
            if (enabled) {
                it.ivNext.setTintColor(Color.parseColor("#ffffff"))
            } else {
                it.ivNext.setTintColor(Color.parseColor("#4DFFFFFF"))
            }
        }
    }

    /**
     * Same as setNextEnabled, applied to the previous button.
     */
    private fun setPreviousEnabled(enabled: Boolean) {
        binding?.let {
            it.ivPrevious.isEnabled = enabled
            if (enabled) {
                it.ivPrevious.setTintColor(Color.parseColor("#ffffff"))
            } else {
                it.ivPrevious.setTintColor(Color.parseColor("#4DFFFFFF"))
            }
        }
    }

    companion object {
        const val DEFAULT_MODE = 0

        /**
         * Fills the views from news; it does nothing when the binding or news is null.
         */
        fun bindNews(
            dialog: ListenNewsDialog,
            news: News?
        ) {
            dialog.binding?.let { binding ->
                news?.let {
                    binding.tvDetail.text = dialog.getString(R.string.App_Read_Empty_Action) + ">>"
                    // DEFAULT_MODE shows today's date and an hour-based greeting; other modes take
                    // both from AudioService.
                    if (dialog.mode == DEFAULT_MODE) {
                        binding.tvDate.text = DateFormatter.formatFullDate(
                            NewsApplication.helper.getApplication(),
                            System.currentTimeMillis()
                        )
                        binding.tvTopTitle.setText(dialog.getGreetingRes())
                    } else {
                        // playedSeconds is scaled to milliseconds for the formatter; for example,
                        // 90 becomes 90000.
                        binding.tvDate.text = DateFormatter.formatFullDate(
                            NewsApplication.helper.getApplication(),
                            AudioService.playedSeconds * 1000
                        )

                        // timeOfDay 1 and 2 force the morning or night greeting; any other value
                        // falls back to the current hour.
                        when (AudioService.timeOfDay) {
                            1 -> {
                                binding.tvTopTitle.setText(R.string.App_ListenMorning)
                            }
                            2 -> {
                                binding.tvTopTitle.setText(R.string.App_ListenNight)
                            }
                            else -> {
                                binding.tvTopTitle.setText(dialog.getGreetingRes())
                            }
                        }
                    }
                    binding.tvTitle.text = it.title
                    // Placeholder drawables are set before the load starts, so a previous cover
                    // does not stay visible while the new one loads.
                    binding.ivNewsPhotoBg.setImageResource(R.drawable.bg_radius6_c1)
                    binding.ivNewsPhoto.setImageDrawable(
                        RoundedCornerTransform(
                            binding.ivNewsPhoto.context, 0, 0, R.color.bg_listen_news_dialog_cover, 14
                        )
                    )
                    // firstImg is passed to Glide as a bitmap load; CoverTarget gets the same
                    // value along with the dialog and binding.
                    val cover = it.firstImg
                    val request = Glide
                        .with(binding.ivNewsPhotoBg)
                        .asBitmap()
                        .load(cover)
                    val target = CoverTarget(dialog, binding, cover)
                    request.into(target)
                    // 获得binding上下文
                    dialog.binding?.root?.context?.let { context ->
                        // 使用ActivityUtils的findActivity方法查找当前Activity
                        ActivityUtils.findActivity(context)?.let { activity ->
                            if (news.mediaId == 0){
                                // This changes the caller's News object, not a copy, before it
                                // reaches setMedia.
                                news.mediaIconUrl = ""
                            }
                            // setMedia is called only with an AppCompatActivity; with any other
                            // activity type, the media views keep their current visibility.
                            if (activity is AppCompatActivity) {
                                if (news.isShowMediaAvatar) {
                                    binding.ivMedia.visibility = View.GONE
                                    binding.tvMedia.visibility = View.GONE
                                } else {
                                    binding.ivMedia.visibility = View.VISIBLE
                                    binding.tvMedia.visibility = View.VISIBLE
                                    binding.ivMedia.setMedia(news, activity, binding.tvMedia, 14f)
                                }
                            }

                            // Runs whenever an activity is found, whatever its type.
                            binding.tvTime.text = news.getPublish(activity)
                        }
                    }
                }
            }
        }

        /**
         * Sets the enabled state of previous and next and chooses the play or suspend icon,
         * following mode.
         */
        fun refreshPlayIcon(dialog: ListenNewsDialog) {
            val mode = dialog.mode
            if (mode == DEFAULT_MODE) {
                // A copy is filtered so the shared push list is left unchanged.
                val pushArray = PushSpeechManager.pushList.toMutableList()
                pushArray.removeIf { page -> dialog.news?.newsId == page.newsId }
                // Previous is enabled only when another pushed item remains; for example, list [A,
                // B] with current A leaves B and enables it, and [A] alone leaves none.
                val hasHistory = !pushArray.isEmpty()
                dialog.setPreviousEnabled(hasHistory && Analytics.isEnabled())
                dialog.setNextEnabled(Analytics.isEnabled())
                TtsState.tts?.isSpeaking
                // The suspend icon needs both a speaking engine and TtsState.state equal to 0; any
                // other combination shows the play icon.
                if (TtsState.tts?.isSpeaking == true && TtsState.state == 0) {
                    dialog.binding?.ivPlay?.setImageResource(R.drawable.icon_suspend)
                } else {
                    dialog.binding?.ivPlay?.setImageResource(R.drawable.icon_play)
                }
            } else {
                dialog.setPreviousEnabled(false)
                dialog.setNextEnabled(false)
                // When the service is not active, 2 is used, which is not 3, so the play icon is
                // shown.
                val playState: Int = if (AudioService.isServiceActive) {
                    AudioService.playState()
                } else {
                    2
                }
                // Only playState 3 shows the suspend icon; previous and next stay disabled in this
                // mode.
                if (playState == 3) {
                    dialog.binding?.ivPlay?.setImageResource(R.drawable.icon_suspend)
                } else {
                    dialog.binding?.ivPlay?.setImageResource(R.drawable.icon_play)
                }
            }
        }
    }

    /**
     * Initializer for the lazy property, stated as an object implementing the function type.
     */
    private object ListenNewsDaoFactory: () -> NewsRepository {
        override fun invoke(): NewsRepository = NewsRepository(NewsDb.getInstance(NewsApplication.helper.getApplication()))
    }

    /**
     * Clamps the cover's height from its measured width and applies it through its layout params.
     */
    class CoverHeightUpdater(val view: View, val dialog: ListenNewsDialog) : Runnable {
        override fun run() {
            val b = dialog.binding ?: return
            // Two-thirds of the width, divided first in integer math; for example, width 1000
            // gives 333 * 2 = 666.
            val margin = (b.ivNewsPhoto.width / 3 * 2)
            // Leaves 450dp of the root height for the other content; the result can be negative on
            // a short root.
            val maxHeight = b.root.height - 450.dpToPx().toInt()
            val minHeight = 100.dpToPx().toInt()
            // The upper bound is checked first, so when maxHeight is below minHeight the height
            // becomes maxHeight.
            val height = if (margin > maxHeight) {
                maxHeight
            } else if (margin < minHeight) {
                minHeight
            } else margin
            val coverLayoutParams = b.ivNewsPhoto.layoutParams
            val newCoverLayoutParams = when (coverLayoutParams) {
                is ConstraintLayout.LayoutParams -> coverLayoutParams
                else -> null
            }
            // Only ConstraintLayout params are changed, then set back so the view lays out again.
            // With any other params type the height stays as it is.
            newCoverLayoutParams?.height = height
            newCoverLayoutParams?.let { b.ivNewsPhoto.layoutParams = it }
        }
    }
}
