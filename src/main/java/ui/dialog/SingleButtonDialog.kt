/*
 * A one-button message dialog. createBinding inflates the layout and requires the content, title
 * and yes text views; if one is missing, it throws with that view's resource name. initView fills
 * the views from the constructor ids and wires the button. Pressing the button dismisses first and
 * then calls onYes, so onYes runs after the dialog has been asked to close.
 */
package ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BaseDialogFragment
import app.databinding.SingleButtonBinding
import app.support.setOnSafeClickListener
import com.localnews.android.telrenia.kr.R
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

/**
 * 通用单按钮弹框
 */
class SingleButtonDialog(
    val contentRes: Int,
    val titleRes: Int
) :
    BaseDialogFragment<ViewBinding>() {
    /** Used by the framework on restore; the values are gone then, so the dialog closes at once. */
    constructor() : this(0, 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // savedInstanceState is non-null only on re-creation. The ids are 0 then, so the dialog
        // closes instead of showing empty text.
        if (savedInstanceState != null) dismissDialog()
    }
    /**
     * Fixed here; callers cannot change the button text.
     */
    val yesTextRes: Int = R.string.App_Comment_Yes
    var onYes: (() -> Unit)? = null

    override fun createBinding(): ViewBinding {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.dialog_common_single_btn, null, false)
        // id tracks the last view tried, so the error below names whichever lookup failed, e.g.
        // R.id.tv_yes when only the button is missing.
        var id = R.id.tv_content
        val tvContent = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
        if (tvContent != null) {
            id = R.id.tv_title
            val tvTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
            if (tvTitle != null) {
                id = R.id.tv_yes
                val tvYes = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                if (tvYes != null) {
                    return SingleButtonBinding(view as ConstraintLayout, tvContent, tvTitle, tvYes)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initData() {

    }

    override fun initView() {
        (binding as SingleButtonBinding?)?.apply {
            // Callers pass the title first (contentRes) and the message second (titleRes).
            tvTitle.setText(contentRes)
            tvContent.setText(titleRes)
            tvYes.setText(yesTextRes)
            tvYes.setOnSafeClickListener {
                dismiss()
                onYes?.invoke()
            }
        }
    }
}
