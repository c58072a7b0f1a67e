/*
 * A two-button confirm dialog built the same way as the single-button one. createBinding requires
 * the cancel, ok, content and title views. initView sets the title, the message and both button
 * texts from the constructor ids, using the yes/cancel strings by default. Each button runs its
 * callback, clears dismissListener and then dismisses, so the callback runs before the dialog
 * starts closing.
 */
package ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BaseDialogFragment
import app.databinding.ConfirmDialogBinding
import app.support.setOnSafeClickListener
import com.localnews.android.telrenia.kr.R
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

/**
 * 通用双按钮弹框
 */
class TitleButtonsDialog(
    val titleRes: Int,
    val messageRes: Int,
    val okTextRes: Int = R.string.App_Comment_Yes,
    val cancelTextRes: Int = R.string.App_Comment_Cancel,
    val onOk: (() -> Unit)? = null,
    val onCancel: (() -> Unit)? = null
) :
    BaseDialogFragment<ViewBinding>() {
    /** Used by the framework on restore; the values are gone then, so the dialog closes at once. */
    constructor() : this(0, 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On restore, the no-arg constructor leaves titleRes and messageRes at 0 and both
        // callbacks null, so the dialog dismisses itself.
        if (savedInstanceState != null) dismissDialog()
    }

    override fun createBinding(): ViewBinding {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.dialog_common_title_btn, null, false)
        var id = R.id.btn_cancle
        val btnCancle = ViewBindings.findChildViewById<TextView>(view, id)
        if (btnCancle != null) {
            id = R.id.btn_ok
            val btnOk = ViewBindings.findChildViewById<TextView>(view, id)
            if (btnOk != null) {
                id = R.id.tv_content
                val tvContent = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                if (tvContent != null) {
                    id = R.id.tv_title
                    val tvTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                    if (tvTitle != null) {
                        return ConfirmDialogBinding(view as ConstraintLayout, btnCancle, btnOk, tvContent, tvTitle)
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and id then names that view. For example, if
        // both buttons exist but the content view does not, the message names R.id.tv_content.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initData() {

    }

    override fun initView() {
        (binding as ConfirmDialogBinding?)?.apply {
            tvTitle.setText(titleRes)
            tvContent.setText(messageRes)
            btnOk.setText(okTextRes)
            btnOk.setOnSafeClickListener {
                onOk?.invoke()
                // Cleared before dismiss(), so whatever the base class does with dismissListener
                // on dismissal finds it null after a button press.
                dismissListener = null
                dismiss()
            }

            btnCancle.setText(cancelTextRes)
            btnCancle.setOnSafeClickListener {
                onCancel?.invoke()
                dismissListener = null
                dismiss()
            }
        }
    }
}
