/*
 * Shows a report dialog in which the user types free-form text, keeps the keyboard open with the
 * input above it, and submits the text in the background. initView focuses the field, keeps submit
 * disabled until there is text and clears the field after a short delay. initData wires the cancel
 * and submit buttons, and both hide the keyboard before dismissing. show() displays the dialog and
 * stores the caller tag from and a time; from decides which analytics events fire and which submit
 * routine runs.
 */
package ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.base.BaseDialogFragment
import app.databinding.ReportDialogBinding
import app.support.Analytics
import app.support.AppDispatchers
import app.support.setOnSafeClickListener
import app.support.showMessage
import com.localnews.android.telrenia.kr.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CustomReportDialogFragment : BaseDialogFragment<ReportDialogBinding>() {
    /**
     * Holds the time passed to show(); it stays 0 until show() sets it.
     */
    var showTime = DEFAULT_VALUE.toLong()
    private val maxLength = 500
    /**
     * Caller tag set by show(); the value "ai" picks the AI analytics events and the
     * ReportSubmitCoroutine path, and any other value is logged as the "From" parameter.
     */
    var from = "";
    private val TAG = "CustomReportDialogFragment"

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Returns true only for back-key ACTION_DOWN events, consuming them; every other key, and
        // the back release, is left to the dialog.
        dialog.setOnKeyListener { _, keyCode, event ->
            keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN
        }
        dialog.window?.let { window ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
                window.setDecorFitsSystemWindows(false)
            } else {
                @Suppress("DEPRECATION")
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            }
        }
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Restores the default fitting of the decor to system windows once the view is gone.
            dialog?.window?.setDecorFitsSystemWindows(true)
        }
    }

    companion object {
        private const val DEFAULT_VALUE = 0

        // Pads the root view by the keyboard height so the input stays visible
        @RequiresApi(Build.VERSION_CODES.R)
        private val imeInsetsListener = View.OnApplyWindowInsetsListener { v, insets ->
            val inset = insets.getInsets(WindowInsets.Type.ime())
            // For example, an 800 px keyboard gives a bottom padding of 800, and a hidden keyboard
            // gives 0.
            v.setPadding(0, 0, 0, inset.bottom)
            // Returns the insets unconsumed, so child views still receive them.
            insets
        }

        /**
         * Hides the keyboard for whatever view has focus in the dialog window; it does nothing if
         * there is no dialog, window, focused view or input manager.
         */
        private fun CustomReportDialogFragment.hideKeyboard1() {
            dialog?.window?.let {
                it.currentFocus?.let { v ->
                    val inputMng = context?.getSystemService(Context.INPUT_METHOD_SERVICE)
                            as? InputMethodManager
                    inputMng?.hideSoftInputFromWindow(v.windowToken, 0)
                }
            }
        }

    }

    override fun createBinding() = ReportDialogBinding.inflate(
        LayoutInflater.from(context)
    )

    override fun initView() {
        binding?.let { b ->
            try {
                // Submit stays disabled until afterTextChanged finds non-empty text.
                b.actionSubmit.isEnabled = false
                b.content.requestFocus()
                // The hard cast and the keyboard request are inside try, so a failure here is only
                // printed and the text watcher is still added.
                val inputMng = b.root.context.getSystemService(Context.INPUT_METHOD_SERVICE)
                        as InputMethodManager
                inputMng.showSoftInput(b.content, InputMethodManager.SHOW_IMPLICIT)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            b.content.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                    // True when both the replaced span and its replacement end exactly at
                    // maxLength, e.g. start 498, count 2, after 2, or start 500, count 0, after 0;
                    // the input-limit message is shown then.
                    if (start + count == maxLength && start + after == maxLength)
                        getString(R.string.App_Report_Input_Limit).showMessage()
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Any non-empty text, including spaces, enables submit.
                    b.actionSubmit.isEnabled = !TextUtils.isEmpty(b.content.text.toString())
                }
            })
            // After 100 ms the field is cleared on the main thread; this runs the watcher again,
            // so submit ends up disabled. lifecycleScope cancels this if the fragment is destroyed
            // first.
            lifecycleScope.launch(Dispatchers.IO) {
                delay(100)
                withContext(Dispatchers.Main) {
                    b.content.setText("")
                }
            }
        }
    }

    override fun initData() {
        binding?.let { b ->
            b.actionCancel.setOnSafeClickListener {
                if ("ai" == from) {
                    Analytics.logEvent("AI_Summary_Report_Custom_Cancel_Click")
                } else {
                    Analytics.logEventWithParam("Sum_NoneInterested_OthersInputDialog_Cancel_Click", "From", from)
                }
                try {
                    // The keyboard is hidden while the dialog window still holds focus, before
                    // dismiss(); any failure is only printed.
                    hideKeyboard1()
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                dismiss()
            }
            b.actionSubmit.setOnSafeClickListener {
                if ("ai" == from) {
                    Analytics.logEvent("AI_Summary_Report_Custom_Confirm_Click")
                    // A new CoroutineScope is not tied to the fragment's lifecycle, so the
                    // submission is not cancelled by the dismiss() below; uncaught errors go to
                    // AppDispatchers.exceptionHandler.
                    CoroutineScope(Dispatchers.IO + AppDispatchers.exceptionHandler)
                        .launch {
                            ReportSubmitCoroutine(this@CustomReportDialogFragment, b).submit()
                        }
                    try {
                        hideKeyboard1()
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                    // Dismisses at once without waiting for the submission to finish.
                    dismiss()
                } else {
                    Analytics.logEventWithParam("Sum_NoneInterested_OthersInputDialog_Confirm_Click", "From", from)
                    CoroutineScope(Dispatchers.IO + AppDispatchers.exceptionHandler)
                        .launch {
                            // Non-"ai" callers submit through SubmitReportCoroutine.run instead of
                            // ReportSubmitCoroutine.submit.
                            SubmitReportCoroutine(this@CustomReportDialogFragment, b).run()
                        }
                    try {
                        hideKeyboard1()
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                    dismiss()
                }
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.R)
    override fun onPrepare() {
        // The runtime check is still needed because imeInsetsListener exists only on API 30+.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            binding?.root?.setOnApplyWindowInsetsListener(imeInsetsListener)
        }
    }

    fun show(fragmentManager: FragmentManager, from: String, time: Long) {
        // from and showTime are assigned after showing; the click handlers read from when they are
        // clicked, so they see the stored value.
        super.showInternal(fragmentManager)
        if ("ai" == from) {
            Analytics.logEvent("AI_Summary_Report_Custom_Show")
        } else {
            Analytics.logEventWithParam("Sum_NoneInterested_OthersInputDialog_Show", "From", from)
        }
        this.from = from
        showTime = time
    }

}
