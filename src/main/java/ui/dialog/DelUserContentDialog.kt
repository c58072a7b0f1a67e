/*
 * Action dialog for an item identified by objectId and objType. It offers copying the item's text
 * to the clipboard or deleting it after a confirmation dialog. Both the delete label and the
 * confirmation texts depend on whether objType equals the Post type. Tapping the root content area
 * just closes the dialog.
 */
package ui.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope
import app.base.BaseDialogFragment
import app.databinding.CommentMoreBinding
import app.support.setOnSafeClickListener
import app.support.showMessageResource
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.model.ObjTypeEnum
import kotlinx.coroutines.launch

class DelUserContentDialog(
    val objectId: Long,
    val objType: Int,
    private val content: String,
) : BaseDialogFragment<CommentMoreBinding>() {
    /** Used by the framework on restore; the values are gone then, so the dialog closes at once. */
    constructor() : this(0L, 0, "")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismissDialog()
    }

    /** The progress popup shown while the delete request runs. */
    val lazyFactory = lazy { LoadingDialog() }

    init {
        NewsDb.getInstance(NewsApplication.application)
    }

    override fun createBinding() = CommentMoreBinding.inflate(LayoutInflater.from(context))

    override fun initView() {

    }

    override fun initData() {
        // The binding can be null here; in that case no listeners are attached and every action is
        // unavailable.
        val binding = binding ?: return
        binding.clRootContent.setOnSafeClickListener {
            dismiss()
        }
        // Post gets a different delete label than every other type.
        if (objType == ObjTypeEnum.Post.type) {
            binding.tvDel.setText(R.string.App_Comment_delete1)
        } else {
            binding.tvDel.setText(R.string.App_Post_22)
        }
        binding.llCopy.setOnSafeClickListener {
            val clipboardManager =
                requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("", content)
            // After copying, the dialog shows a confirmation message and closes itself.
            clipboardManager.setPrimaryClip(clip)
            showMessageResource(R.string.App_Share_Copied)
            dismiss()
        }
        binding.llDel.setOnSafeClickListener {
            // The same objType check as the label above picks the title, so the label and the
            // confirmation title always match.
            val title: Int
            val message: Int
            if (objType == ObjTypeEnum.Post.type) {
                title = R.string.App_Comment_delete1
                message = R.string.App_Comment_Suredelete1
            } else {
                title = R.string.App_Post_22
                message = R.string.App_Comment_Suredelete
            }
            // Confirming runs the delete on the activity's lifecycleScope, so it is on the main
            // thread and is dropped if the activity is destroyed first.
            val dialog = TitleButtonsDialog(
                title,
                message,
                onOk = {
                    requireActivity().lifecycleScope.launch {
                        // Confirming launches delUserContentCoroutine on the activity's
                        // lifecycleScope.
                        delUserContentCoroutine()
                    }
                },
                onCancel = {})
            dialog.showInternal(parentFragmentManager)
        }
    }

    companion object {
        const val REQUEST_CODE = 0
    }
}
