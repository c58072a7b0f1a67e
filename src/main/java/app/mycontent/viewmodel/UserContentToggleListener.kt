/*
 * Switches which liked-content child fragment is visible when a toggle button becomes checked,
 * hiding one and showing the other in a single child transaction. Unchecked events and ids other
 * than the two buttons do nothing. commitAllowingStateLoss lets the switch commit even after state
 * was saved, at the cost that it may be lost on restore.
 */
package app.mycontent.viewmodel

import com.google.android.material.button.MaterialButtonToggleGroup
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.ui.mycontent.MyContentContainerFragment

class UserContentToggleListener(
    private val fragment: MyContentContainerFragment
) : MaterialButtonToggleGroup.OnButtonCheckedListener {

    override fun onButtonChecked(group: MaterialButtonToggleGroup?, checkedId: Int, isChecked: Boolean) {
        if (isChecked) {
            when (checkedId) {
                R.id.btn_news -> {
                    fragment.childFragmentManager.beginTransaction()
                        .hide(fragment.likeNewsFragment)
                        .show(fragment.likeVideoFragment)
                        .commitAllowingStateLoss()
                }
                R.id.btn_video -> {
                    fragment.childFragmentManager.beginTransaction()
                        .hide(fragment.likeVideoFragment)
                        .show(fragment.likeNewsFragment)
                        .commitAllowingStateLoss()
                }
            }
        }
    }
}
