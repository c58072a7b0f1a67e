/*
 * Presents a menu of four actions on one user's comment: copy, block or unblock, report the user
 * and report the comment. show() creates the dialog, stores the four callbacks and the user's id
 * and name as plain fields, then displays it through showInternal. initView labels the block row
 * from BlockHelper's current state. initData wires each row to run its callback and then dismiss.
 */
package ui.dialog

import android.view.LayoutInflater
import androidx.fragment.app.FragmentManager
import app.base.BaseDialogFragment
import com.localnews.android.telrenia.kr.R
import app.databinding.CommentMenuBinding
import app.support.BlockHelper
import app.support.setOnSafeClickListener

class CommentMenuDialog : BaseDialogFragment<CommentMenuBinding>() {

    /**
     * The callbacks are not kept in arguments, so after recreation they are null and a row tap
     * only dismisses.
     */
    var onCopyClick: (() -> Unit)? = null

    var onBlockClick: (() -> Unit)? = null

    var onReportUserClick: (() -> Unit)? = null

    var onReportClick: (() -> Unit)? = null

    var userId = 0L

    var userName = ""

    override fun createBinding(): CommentMenuBinding {
        return CommentMenuBinding.inflate(LayoutInflater.from(context))
    }

    override fun initData() {
        binding?.run {
            // Tapping the root outside the rows closes the menu without running any action.
            root.setOnSafeClickListener {
                dismiss()
            }
            llCopy.setOnSafeClickListener {
                onCopyClick?.invoke()
                dismiss()
            }
            llBlockUser.setOnSafeClickListener {
                onBlockClick?.invoke()
                dismiss()
            }
            llReportUser.setOnSafeClickListener {
                onReportUserClick?.invoke()
                dismiss()
            }
            llReport.setOnSafeClickListener {
                onReportClick?.invoke()
                dismiss()
            }
        }
    }

    override fun initView() {
        binding?.run {
            // The label is picked once, when the view is built. A blocked user gets the unblock
            // text and the cancel icon.
            if (BlockHelper.isUserBlocked(userId)) {
                tvBlock.text = getString(R.string.App_UnblockUser_User, userName)
                ivBlockUser.setImageResource(R.drawable.block_user_cancel)
            } else {
                tvBlock.text = getString(R.string.App_BlockUser_User, userName)
                ivBlockUser.setImageResource(R.drawable.block_user)
            }
            tvReportUser.text = getString(R.string.App_ReportUser, userName)
        }
    }

    companion object {

        fun show(
            fragmentManager: FragmentManager,
            userId: Long,
            userName: String,
            copyClick: () -> Unit,
            blockClick: () -> Unit,
            reportUserClick: () -> Unit,
            reportClick: () -> Unit,
        ) {
            CommentMenuDialog().apply {
                onCopyClick = copyClick
                onBlockClick = blockClick
                onReportUserClick = reportUserClick
                onReportClick = reportClick
                this.userName = userName
                this.userId = userId
            }.showInternal(fragmentManager)
        }
    }
}
