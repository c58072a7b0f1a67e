/*
 * Pager adapter that serves fragments from a mutable list and uses each fragment's hash code as
 * its item id, so containsItem can check whether an id still matches a listed fragment. Exceptions
 * thrown while the base adapter binds a holder are caught and reported through Logger instead of
 * propagating.
 */
package app.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder
import com.telrenia.android.localnews.adapter.NewsViewPager2Exception
import crash.Logger

class VideoFragmentAdapter(manager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(
        manager,
        lifecycle
    ) {

    /**
     * Callers fill this list. Positions index into it directly, so every position below itemCount
     * must have an entry.
     */
    val fragments: ArrayList<Fragment> = ArrayList()

    override fun createFragment(position: Int) = fragments[position]

    override fun getItemCount() = fragments.size

    override fun getItemId(position: Int) = fragments[position].hashCode().toLong()

    // Item ids are the fragments' hash codes
    override fun containsItem(itemId: Long): Boolean {
        fragments.forEach {
            if (it.hashCode().toLong() == itemId) {
                it.toString()
                return true
            }
        }
        return false
    }

    override fun onBindViewHolder(holder: FragmentViewHolder, position: Int, payloads: MutableList<Any>) {
        try {
            super.onBindViewHolder(holder, position, payloads)
        } catch (e: Exception) {
            // Only the exception message is kept in the reported NewsViewPager2Exception, and the
            // bind is not retried.
            Logger.instance().report(NewsViewPager2Exception(e.message))
        }
    }
}
