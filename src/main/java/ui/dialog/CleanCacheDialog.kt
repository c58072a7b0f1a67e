/*
 * Shows cache-clearing progress in a dialog with a spinner, an animation and a tip text.
 * onCreateDialog makes the window's status bar transparent. createBinding checks that the layout
 * holds every required view before building the binding. initView and initData are empty, so the
 * dialog has no click handling of its own.
 */
package ui.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.base.BaseDialogFragment
import app.databinding.CacheDialogBinding
import com.airbnb.lottie.LottieAnimationView
import com.localnews.android.telrenia.kr.R

/**
 * 清除缓存进度的弹窗
 */
class CleanCacheDialog : BaseDialogFragment<ViewBinding>() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val currentWindow = dialog.window
        // The window can be null, in which case the status bar colour is left unchanged.
        currentWindow?.apply {
            statusBarColor = Color.TRANSPARENT
        }
        return dialog
    }

    override fun createBinding(): ViewBinding {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_clean_cache, null, false)
        // i tracks the ID currently being looked up, so the thrown message names the first missing
        // view.
        var i: Int = R.id.barrier
        val barrier = ViewBindings.findChildViewById<Barrier>(view, R.id.barrier)

        if (barrier != null) {
            i = R.id.loading
            val loading = ViewBindings.findChildViewById<ProgressBar>(view, R.id.loading)

            if (loading != null) {
                i = R.id.lottie_view
                val lottieView = ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.lottie_view)

                if (lottieView != null) {
                    i = R.id.tip
                    val tip = ViewBindings.findChildViewById<TextView>(view, R.id.tip)

                    if (tip != null) {
                        i = R.id.update_content
                        val updateContent = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.update_content)

                        if (updateContent != null) {
                            // barrier and update_content must exist, but only loading, lottie_view
                            // and tip are stored in the binding.
                            return CacheDialogBinding((view as ConstraintLayout), loading, lottieView, tip)
                        }
                    }
                }
            }
        }

        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(i)))
    }

    override fun initView() {}

    override fun initData() {}
}
