package purchase

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import billing.BillingManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import viewmodel.VipViewModel

/**
 * Billing state of the VIP screen. Once connected, the owned products are queried and the last
 * one becomes the selected product id; a finished purchase does the same. VIP itself is granted by
 * the server, never here.
 */
class VipState(val owner: ComponentActivity) : BillingClientStateListener, PurchasesUpdatedListener {

    private val viewModel: VipViewModel
        get() = ViewModelProvider(owner)[VipViewModel::class.java]

    override fun onBillingSetupFinished(result: BillingResult) {
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            viewModel.errorMessage.postValue(result.debugMessage)
            return
        }
        BillingManager.instance.client.queryPurchases { queryResult, purchases ->
            if (queryResult.responseCode == BillingClient.BillingResponseCode.OK) {
                postProductIds(purchases)
            }
        }
    }

    override fun onBillingServiceDisconnected() {
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        if (result.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            postProductIds(purchases)
        } else if (result.responseCode != BillingClient.BillingResponseCode.USER_CANCELED) {
            viewModel.errorMessage.postValue(result.debugMessage)
        }
    }

    private fun postProductIds(purchases: List<Purchase>) {
        val productIds = purchases.flatMap { it.products }
        viewModel.selectedProductId.postValue(productIds.lastOrNull() ?: "")
    }
}
