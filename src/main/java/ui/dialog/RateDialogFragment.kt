/*
 * Shows a rating dialog with five stars, a looping hand hint, a store button and a feedback box,
 * and records the user's response as flags under shared key names. showInternal reads the stored
 * dismissal time and flags to decide whether to show the dialog or let the attached PopupQueue
 * move on. Once the fifth star is laid out, initData pops in all five stars, then starts the hand
 * loop and enables the store button. A star tap hides the hand, replays the pop-in up to the
 * tapped count and then runs a ReportLaunchRunnable. onDismiss stops the hand and either keeps the
 * first dismissal time or clears it, depending on remindLater.
 */
package ui.dialog

import android.animation.AnimatorSet
import com.blankj.utilcode.util.SizeUtils
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.base.BaseDialogFragment
import app.databinding.RateDialogBinding
import app.support.Analytics
import app.support.AppStoreOpener
import app.support.DateFormatter
import app.support.DismissListener
import app.support.KeyValueStore
import app.support.LayoutChangeWatcher
import app.support.PopupQueue
import app.support.setOnSafeClickListener
import com.localnews.android.telrenia.kr.R
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RateDialogFragment : BaseDialogFragment<RateDialogBinding>() {
    /**
     * Sent as the "From" parameter on every analytics event in this class.
     */
    var fromSource: String = ""
    /**
     * Last keyboard visibility reported by the layout watcher, so that showing the keyboard
     * scrolls to the bottom only when it goes from hidden to shown.
     */
    var keyboardShown: Boolean = false
    /**
     * Starts at -1, which is neither NO_STAR (0) nor feedbackRating (1), so a close click at this
     * value logs the generic close event.
     */
    var rating: Int = -1
    val feedbackRating = 1
    /**
     * Evaluated once and cached, so binding must exist on first access; listOfNotNull drops any
     * null star. List index i is star i+1.
     */
    private val starViews: List<ImageView> by lazy {
        listOfNotNull<ImageView>(this.binding?.ivStar1, this.binding?.ivStar2, this.binding?.ivStar3, this.binding?.ivStar4, this.binding?.ivStar5)
    }
    /**
     * Each star scales X and Y together from 0 to 0.55 to 1.1 and back to 1.0 over 500 ms, an
     * overshoot and settle, at the same index as starViews.
     */
    private val starAnimators: List<AnimatorSet> by lazy {
        starViews.map { imageView ->
            val animatorSetX = ObjectAnimator.ofFloat(imageView, View.SCALE_X, 0.0f, 0.55f, 1.1f, 1.0f).apply {
                duration = 500L
                interpolator = LinearInterpolator()
            }
            val animatorSetY = ObjectAnimator.ofFloat(imageView, View.SCALE_Y, 0.0f, 0.55f, 1.1f, 1.0f).apply {
                duration = 500L
                interpolator = LinearInterpolator()
            }
            AnimatorSet().apply {
                playTogether(animatorSetX, animatorSetY)
            }
        }
    }
    /**
     * Endless loop: every 1440 ms the hand rises 10 dp and returns while shrinking to 88% and
     * back. It runs until onDismiss cancels it. If the hand view is missing on first access, the
     * set stays empty.
     */
    val handAnimator: AnimatorSet by lazy {
        AnimatorSet().apply {
            val hand = binding?.ivHand ?: return@apply
            val translateY = ObjectAnimator.ofFloat(hand, View.TRANSLATION_Y, 0f, SizeUtils.dp2px(10f) * -1f, 0f)
            val handXAnimator = ObjectAnimator.ofFloat(hand, View.SCALE_X, 1f, 0.88f, 1f).apply {
                duration = 1440
                interpolator = LinearInterpolator()
                repeatCount = ObjectAnimator.INFINITE
            }
            val handYAnimator = ObjectAnimator.ofFloat(hand, View.SCALE_Y, 1f, 0.88f, 1f).apply {
                duration = 1440
                interpolator = LinearInterpolator()
                repeatCount = ObjectAnimator.INFINITE
            }
            translateY.apply {
                duration = 1440
                interpolator = LinearInterpolator()
                repeatCount = ObjectAnimator.INFINITE
            }
            playTogether(translateY, handXAnimator, handYAnimator)
        }
    }
    var remindLater: Boolean = true
    var dialogQueueManager: PopupQueue? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Returning true for KEYCODE_BACK consumes the back key so it cannot close the dialog.
        // Other keys return false and are handled as usual.
        dialog.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        try {
            if (handAnimator.isRunning) {
                handAnimator.cancel()
            }
        } catch (ignore: Throwable) {
            ignore.printStackTrace()
        }
        // Default path: a dismissal time is written only when none is stored, so the first
        // dismissal time is kept across later dismissals.
        if (remindLater) {
            var gradeDismissTime: Long = 0L
            try {
                // MMKV returns 0 for an absent key, so a missing key reads the same as "never
                // dismissed".
                gradeDismissTime = MMKV.defaultMMKV().decodeLong("grade_review_dismiss_time")
            } catch (e: Exception) {
                e.toString()
            }
            if (gradeDismissTime == 0L) {
                val currentTime = System.currentTimeMillis()
                try {
                    MMKV.defaultMMKV().encode("grade_review_dismiss_time", currentTime)
                } catch (e: Exception) {
                    e.toString()
                }
            }
        } else {
            // After the store button, the dismissal time goes back to 0 and the supplement flag is
            // set. When showInternal then sees 0 with the supplement flag set, it writes no new
            // dismissal time.
            try {
                MMKV.defaultMMKV().encode("grade_review_dismiss_time", 0L)
            } catch (e: Exception) {
                e.toString()
            }
            try {
                MMKV.defaultMMKV().encode("grade_review_supplement", true)
            } catch (e: Exception) {
                e.toString()
            }
        }
    }

    override fun createBinding(): RateDialogBinding {
        return RateDialogBinding.inflate(LayoutInflater.from(context))
    }

    override fun initView() {
        activity?.let {
            // Watches the activity's content view for keyboard visibility changes.
            val watcher = LayoutChangeWatcher(it.findViewById(android.R.id.content))
            watcher.keyboardVisibilityListener = { _, keyboardVisible ->
                if (keyboardVisible) {
                    val shown = keyboardShown
                    // Scrolls only on the hidden-to-shown change. The post lets the scroll run
                    // after the layout has resized for the keyboard.
                    if (!shown) {
                        binding?.let { current ->
                            current.scrollView.post { current.scrollView.fullScroll(View.FOCUS_DOWN) }
                        }
                    }
                }
                keyboardShown = keyboardVisible
            }
        }

        // Both descriptions insert the app name into their format strings.
        binding?.desc1?.text = getString(R.string.App_Rate10, getString(R.string.App_Name))
        binding?.desc?.text = getString(R.string.App_Rate2, getString(R.string.App_Name))
    }

    override fun initData() {
        val binding = binding ?: return
        binding.scrollView.setOnTouchListener(BindingTouchListener(this, binding))
        binding.actionClose.setOnSafeClickListener {
            // feedbackRating is a val, so it can serve as a when branch value next to the NO_STAR
            // constant.
            when (rating) {
                NO_STAR -> {
                    Analytics.logEvent("ScoreDialog_FiveStar_Close_Click", "From", fromSource)
                }
                feedbackRating -> {
                    Analytics.logEvent("ScoreDialog_FeedBack_Close_Click", "From", fromSource)
                }
                else -> {
                    Analytics.logEvent("ScoreDialog_Close_Click", "From", fromSource)
                }
            }
            try {
                MMKV.defaultMMKV().encode("grade_review_closeD_action", true)
            } catch (e: Exception) {
                e.toString()
            }

            submitReview()
        }
        // Opens the store page for this app's own package and marks grade_done. Setting
        // remindLater to false makes onDismiss clear the dismissal time instead of keeping it.
        binding.actionRateGp.setOnSafeClickListener {
            Analytics.logEvent("ScoreDialog_FiveStar_RateinGP_Click", "From", fromSource)
            activity?.let {
                AppStoreOpener.openStore(it, it.packageName)
            }
            try {
                MMKV.defaultMMKV().encode("grade_done", true)
            } catch (e: Exception) {
                e.toString()
            }
            remindLater = false
            submitReview()
        }
        binding.actionSubmit.setOnSafeClickListener {
            // Runs only while attached to an activity. The coroutine is launched in the activity's
            // lifecycleScope, so it is tied to the host activity rather than to this fragment.
            activity?.let { activity ->
                Analytics.logEvent("ScoreDialog_FeedBack_Submit_Click", "From", fromSource)
                try {
                    MMKV.defaultMMKV().encode("grade_done", true)
                } catch (e: Exception) {
                    e.toString()
                }
                activity.lifecycleScope.launch {
                    submitRateCoroutine(this@RateDialogFragment, binding)
                }
            }
        }
        // The submit button starts disabled. After each edit it is enabled only if the trimmed
        // text is non-empty, so "   " keeps it disabled.
        binding.actionSubmit.isEnabled = false
        binding.reviewContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                binding.actionSubmit.isEnabled = binding.reviewContent.text.toString().trim().isNotEmpty()
            }
        })
        binding.scrollView.viewTreeObserver.addOnScrollChangedListener(ScrollBottomListener(binding))
        // Tapping the field while the keyboard is already up also scrolls to the bottom, because
        // the watcher scrolls only when the keyboard first appears.
        binding.reviewContent.setOnSafeClickListener {
            if (keyboardShown) {
                this@RateDialogFragment.binding?.let { current ->
                    current.scrollView.post { current.scrollView.fullScroll(View.FOCUS_DOWN) }
                }
            }
        }
        binding.ivStar1.setOnSafeClickListener { onStarSelected(1) }
        binding.ivStar2.setOnSafeClickListener { onStarSelected(2) }
        binding.ivStar3.setOnSafeClickListener { onStarSelected(3) }
        binding.ivStar4.setOnSafeClickListener { onStarSelected(4) }
        binding.ivStar5.setOnSafeClickListener { onStarSelected(5) }
        // Waits until the fifth star is laid out, then pops in all five stars. After that it
        // starts the hand loop and enables the store button.
        binding.ivStar5.doOnPreDraw {
            playAnim(5) {
                lifecycleScope.launch {
                    try {
                        handAnimator.start()
                        binding.actionRateGp.isEnabled = true
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    /**
     * Gate for showing the dialog. It is never shown on the calendar day of the stored dismissal
     * time, and every shown path writes grade_view.
     */
    override fun showInternal(fm: FragmentManager) {
        val instance = KeyValueStore
        val targetDismissDate = instance.getLongOrDefault("grade_review_dismiss_time", 0L)
        val instance2 = DateFormatter
        val currentDate = instance2.formatDateDashed(System.currentTimeMillis())
        val dismissDate = instance2.formatDateDashed(targetDismissDate)
        // Nothing is shown again on the same calendar day as the last dismissal
        if (currentDate != dismissDate) {
            // First-show path, taken while grade_view has never been set.
            if (!instance.getBooleanOrDefault("grade_view", false)) {
                val currentTime = System.currentTimeMillis()
                // With no stored dismissal time, today is stamped unless the supplement flag is
                // set. This lets the same-day check block another showing today.
                if (targetDismissDate == 0L) {
                    if (!instance.getBooleanOrDefault("grade_review_supplement", false)) {
                        instance.putLong("grade_review_dismiss_time", currentTime)
                    }
                }
                if (targetDismissDate != 0L) {
                    // Example: if daysSince returns 4, diff is 3 and the supplement flag is set. A
                    // return of 3 gives diff 2 and leaves the flag alone.
                    val diff = instance2.daysSince(targetDismissDate) - 1
                    if (diff >= 3L) {
                        instance.putBoolean("grade_review_supplement", true)
                    }
                }
                // Once grade_view is true, later calls go to the share and comment branches below.
                instance.putBoolean("grade_view", true)
                Analytics.logEvent("ScoreDialog_Show", "From", fromSource)
                super.showInternal(fm)
            } else {
                // The share flag defaults to true, so an absent key counts as done. A reshow also
                // needs the from-share flag. That flag is then cleared and today is stamped, so
                // the same-day check blocks another reshow today.
                if (instance.getBooleanOrDefault("grade_view", false) &&
                    instance.getBooleanOrDefault("grade_review_share_DONE", true)
                ) {
                    if (instance.getBooleanOrDefault("grade_review_from_share_action", false)) {
                        instance.getBooleanOrDefault("grade_review_share_DONE", false)
                        instance.putBoolean("grade_review_from_share_action", false)
                        instance.putLong("grade_review_dismiss_time", System.currentTimeMillis())
                        instance.putBoolean("grade_view", true)
                        Analytics.logEvent("ScoreDialog_Show", "From", fromSource)
                        super.showInternal(fm)
                    }
                } else {
                    // Same pattern as the share branch, using the comment keys.
                    if (instance.getBooleanOrDefault("grade_view", false) &&
                        instance.getBooleanOrDefault("grade_review_comment_done", true)
                    ) {
                        if (instance.getBooleanOrDefault("grade_review_from_comment_action", false)) {
                            instance.getBooleanOrDefault("grade_review_comment_done", false)
                            instance.putBoolean("grade_review_from_comment_action", false)
                            instance.putLong("grade_review_dismiss_time", System.currentTimeMillis())
                            instance.putBoolean("grade_view", true)
                            Analytics.logEvent("ScoreDialog_Show", "From", fromSource)
                            super.showInternal(fm)
                        }
                    } else {
                        // Not shown: let the queue move on to the next dialog
                        moveQueueOn(fm)
                    }
                }
            }
            return
        }
        // Same day as the last dismissal: let the queue move on to the next dialog
        moveQueueOn(fm)
        return
    }

    /**
     * Frees the queue and shows its next dialog, as a dismissal does. Only while the host's
     * fragment manager is alive: this fragment is not attached here, so its activity is null.
     */
    private fun moveQueueOn(fm: FragmentManager) {
        if (!fm.isDestroyed) dialogQueueManager?.let { DismissListener(it).dismiss() }
    }

    /**
     * "input_method" is the input method service name. Hiding uses the review field's window token
     * with no flags.
     */
    fun hideKeyboard(binding: RateDialogBinding) {
        try {
            val imm = binding.reviewContent.context.getSystemService("input_method") as InputMethodManager
            imm.hideSoftInputFromWindow(binding.reviewContent.windowToken, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Hides the hand hint for good, then replays the stars up to the tapped count. After that a
     * ReportLaunchRunnable runs with that count.
     */
    fun onStarSelected(star: Int) {
        this.binding?.ivHand?.visibility = View.GONE
        playAnim(star, ReportLaunchRunnable(this, star))
    }

    // Pops the stars in one after another up to the given count, then runs onFinish
    fun playAnim(star: Int, onFinish: Runnable?) {
        // A count of 0 plays nothing, and onFinish is not run.
        if (star == 0) {
            return
        }
        try {
            // Taps during a running sequence are ignored, so a sequence cannot restart halfway.
            if (starAnimators.any { it.isRunning }) return
            // Every star is reset to scale 0, so stars beyond the chosen count stay hidden.
            starViews.forEach { view ->
                view.alpha = 1f
                view.scaleX = 0f
                view.scaleY = 0f
            }
            lifecycleScope.launch {
                // Stars start 100 ms apart. Example with star = 3: stars 1 to 3 start at 0, 100
                // and 200 ms, onFinish runs at about 900 ms (200 + 100 + 600), and stars 4 and 5
                // never start.
                for (i in starAnimators.indices) {
                    val animator = starAnimators[i]
                    withContext(Dispatchers.Main) {
                        animator.start()
                    }
                    // Stops the sequence, onFinish included, once the fragment is no longer
                    // visible.
                    if (!isVisible) return@launch
                    delay(100L)
                    if (i >= star - 1) {
                        if (onFinish != null) {
                            onFinish.let {
                                delay(600L)
                                withContext(Dispatchers.Main) {
                                    it.run()
                                }
                            }
                        }
                        return@launch
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Must be called before showInternal; otherwise the not-shown paths have no queue to move on.
     */
    fun attachDialogQueue(dialogQueueManager: PopupQueue) {
        this.dialogQueueManager = dialogQueueManager
    }

    /**
     * Runs closePopCoroutine in this fragment's lifecycleScope. Both the close button and the
     * store button end here.
     */
    fun submitReview() {
        lifecycleScope.launch {
            this@RateDialogFragment.closePopCoroutine()
        }
    }

    companion object {
        /**
         * Value of rating that selects the five-star close event.
         */
        const val NO_STAR = 0
    }
}
