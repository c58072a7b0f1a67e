/*
 * Splits the user's content into two child fragments, comment news and comment video. Both are
 * stacked in the fly container and both get this fragment's user id. Each child is built lazily
 * once, so every getter call returns the same instance. JvmName renames the generated property
 * getters so they don't clash with getFirstFragment and getSecondFragment. initView shows only the
 * first child, and initData hooks a toggle listener to the button group.
 */
package com.telrenia.android.localnews.ui.mycontent

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.localnews.android.telrenia.kr.R
import app.base.BaseFragment
import databinding.MyContentFragmentBinding
import listeners.MyContentToggleListener

class MyContentFragment : BaseFragment<ViewBinding>() {

    private val userId by lazy {
        // Missing arguments give 0. The value is read on first use, which is when the first child
        // is built.
        arguments?.getLong("EX_KEY_USER_ID") ?: 0L
    }

    companion object {
    }

    override fun createBinding(): ViewBinding {
        return MyContentFragmentBinding.inflate(layoutInflater)
    }

    @get:JvmName("lazyFirstFragment")
    private val firstFragment by lazy {
        val fragment = MyContentCommentNewsFragment()
        fragment.arguments = Bundle().apply {
            putLong("EX_KEY_USER_ID", userId)
        }
        fragment
    }

    fun getFirstFragment() = firstFragment

    @get:JvmName("lazySecondFragment")
    private val secondFragment by lazy {
        val fragment = MyContentCommentVideoFragment()
        fragment.arguments = Bundle().apply {
            putLong("EX_KEY_USER_ID", userId)
        }
        fragment
    }

    fun getSecondFragment() = secondFragment

    override fun initView() {
        // The second child is added before the first and then hidden, so only the first is visible
        // at start.
        childFragmentManager.beginTransaction()
            .add(R.id.fly, getSecondFragment())
            .add(R.id.fly, getFirstFragment())
            .hide(getSecondFragment())
            .show(getFirstFragment())
            .commitAllowingStateLoss()
    }

    /**
     * A null binding skips registration. The cast relies on createBinding returning a
     * MyContentFragmentBinding.
     */
    override fun initData() {
        (binding as MyContentFragmentBinding?)?.toggleGroup?.addOnButtonCheckedListener(
            MyContentToggleListener(
                this
            )
        )
    }
}
