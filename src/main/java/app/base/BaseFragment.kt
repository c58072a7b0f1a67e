/*
 * Base class for fragments built from a ViewBinding. onCreateView creates the binding, and
 * onViewCreated then calls initView, initData and initListener in that order. onDestroyView clears
 * the binding, so it is null outside the view's lifetime.
 */
package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class BaseFragment<T : ViewBinding> : Fragment() {
    var binding: T? = null
    var ready: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = createBinding()
        return binding?.root
    }

    override fun onDestroyView() {
        // Cleared before super, so the binding does not keep a reference to the old view.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
        initListener()
    }

    abstract fun createBinding(): T

    abstract fun initView()

    open fun initData() {}

    open fun initListener() {}
}
