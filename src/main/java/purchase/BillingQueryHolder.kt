package purchase

import billing.BillingPurchaseQuery

/** Holds the app's one BillingPurchaseQuery. */
class BillingQueryHolder private constructor() {

    val query = BillingPurchaseQuery()

    companion object {
        private val instance by lazy { BillingQueryHolder() }

        @JvmStatic
        fun getDefaultInstance(): BillingQueryHolder = instance
    }
}
