/*
 * Colours TabLayout tab labels for a NewsFragment. A selected tab's text turns white and the
 * indicator view takes that tab's colour from fragment.tabColors. An unselected tab's text takes
 * its tab colour instead. Only tabs whose custom view is a TextView are styled.
 */
package app.home.viewmodel

import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.localnews.android.telrenia.kr.R

class TabSelectionListener(private val fragment: NewsFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        if (tab == null) return
        (tab.customView as? TextView)?.run {
            setTextColor(fragment.resources.getColor(R.color.white, null))
            // 颜色按7个一组循环
            val index = (tab.position + 7) % 7
            fragment.binding?.indicatorView?.run {
                setBackgroundResource(fragment.tabColors[index])
            }
            tab.customView?.isSelected
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        if (tab == null) return
        (tab.customView as? TextView)?.run {
            val index = (tab.position + 7) % 7
            setTextColor(fragment.resources.getColor(fragment.tabColors[index], null))
            tab.customView?.isSelected
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }
}
