/*
 * Switches MyContentFragment between its two child fragments from a two-button toggle group: a
 * checked left button shows the first child, a checked right button the second, each in one
 * hide-and-show transaction.
 */
package listeners

import com.google.android.material.button.MaterialButtonToggleGroup
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.ui.mycontent.MyContentFragment

/**
 * Shows the child of the newly checked button and hides the other; uncheck events are skipped.
 */
class MyContentToggleListener(
    private val fragment: MyContentFragment
) : MaterialButtonToggleGroup.OnButtonCheckedListener {

    override fun onButtonChecked(group: MaterialButtonToggleGroup?, checkedId: Int, isChecked: Boolean) {
        // Switching buttons also fires an uncheck for the old one, which would otherwise show its
        // child again.
        if (!isChecked) return
        when (checkedId) {
            R.id.btn_left -> fragment.childFragmentManager.beginTransaction()
                .hide(fragment.getSecondFragment())
                .show(fragment.getFirstFragment())
                .commitAllowingStateLoss()
            R.id.btn_right -> fragment.childFragmentManager.beginTransaction()
                .hide(fragment.getFirstFragment())
                .show(fragment.getSecondFragment())
                .commitAllowingStateLoss()
        }
    }
}
