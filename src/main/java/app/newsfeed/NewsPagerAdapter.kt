/*
 * Supplies a fixed list of ready-made fragments to a ViewPager2, hosted in the given fragment's
 * child fragment manager and tied to its lifecycle. Position maps directly to list index, so the
 * list order is the page order and the list size is the page count.
 */
package app.newsfeed

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder

class NewsPagerAdapter constructor(private val fragmentList: ArrayList<Fragment>, fragment: Fragment): FragmentStateAdapter(fragment.childFragmentManager, fragment.lifecycle) {
    override fun onBindViewHolder(
        holder: FragmentViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Any exception from the base bind is printed and not rethrown.
        try {
            super.onBindViewHolder(holder, position, payloads)
        }catch (e:Exception){
            e.printStackTrace()
        }

    }
    override fun createFragment(position: Int): Fragment {
        // Returns the stored instance rather than creating a new one; position must be within
        // fragmentList.
        return fragmentList[position]
    }

    override fun getItemCount(): Int {
        return fragmentList.size
    }
}
