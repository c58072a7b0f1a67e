/*
 * Shows two report choices and hands each tap to a callback supplied by the caller, which runs
 * before the dialog closes. The Launcher companion builds the dialog with both callbacks and shows
 * it. If either choice is missing from the layout, createBinding throws an exception with that
 * view's resource name.
 */
package ui.dialog

import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.base.BaseDialogFragment
import app.databinding.ReportUserBinding
import app.support.setOnSafeClickListener
import com.localnews.android.telrenia.kr.R

class ReportUserDialog: BaseDialogFragment<ViewBinding>() {

    /**
     * Both callbacks are optional. If one is null, tapping its option only closes the dialog.
     */
    var onHeaderClickListener: (() -> Unit)? = null
    var onNameClickListener: (() -> Unit)? = null

    companion object Launcher {
        /**
         * Assigns both callbacks inside apply before showInternal is called.
         */
        fun show(fragmentManager: FragmentManager, reportUserHeader: () -> Unit, reportUserName: () -> Unit) {
            val dialog = ReportUserDialog().apply {
                onHeaderClickListener = reportUserHeader
                onNameClickListener = reportUserName
            }
            dialog.showInternal(fragmentManager)
        }
    }

    // Inflates the layout and binds its required child views
    override fun createBinding(): ViewBinding {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_report_user, null, false)
        // id holds the view being checked, so a missing header option is reported before the name
        // option is looked up.
        var id = R.id.tv_report_header
        val tvReportHeader = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_report_header)
        if (tvReportHeader != null) {
            id = R.id.tv_report_name
            val tvReportName = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_report_name)
            if (tvReportName != null) {
                return ReportUserBinding(view as ConstraintLayout, tvReportHeader, tvReportName)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initView() {
    }

    override fun initData() {
        (binding as ReportUserBinding?)?.let {
            // Tapping outside the two options only runs dismissDialog() and invokes neither callback.
            it.root.setOnSafeClickListener { dismissDialog() }
            it.tvReportHeader.setOnSafeClickListener {
                // Each callback runs before dismissDialog(), in the same order for both options.
                onHeaderClickListener?.invoke()
                dismissDialog()
            }
            it.tvReportName.setOnSafeClickListener {
                onNameClickListener?.invoke()
                dismissDialog()
            }
        }
    }


}
