/*
 * One lazily created BillingManager holds a Client with three things: the BillingClient, the
 * FollowState whose listeners it uses, and a cache of ProductDetails by product id. connect must
 * run before the other calls. Until then there is no client, and there is no state to give the
 * product type, so those calls return without doing anything. launchPurchase uses the cache when
 * it has the product. Otherwise it queries the product's details and starts the flow from the
 * query's callback.
 */
package billing

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.telrenia.android.localnews.NewsApplication
import query.FollowState
import query.SkuQuery
import java.util.concurrent.ConcurrentHashMap

/** The one Play Billing connection of the app. */
class BillingManager private constructor() {

    val client = Client()

    /** Opens the connection for a FollowState and keeps the product details it has queried. */
    class Client {
        private var billingClient: BillingClient? = null
        private var state: FollowState? = null
        private val productDetails = ConcurrentHashMap<String, ProductDetails>()

        // Each connect ends the previous client before building a new one, so only the newest
        // state's listener gets purchase updates and the setup callback. The details cache
        // survives reconnects.
        fun connect(state: FollowState) {
            this.state = state
            billingClient?.endConnection()
            billingClient = BillingClient.newBuilder(NewsApplication.getAppContext())
                .setListener(state.stateListener)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build()
                .also { it.startConnection(state.stateListener) }
        }

        fun queryPurchases(listener: PurchasesResponseListener) {
            // The product type comes from the connected state's query. Before connect this returns
            // at once, and the listener is never called.
            val productType = state?.query?.productType ?: return
            billingClient?.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(productType).build(),
                listener
            )
        }

        // This only fills the details cache for the query's products and ignores the outcome; an
        // empty sku list sends no query.
        fun getSkuItemList2(query: SkuQuery) {
            queryDetails(query.productType, query.skusList) {}
        }

        /** Starts the Play purchase flow for one product, querying its details first when needed. */
        fun launchPurchase(activity: Activity, productId: String) {
            val productType = state?.query?.productType ?: return
            val details = productDetails[productId]
            if (details != null) {
                // The flow is launched on the UI thread, whether the details come from the cache
                // or from the query callback.
                activity.runOnUiThread { launchFlow(activity, details) }
                return
            }
            queryDetails(productType, listOf(productId)) {
                // If the query failed or did not return this product, the cache still lacks it. In
                // that case no flow starts and the caller is not told.
                productDetails[productId]?.let { activity.runOnUiThread { launchFlow(activity, it) } }
            }
        }

        private fun launchFlow(activity: Activity, details: ProductDetails) {
            // For a subscription the first offer's token is used. A product without subscription
            // offers sets no token.
            val params = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(details)
                .apply { details.subscriptionOfferDetails?.firstOrNull()?.let { setOfferToken(it.offerToken) } }
                .build()
            billingClient?.launchBillingFlow(
                activity,
                BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(params)).build()
            )
        }

        private fun queryDetails(productType: String, productIds: List<String>, done: () -> Unit) {
            val client = billingClient ?: return
            // An empty list returns before any query is made, so done is not called.
            if (productIds.isEmpty()) return
            val products = productIds.map {
                QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(productType).build()
            }
            client.queryProductDetailsAsync(
                QueryProductDetailsParams.newBuilder().setProductList(products).build()
            ) { result, list ->
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    // Only an OK response writes to the cache. Entries are replaced by product id
                    // and never removed.
                    list.forEach { productDetails[it.productId] = it }
                }
                // done runs after every response, successful or not.
                done()
            }
        }
    }

    companion object {
        /**
         * The instance is built on first access; lazy synchronizes that creation by default.
         */
        @JvmStatic
        val instance: BillingManager by lazy { BillingManager() }
    }
}
