/*
 * Hosts two child list fragments for one user, MyContentLikeNewsFragment and
 * MyContentLikeVideoFragment, and switches between them with a two-button toggle group. initView
 * adds both once, and initData's listener then only shows one and hides the other.
 */
package com.telrenia.android.localnews.ui.mycontent

import android.os.Bundle
import app.base.BaseFragment
import app.databinding.MyContentContainerBinding
import com.localnews.android.telrenia.kr.R

class MyContentContainerFragment : BaseFragment<MyContentContainerBinding>() {

    private val userId by lazy {
        arguments?.getLong("EX_KEY_USER_ID") ?: 0L
    }

    /**
     * Created lazily and given the same user id that this fragment received (0 if none), so both
     * children load data for the same user.
     */
    val likeNewsFragment by lazy {
        MyContentLikeNewsFragment().apply {
            arguments = Bundle().apply {
                putLong("EX_KEY_USER_ID", userId)
            }
        }
    }

    val likeVideoFragment by lazy {
        MyContentLikeVideoFragment().apply {
            arguments = Bundle().apply {
                putLong("EX_KEY_USER_ID", userId)
            }
        }
    }

    override fun createBinding(): MyContentContainerBinding {
        return MyContentContainerBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // Both children are added once, with the news list visible and the video grid hidden.
        // Switching tabs then only shows or hides them, so each keeps its loaded state.
        childFragmentManager.beginTransaction()
            .add(R.id.fly, likeVideoFragment)
            .add(R.id.fly, likeNewsFragment)
            .hide(likeVideoFragment)
            .show(likeNewsFragment)
            .commitAllowingStateLoss()
    }

    override fun initData() {
        // Uncheck events are ignored, so only the newly checked button triggers a transaction and
        // each switch commits once. commitAllowingStateLoss lets the switch commit even after
        // state has been saved, although such a change may then not be restored.
        binding?.toggleGroup?.addOnButtonCheckedListener { _, checkedId, isChecked ->
            when (checkedId) {
                R.id.btn_left -> {
                    if (isChecked) {
                        childFragmentManager.beginTransaction().show(likeNewsFragment)
                            .hide(likeVideoFragment)
                            .commitAllowingStateLoss()
                    }
                }

                R.id.btn_right -> {
                    if (isChecked) {
                        childFragmentManager.beginTransaction().show(likeVideoFragment)
                            .hide(likeNewsFragment)
                            .commitAllowingStateLoss()
                    }
                }
            }
        }
    }

    companion object
}
