/*
 * Shows a non-cancelable dialog with a message. OK dismisses and then runs clickListener, while
 * btnCancle only dismisses. message is read once in initView, so set it before that runs.
 */
package ui.dialog

import android.view.LayoutInflater
import android.view.View
import app.base.BaseDialogFragment
import app.databinding.DialogCommonBinding

class CommonDialog(

) : BaseDialogFragment<DialogCommonBinding>() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    var message =  "null"
    var clickListener : View.OnClickListener? = null

    override fun createBinding() = DialogCommonBinding.inflate(LayoutInflater.from(context))

    override fun initView() {
        binding?.tvTitle?.text = message
        setCancelable(false)
    }

    override fun initData() {
        binding?.apply {
            btnOk.setOnClickListener {
                // Dismiss comes first, so clickListener runs as the dialog closes and receives the
                // OK button view.
                dismiss()
                clickListener?.onClick(it)
            }
            btnCancle.setOnClickListener {
                dismiss()
            }
        }
    }
}
