/*
 * Shows a menu for reporting an AI summary. Each of the two preset reasons logs its own event and
 * sends report code 1 or 2 through AiReportCoroutine on a background scope, then closes the
 * dialog. The custom option passes summaryId to a separate reason dialog and closes this one. Set
 * summaryId and topOffset before the dialog starts, because onStart reads topOffset.
 */
package ui.dialog

import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import app.base.BaseDialogFragment
import app.databinding.AiSummaryReportBinding
import app.support.Analytics
import app.support.appCoroutineContext
import app.support.setOnSafeClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AiSummaryReportDialog : BaseDialogFragment<ViewBinding>() {
    /**
     * Passed only to the custom reason dialog; it stays 0 unless the caller sets it.
     */
    var summaryId = 0L
    /**
     * Applied as the content's top margin in pixels on each onStart.
     */
    var topOffset = 0

    /**
     * Created on first use of the custom option and reused after that.
     */
    private val reportReasonDialog: CustomReportDialogFragment by lazy {
        CustomReportDialogFragment()
    }

    override fun createBinding(): ViewBinding {
        return AiSummaryReportBinding.inflate(layoutInflater)
    }

    override fun initView() {
    }

    override fun initData() {
        (binding as? AiSummaryReportBinding)?.let {
            it.actionNotBad.setOnSafeClickListener {
                Analytics.logEvent("AI_Summary_Report_NoBad")
                submitReport(1)
            }
            it.actionNotMatch.setOnSafeClickListener {
                Analytics.logEvent("AI_Summary_Report_NoMatch")
                submitReport(2)
            }
            it.actionNotCustom.setOnSafeClickListener {
                // Uses the activity's fragment manager so the reason dialog stays open after this
                // dialog is dismissed on the next line.
                reportReasonDialog.show(requireActivity().supportFragmentManager, "ai", summaryId)
                dismissDialog()
            }

            // A tap on the root view anywhere outside the action buttons closes the dialog without
            // sending a report.
            it.root.setOnSafeClickListener {
                dismissDialog()
            }

        }

    }

    override fun showInternal(fragmentManager: FragmentManager) {
        Analytics.logEvent("AI_Summary_Report_Show")
        super.showInternal(fragmentManager)
    }

    private fun submitReport(reason: Int) {
        Analytics.logEvent("AI_Summary_Report_Custom_Confirm_Click")
        // This scope is not tied to the dialog, so the request and its message still run after
        // dismissDialog below closes the dialog.
        CoroutineScope(Dispatchers.IO + appCoroutineContext).launch {
            AiReportCoroutine(reason, this@AiSummaryReportDialog).run()
        }
        dismissDialog()
    }

    override fun onStart() {
        super.onStart()
        (binding as? AiSummaryReportBinding)?.let { binding ->
            val llp = binding.content.layoutParams as ViewGroup.MarginLayoutParams
            // A change made after onStart takes effect only at the next onStart.
            llp.topMargin = topOffset
            binding.content.layoutParams = llp
        }
    }

}
