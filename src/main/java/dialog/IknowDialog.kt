/*
 * Inflates the one-button guide layout into a plain ViewBinding and wires its button in initView.
 * onViewClick is read at tap time, so it can be set after the dialog is made.
 */
package dialog

import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import app.base.BaseDialogFragment
import app.databinding.BindingViews
import app.support.setOnSafeClickListener
import com.localnews.android.telrenia.kr.R

/** A one-button guide: tapping "I know" closes it and passes the tap to onViewClick. */
class IknowDialog : BaseDialogFragment<ViewBinding>() {

    /**
     * When null, a tap only closes the dialog.
     */
    var onViewClick: ((View) -> Unit)? = null

    override fun createBinding(): ViewBinding {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_iknow, null, false)
        BindingViews.required<View>(view, R.id.btn_ok)
        return ViewBinding { view }
    }

    override fun initView() {
        binding?.root?.findViewById<View>(R.id.btn_ok)?.setOnSafeClickListener {
            dismissDialog()
            onViewClick?.invoke(it)
        }
    }

    override fun initData() {
    }
}
