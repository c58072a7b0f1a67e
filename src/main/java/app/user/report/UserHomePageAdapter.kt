/*
 * Supplies the two pages of the user home page pager, each a UserReactionAndPostFragment for the
 * activity's userId that differs only in its first argument.
 */
package app.user.report

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.mycontent.viewmodel.UserReactionAndPostFragment
import com.telrenia.android.localnews.ui.user.UserHomePageActivity

class UserHomePageAdapter(
    val activity: UserHomePageActivity,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    /**
     * Positions 0 and 1 pass 0 and 1; any other position falls back to 0, though getItemCount
     * keeps positions within 0 and 1.
     */
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> UserReactionAndPostFragment.factory.newInstance(0, activity.userId)
            1 -> UserReactionAndPostFragment.factory.newInstance(1, activity.userId)
            else -> UserReactionAndPostFragment.factory.newInstance(0, activity.userId)
        }
    }

    /**
     * TabLayoutMediator builds one tab per item, so this count is also the tab count.
     */
    override fun getItemCount(): Int {
        return 2
    }
}
