/*
 * Shows consume categories as tabs over a ViewPager2. initView first restores the last saved list
 * from MMKV, and initData then refreshes it from the network. The cache is a count under
 * key_consume_category_array_index plus one JSON entry per index. initData writes it and initView
 * reads it, so both must use the same keys. The shared categories list supplies the tab titles and
 * is replaced in place on the main thread, after which the pager adapter is notified.
 * onDestroyView detaches the mediator and the adapter from the old view.
 */
package com.telrenia.android.localnews.ui.home.coupon

import localnews.api.UserCenter
import localnews.api.UserSingleton
import androidx.lifecycle.lifecycleScope
import app.city.CityLocator
import com.telrenia.android.localnews.network.req.CityReq
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import android.text.TextUtils
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.facebook.internal.GsonProvider
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.network.rsp.ConsumeCategory
import com.tencent.mmkv.MMKV
import ui.home.coupon.ConsumeCategoryAdapterBase
import ui.home.coupon.ConsumeCategoryPagerAdapter
import ui.home.coupon.CouponCache
import app.databinding.FragmentCouponBinding
import app.base.BaseFragment
import crash.Logger
import app.support.Analytics
import app.support.AppStoreOpener
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

class CouponFragment : BaseFragment<ViewBinding>() {
    companion object {
        const val INITIAL_PAGE = 0
    }

    /**
     * Set in initView and kept so onDestroyView can detach it.
     */
    var tabMediator: TabLayoutMediator? = null
    /**
     * The last selected page, updated by the page callback and reapplied after the adapter is set,
     * so a recreated view reopens the same tab.
     */
    var currentPosition = INITIAL_PAGE

    val couponCache = CouponCache()
    /**
     * The backing list for the tab titles, filled from the persisted cache and then from the
     * server response; it is only changed in place, so its reference never changes.
     */
    val categories = ArrayList<ConsumeCategory>()

