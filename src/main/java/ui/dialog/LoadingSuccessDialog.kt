/*
 * Loading dialog that switches to a success state. showSuccessAndDismiss hides the progress bar,
 * shows the success text and plays the animation. After one second it dismisses the dialog and
 * runs the given callback.
 */
package ui.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.base.BaseDialogFragment
import com.localnews.android.telrenia.kr.R
import app.databinding.LottieLoadingBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LoadingSuccessDialog : BaseDialogFragment<LottieLoadingBinding>() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            window?.statusBarColor = Color.TRANSPARENT
        }
    }

    override fun createBinding(): LottieLoadingBinding {
        return LottieLoadingBinding.inflate(LayoutInflater.from(context))
    }

    fun showSuccessAndDismiss(afterDismiss: () -> Unit) {
        binding?.progressBar?.visibility = View.GONE
        binding?.textView?.text = getString(R.string.App_Common_Action_Success)
        binding?.animationView?.visibility = View.VISIBLE
        binding?.animationView?.playAnimation()
        // Tied to the fragment's lifecycle, so if the fragment is destroyed within that second,
        // neither dismiss nor afterDismiss runs.
        lifecycleScope.launch {
            delay(1000L)
            // A failing dismiss is only printed, and afterDismiss still runs.
            try {
                dismiss()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            afterDismiss()
        }
    }

    override fun initView() {}

    override fun initData() {}
}
