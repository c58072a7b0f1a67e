/*
 * Shows a comment list in a bottom sheet by hosting a CommentListFragment in R.id.fly. targetType,
 * commentId and allowReply are read once, when onViewCreated first builds the lazy child. A child
 * restored by the child fragment manager is reused instead. In both cases the child gets a
 * TextSetter bound to this dialog.
 */
package ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.blankj.utilcode.util.ScreenUtils
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.ui.comment.CommentListFragment
import app.databinding.CommentListBinding
import app.support.setOnSafeClickListener

class CommentListDialog : BottomSheetDialogFragment() {

    companion object {

        const val DEFAULT_INDEX = 0
    }

    /**
     * Set these before the dialog's view is created, because later changes do not reach a child
     * that is already built.
     */
    var allowReply = false
    var commentId = -1L
    var targetType = 0

    private val commentListFragment by lazy {
        CommentListFragment.newInstance(targetType, commentId, allowReply)
            .apply {
                textCallback = TextSetter(this@CommentListDialog)
            }
    }

    var binding: CommentListBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {

        // The container is only used for inflation, and the params set next replace any it gives.
        // For example, a 2400 px screen gives 2 * 2400 / 3 = 1600 px.
        binding = CommentListBinding.inflate(
            LayoutInflater.from(context),
            container,
            false
        )

        // The sheet takes two thirds of the screen height
        binding?.root?.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            2 * ScreenUtils.getScreenHeight() / 3
        )
        return binding?.root
    }

    override fun getTheme() = R.style.BottomSheetDialog

    override fun onStart() {
        super.onStart()
        // Posted so the expanded state is applied after onStart has run, which opens the sheet at
        // full height instead of its collapsed peek.
        view?.post {
            (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val restored = childFragmentManager.findFragmentById(R.id.fly) as? CommentListFragment
        if (restored == null) {
            // commitAllowingStateLoss does not throw if the state is already saved.
            childFragmentManager.beginTransaction()
                .add(R.id.fly, commentListFragment)
                .commitAllowingStateLoss()
        } else {
            // A restored child is a new instance, so its callback must be pointed at this dialog
            // again.
            restored.textCallback = TextSetter(this)
        }

        binding?.tvCommentCount?.setText(R.string.App_Comment)

        binding?.actionClose?.setOnSafeClickListener {
            dismiss()
        }
    }
}
