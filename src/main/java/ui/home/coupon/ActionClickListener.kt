/*
 * Routes a click to one of three actions chosen by the integer type: finishing the host activity
 * of a CouponFragment, deleting everything in an OfflineNewsActivity and hiding its delete button,
 * or dismissing a CommonToolbarPop. The instance is cast to the class each branch needs, so a type
 * that does not match the instance throws ClassCastException.
 */
package ui.home.coupon

import android.view.View
import com.telrenia.android.localnews.ui.news.offline.OfflineNewsActivity
import app.popup.CommonToolbarPop
import com.telrenia.android.localnews.ui.home.coupon.CouponFragment

class ActionClickListener(
    private val instance: Any,
    private val type: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fun onFragmentAction() {
            (instance as CouponFragment).run {
                requireActivity().finish()
            }
        }

        fun onActivityAction1() {
            (instance as OfflineNewsActivity).run {
                viewModel.deleteAll()
                binding.btnDel.visibility = View.GONE
            }
        }

        fun onActivityAction2() {
            (instance as CommonToolbarPop).run {
                dismissAndNotify()
            }
        }
        // Any type other than 0 or 1 falls through to the CommonToolbarPop branch.
        when (type) {
            TYPE_FRAGMENT_DISMISS -> onFragmentAction()
            TYPE_ACTIVITY_DELETE -> onActivityAction1()
            else -> onActivityAction2()
        }
    }

    companion object {
        const val TYPE_FRAGMENT_DISMISS = 0
        const val TYPE_ACTIVITY_DELETE = 1
    }
}
