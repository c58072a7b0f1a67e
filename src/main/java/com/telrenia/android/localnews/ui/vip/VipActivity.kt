/*
 * Subscription screen that connects the billing client for "subs" products, with VipState as the
 * listener, and asks the view model for the goods. Two LiveData observers drive the screen.
 * skuItems builds the goods list the first time and sends later lists to restoreSkus.
 * purchaseState marks bought items, queries details for the purchased ids, refreshes the list and
 * closes the loading dialog. Recover shows that dialog and fetches the goods again, so skuAdapter
 * and subscribeDialog are the state shared between the click handler and the observers.
 */
package com.telrenia.android.localnews.ui.vip

import localnews.api.UserCenter
import app.adapter.SkuListAdapter
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.text.TextUtils
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBinding
import app.analytics.BaseBindingActivity
import billing.BillingManager
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.network.rsp.pay.SkuItem
import com.tencent.mmkv.MMKV
import databinding.ActivityVipBinding
import ui.dialog.LoadingDialog
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import purchase.VipState
import query.FollowState
import query.ProductQuery
import query.SkuQuery
import app.billing.GoogleServiceChecker
import app.support.Analytics
import app.support.AppDispatchers
import app.support.AppLogger
import app.support.setOnSafeClickListener
import viewmodel.VipViewModel
import viewmodel.fetchSkus
import viewmodel.restoreSkus

class VipActivity : BaseBindingActivity<ActivityVipBinding>() {

    companion object {
        /**
         * One LoadingDialog per activity is created lazily and reused; purchaseState's observer
         * dismisses this same instance.
         */
        fun showSubscribeDialog(activity: VipActivity) {
            if (activity.subscribeDialog == null) {
                activity.subscribeDialog = LoadingDialog()
            }
            activity.subscribeDialog?.showInternal(activity.supportFragmentManager)
        }
    }

    /**
     * Stays null until Recover is first tapped, so the dismiss in purchaseState does nothing
     * before that.
     */
    private var subscribeDialog: LoadingDialog? = null

    /**
     * Whether this is null decides how a goods list is used: null means the first fill, and
     * non-null means a restore.
     */
    private var skuAdapter: SkuListAdapter? = null

    val viewModel: VipViewModel by viewModels()

    /**
     * Falls back to "Me" when there is no intent or no "from" extra.
     */
    private var fromSource: String = "Me"

    /**
     * Kept per activity object, so Subscription_Show is logged at most once for each instance.
     */
    private var firstShow: Boolean = true

