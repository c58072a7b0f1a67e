/*
 * Loading dialog with an optional tip, which initView reads from the arguments. A non-empty tip is
 * shown, otherwise the tip view is gone.
 */
package ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import app.base.BaseDialogFragment
import basebinding.LoadingBinding

class LoadingDialog : BaseDialogFragment<LoadingBinding>() {

    val TIP_ARG_KEY = "ex_key_tip"

    override fun createBinding(): LoadingBinding {
        return LoadingBinding.inflate(LayoutInflater.from(context))
    }

    override fun initData() {}

    override fun initView() {
        val tip = arguments?.getString(TIP_ARG_KEY) ?: ""
        if (tip.isNotEmpty()) {
            binding?.tip?.apply {
                visibility = View.VISIBLE
                text = tip
            }
        } else {
            binding?.tip?.visibility = View.GONE
        }
    }

    fun isDialogShowing() = dialog?.isShowing ?: false

    /**
     * Replaces all arguments, so call it before the dialog is shown. setArguments throws once the
     * fragment's state is saved.
     */
    fun setTip(tip: String) {
        arguments = Bundle().apply {
            putString(TIP_ARG_KEY, tip)
        }
    }
}