    /**
     * Checks the required child views in order, and each step records the ID it is about to look
     * up before looking. If the pager is absent, for example, missingId is R.id.pager when the
     * chain falls through. The binding is built only after all five lookups succeed.
     */
    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.fragment_consume, null, false)
        var missingId = R.id.app_bar_layout
        if (ViewBindings.findChildViewById<LinearLayoutCompat>(view, R.id.app_bar_layout) != null) {
            missingId = R.id.empty_containt
            val emptyContaint = ViewBindings.findChildViewById<FrameLayout>(view, R.id.empty_containt)
            if (emptyContaint != null) {
                missingId = R.id.pager
                val pager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.pager)
                if (pager != null) {
                    missingId = R.id.tab_layout
                    val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, R.id.tab_layout)
                    if (tabLayout != null) {
                        missingId = R.id.tv_back
                        val tvBack = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.tv_back)
                        if (tvBack != null) {
                            return FragmentCouponBinding(
                                view as ConstraintLayout,
                                emptyContaint,
                                pager,
                                tabLayout,
                                tvBack
                            )
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed, with missingId holding that view's ID.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initView() {
        (binding as FragmentCouponBinding?)?.run {
            val vpCategory = pager
            AppStoreOpener.bindPager(vpCategory)

            //持久化恢复categories
            var tempStr = ""
            val tempCategoryList: MutableList<ConsumeCategory> = ArrayList()
            try {
                // A missing key gives MMKV's default of 0, and a read failure also counts as 0, so
                // nothing is restored.
                val persistCount = try {
                    MMKV.defaultMMKV().decodeInt("key_consume_category_array_index")
                } catch (e: Exception) {
                    e.toString()
                    0
                }
                // Index i maps to key_consume_category followed by i. Empty or missing entries are
                // skipped, so the restored list can be shorter than the stored count.
                repeat(persistCount) { index ->
                    tempStr = try {
                        MMKV.defaultMMKV().decodeString("key_consume_category" + index) ?: ""
                    } catch (e: Exception) {
                        e.toString()
                        ""
                    }
                    if (!TextUtils.isEmpty(tempStr)) {
                        val gson = GsonProvider.getGson()
                        // A parse failure here ends the loop and the catch below deletes the
                        // stored cache. Entries already parsed stay in tempCategoryList and are
                        // still used.
                        tempCategoryList.add(
                            gson.fromJson(tempStr, ConsumeCategoryAdapterBase().type)
                        )
                    }
                }
            } catch (t: Throwable) {
                // Logs the user, the last raw entry and the error, then removes every indexed
                // entry and the count, so later restores start from an empty cache.
                try {
                    val tempUser = UserCenter.user?.toString() ?: ""
                    Logger.instance.debug("User", tempUser)
                    Logger.instance.debug(
                        "Data",
                        "MMKV getArray key key_consume_category" + ", tempValue ${tempStr}, class ${ConsumeCategory::class}"
                    )
                    Logger.instance.error(t = t)

                    val kv = MMKV.defaultMMKV()
                    val persistCount = try {
                        MMKV.defaultMMKV().decodeInt("key_consume_category_array_index")
                    } catch (e: Exception) {
                        e.toString()
                        0
                    }
                    repeat(persistCount) { index ->
                        kv.removeValueForKey("key_consume_category" + index)
                    }
                    kv.removeValueForKey("key_consume_category_array_index")
                } catch (e: Exception) {
                    e.toString()
                }
            }

            // An empty restore leaves categories untouched, keeping any list held from an earlier
            // view of this fragment.
            if (tempCategoryList.isNotEmpty()) {
                categories.clear()
                categories.addAll(tempCategoryList)
            }
            (binding as FragmentCouponBinding?)?.run {
                // The adapter gets childFragmentManager and the view lifecycle, which ties its
                // pages to this view rather than to the fragment.
                val adapter = ConsumeCategoryPagerAdapter(
                    this@CouponFragment,
                    childFragmentManager,
                    viewLifecycleOwner.lifecycle
                )
                pager.adapter = adapter

                // Tab titles are read from categories by position, so the list needs an entry for
                // each position the mediator asks for.
                tabMediator = TabLayoutMediator(
                    tabLayout,
                    pager
                ) { tab, position ->
                    tab.text = categories[position].name
                }.also { it.attach() }
                // Passing false jumps to the saved page without the scroll animation.
                pager.setCurrentItem(currentPosition, false)
            }
            // Keeps one page on each side of the current one alive off screen.
            vpCategory.setOffscreenPageLimit(1)
            vpCategory.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // The position is stored before logging, so a failed name lookup cannot lose
                    // it; any throw from the analytics line is swallowed.
                    currentPosition = position
                    try {
                        Analytics.logEvent("Home_" + categories[position].name + "_Show")
                    } catch (t: Throwable) {
                    }
                }
            })
        }
    }

    override fun initData() {
        (binding as FragmentCouponBinding?)?.run {
            tvBack?.setOnClickListener { activity?.onBackPressed() }
        }
        // The current city's categories, stored the way initView restores them.
        lifecycleScope.launch(Dispatchers.IO) {
            // Runs on the IO dispatcher; the request carries the current city state name and
            // service city id from CityLocator.
            UserSingleton.collectFlow(UserSingleton.requestFlow {
                getConsumeCategories(CityReq(CityLocator.getCityStateName(), CityLocator.getServiceCityId2()))
            }) { resp ->
                try {
                    val kv = MMKV.defaultMMKV()
                    // Writes each category at its index and then the count, which is the layout
                    // initView reads. Older entries past the new count remain but are never read,
                    // because the count caps the restore loop.
                    resp.list.forEachIndexed { i, c -> kv.encode("key_consume_category$i", GsonProvider.getGson().toJson(c)) }
                    kv.encode("key_consume_category_array_index", resp.list.size)
                } catch (e: Exception) {
                    e.toString()
                }
                // categories is changed only on the main thread, where the tab titles are also
                // read.
                withContext(Dispatchers.Main) {
                    // An empty response keeps the current list, and an equal one skips the
                    // refresh. The check uses list equality, so it depends on ConsumeCategory's
                    // equals.
                    if (resp.list.isNotEmpty() && resp.list != categories) {
                        categories.clear()
                        categories.addAll(resp.list)
                        (binding as FragmentCouponBinding?)?.pager?.adapter?.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching unhooks the mediator from the old tabs and pager; initView creates a new one
        // for the next view.
        tabMediator?.detach()
        tabMediator = null
        (binding as FragmentCouponBinding?)?.run {
            // Clearing the adapter detaches it from the destroyed pager; initView sets a fresh
            // one.
            pager.adapter = null
        }
    }

}
