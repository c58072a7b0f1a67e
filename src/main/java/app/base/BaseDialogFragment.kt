/*
 * Base class for dialogs whose content comes from a ViewBinding. onCreateView builds the binding
 * and calls onPrepare, then onViewCreated runs initView and initData, and onDestroyView drops the
 * binding. Showing goes through a transaction that removes the fragment and then adds it again.
 * Each dismissal notifies an optional Dismissible.
 */
package app.base

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.localnews.android.telrenia.kr.R

abstract class BaseDialogFragment<T : ViewBinding> : DialogFragment() {
    /**
     * Set only between onCreateView and onDestroyView, so subclasses can read it only while the
     * view exists.
     */
    var binding: T? = null
    var dismissListener: Dismissible? = null
    var canceled = false
    var shown = false

    /**
     * Lets the dialog be cancelled, including by a touch outside its window.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogThemeStatus)
    }

    /**
     * Final, so every subclass keeps the same order: first create the binding, then run onPrepare,
     * then return the root view.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = createBinding()
        onPrepare()
        return binding?.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /**
     * 可用于在initView之前配置一些数据
     */
    open fun onPrepare() {}

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    abstract fun createBinding(): T

    abstract fun initView()

    abstract fun initData()

    fun show(fragmentManager: FragmentManager, dismissListener: Dismissible) {
        this.dismissListener = dismissListener
        showInternal(fragmentManager)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft = manager.beginTransaction()
            // Removes this fragment and commits that at once, then adds it under the tag. State
            // loss is allowed, and any throwable is swallowed without notice.
            ft.remove(this).commitNowAllowingStateLoss()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        } catch (t: Throwable) {
        }
    }

    open fun showDialog(manager: FragmentManager, tag: String? = null) {
        show(manager, tag)
    }

    fun dismissDialog() {
        dismissAllowingStateLoss()
    }

    /**
     * Uses the class name as the fragment tag.
     */
    open fun showInternal(fragmentManager: FragmentManager) {
        show(fragmentManager, this.javaClass.toString())
    }
}