    override fun init() {
        if (firstShow) {
            Analytics.logEvent("Subscription_Show")
            firstShow = false
        }
        setToolbarTitle(getString(R.string.App_Vip_Subscribe))
        mToolbarBinding.actionRightMainMenu.isVisible = false
        fromSource = intent?.getStringExtra("from") ?: "Me"
        // Opening from "Tip_Buy" or "Back_Home" sets force_show_subscribe_done; storage errors are
        // caught so the screen still opens.
        if (fromSource == "Tip_Buy" || fromSource == "Back_Home") {
            try {
                MMKV.defaultMMKV().encode("force_show_subscribe_done", true)
            } catch (e: Exception) {
                e.toString()
            }
        }

        // A storage error reads as "not shown yet".
        val showed = try {
            MMKV.defaultMMKV().decodeBool("vip_activity_show", false)
        } catch (e: Exception) {
            e.toString()
            false
        }
        if (!showed) {
            try {
                MMKV.defaultMMKV().encode("vip_activity_show", true)
            } catch (e: Exception) {
                e.toString()
            }
        }

        val user = UserCenter.getUserPower()
        // A null user or a non-VIP user never sees the underlined cancel action.
        if (user?.isVip == true) {
            binding.cancelAction.paint.flags =
                Paint.UNDERLINE_TEXT_FLAG
            binding.cancelAction.isVisible = true
        }

        try {
            // If building the query or connecting throws, errorMessage gets an empty string and
            // the error is logged with whether Google services are available.
            val builder = ProductQuery.Builder().apply {
                setProductType("subs")
            }
            val billingParams = FollowState.Builder().apply {
                setQuery(builder.build())
                setStateListener(VipState(this@VipActivity))
            }.build()
            BillingManager.instance.client.connect(billingParams)
        } catch (e: Exception) {
            viewModel.errorMessage.postValue("")
            AppLogger.logError(
                "GoogleServiceCheck ${GoogleServiceChecker.isGoogleServiceAvailable()}",
                e
            )
        }

        // The right-hand dispatcher in a coroutine context sum replaces the left one, so this runs
        // on AppDispatchers.ioDispatcher; viewModelScope lets the fetch outlive a configuration
        // change.
        viewModel.viewModelScope.launch(Dispatchers.IO + AppDispatchers.ioDispatcher) {
            viewModel.fetchSkus()
        }
        viewModel.skuItems.observe(this@VipActivity) { skuList ->
            if (skuList != null) {
                // The first list fills the goods list, where a tap buys that product; a later one
                // (after Recover) goes to restoreSkus.
                if (skuAdapter == null) {
                    skuList.forEach { sku ->
                        sku.toString()
                    }
                    // The clicked item is cast to SkuItem, and its sku id is what the billing
                    // client buys.
                    skuAdapter = SkuListAdapter(skuList) { _, sku ->
                        BillingManager.instance.client.launchPurchase(this@VipActivity, (sku as SkuItem).sku)
                    }
                    binding.skuList.adapter = skuAdapter
                } else {
                    // Runs on lifecycleScope, so a restore still pending when the activity is
                    // destroyed is cancelled.
                    lifecycleScope.launch {
                        viewModel.restoreSkus(skuList)
                    }
                }
                val skuIds: MutableList<String> = ArrayList()
                skuList.forEach { data ->
                    skuIds.add(data.sku)
                }
            }
        }

        // first is the product id and second the purchased items; a null list skips the whole
        // update, leaving any Recover dialog open.
        viewModel.purchaseState.observe(this@VipActivity) { pair ->
            val purchaseList = pair.second
            val productId = pair.first
            purchaseList?.size
            if (purchaseList != null) {
                // Only with a product id and a VIP user are matching items flagged as bought; for
                // example, productId "a" with items [a, b] marks only a.
                if (!TextUtils.isEmpty(productId) && UserCenter.isVip()) {
                    val currentPurchase: MutableList<SkuItem> = ArrayList()
                    purchaseList.forEach { sku ->
                        if (sku.sku == productId) {
                            currentPurchase.add(sku)
                        }
                    }
                    currentPurchase.map { oldSku ->
                        oldSku.buy = true
                    }
                }
                val skus: MutableList<String> = ArrayList()
                purchaseList.forEach { data ->
                    skus.add(data.sku)
                }
                // A detail query for "subs" is sent for exactly the purchased ids; any failure is
                // printed and the rest of the update still runs.
                if (!skus.isEmpty()) {
                    try {
                        val builder = SkuQuery.Builder()
                            .setProductType("subs")
                        if (skus.size > 0) {
                            builder.setSkusList(Collections.unmodifiableList(skus))
                        }
                        val skuQuery = builder.build()
                        BillingManager.instance.client.getSkuItemList2(skuQuery)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // A restore ends here: the list shows the bought marks and Recover's dialog closes.
                skuAdapter?.let {
                    it.sku = purchaseList
                    it.notifyDataSetChanged()
                }
                // Does not throw after the state is saved.
                subscribeDialog?.dismissAllowingStateLoss()
            }
        }
    }

    override fun createBinding(container: ViewGroup?): ActivityVipBinding {
        return ActivityVipBinding.inflate(layoutInflater, container, false)
    }

    override fun setUpViews() {
        binding.actionRecover.setOnSafeClickListener {
            Analytics.logEvent("Subscription_ResumeSubscribe_Click")
            // The dialog is shown before the fetch, so it stays up until purchaseState delivers a
            // non-null list.
            showSubscribeDialog(this@VipActivity)
            // The goods are fetched again; this second list goes to restoreSkus.
            viewModel.viewModelScope.launch(Dispatchers.IO + AppDispatchers.ioDispatcher) {
                viewModel.fetchSkus()
            }
        }
        binding.cancelAction.setOnSafeClickListener {
            // ACTION_VIEW lets the system pick a browser or store app to open the subscription
            // management page.
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/account/subscriptions")
            )
            startActivity(intent)
        }
    }
}
