/*
 * Shows the action menu for one comment. Tapping the background only closes it. Copy writes
 * content to the clipboard as plain text, logs an analytics event, shows a copied message and
 * closes. Delete opens a TitleButtonsDialog confirmation whose onOk is a LaunchActivityCoroutine
 * built from this dialog.
 */
package ui.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import app.base.BaseDialogFragment
import app.databinding.CommentMoreBinding
import app.support.Analytics
import app.support.setOnSafeClickListener
import app.support.showMessageResource
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.model.News

class CommentMoreDialog(
    val index: Int,
    val news: News,
    val commentId: Long,
    val replyId: Long,
    private val content: String
) :
    BaseDialogFragment<CommentMoreBinding>() {
    /** Used by the framework on restore; the values are gone then, so the menu closes at once. */
    constructor() : this(0, News(), 0L, 0L, "")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The constructor values are not saved anywhere, so any recreation with saved state ends
        // here.
        if (savedInstanceState != null) dismissDialog()
    }

    override fun createBinding() =
        CommentMoreBinding.inflate(LayoutInflater.from(context))

    override fun initData() {
        binding?.apply {
            clRootContent.setOnSafeClickListener { dismissDialog() }
            // The clip label is empty and only content is copied; the menu closes after the
            // message is shown.
            llCopy.setOnSafeClickListener {
                Analytics.logEvent("Comment_More_Copy")
                (requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                    .setPrimaryClip(ClipData.newPlainText("", content))
                showMessageResource(R.string.App_Share_Copied)
                dismissDialog()
            }
            llDel.setOnSafeClickListener {
                // The menu stays open under the confirmation. Both are shown through
                // parentFragmentManager, and this dialog is handed to the confirm action.
                TitleButtonsDialog(
                    R.string.App_Comment_delete,
                    R.string.App_Comment_Suredelete,
                    onOk = LaunchActivityCoroutine(this@CommentMoreDialog)
                ).showInternal(parentFragmentManager)
            }
        }
    }

    /**
     * Lazy, so showing and dismissing always act on the same LoadingDialog instance.
     */
    val loadingDialog: LoadingDialog by lazy {
        LoadingDialog()
    }
    /**
     * Opened at construction through the application context, so it does not depend on this
     * fragment being attached.
     */
    val db = NewsDb.getInstance(NewsApplication.context)
    override fun initView() {
    }

    companion object {
        const val defaultType = 0
    }
}
