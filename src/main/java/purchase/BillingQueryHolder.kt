package purchase

import billing.BillingPurchaseQuery
import query.FollowState

/** Holds the app's one BillingPurchaseQuery. */
class BillingQueryHolder private constructor() {

    val query = BillingPurchaseQuery()

    companion object {
        private val instance by lazy { BillingQueryHolder() }

        @JvmStatic
        fun getDefaultInstance(): BillingQueryHolder = instance
    }
}

/** Queries the purchases of the product type a billing connection was opened with. */
interface PurchaseQuery {
    fun queryPurchases(state: FollowState): PurchaseQuery
}
