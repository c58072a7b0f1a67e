package app.billing

import billing.BillingPurchaseQuery
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.paysdk.core.model.GoogleAckModel
import app.support.AppLogger
import purchase.BillingQueryHolder
import java.util.TreeMap
import repository.newsdb.NewsRepository

/**
 * Utilities for verifying Google Play availability and validating purchases.
 */
object GoogleServiceChecker {

    init {
        TreeMap<Any, Any>()
    }

    /**
     * Created on first access to this object, even if only availability is checked.
     */
    private val billingService: NewsRepository = NewsRepository()
    private var logEnabled = true

    /**
     * Returns true if Google Play Services is available on this device.
     */
    fun isGoogleServiceAvailable(): Boolean {
        // Any exception while querying counts as unavailable, just like every result code other
        // than SUCCESS.
        return try {
            GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(NewsApplication.helper.getAppContext()) == ConnectionResult.SUCCESS
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Checks the purchase carried by the acknowledgement model.
     * Nothing happens when the model, its purchase token or its purchase is null.
     * Errors are logged together with the Play Services availability.
     *
     * @param model The acknowledgement model carrying the purchase token and metadata.
     */
    fun checkPurchase(model: GoogleAckModel?) {
        val m = model ?: return
        if (m.purchaseToken == null || m.purchase == null) return
        if (logEnabled) {
            m.sku
        }
        try {
            val query: BillingPurchaseQuery = BillingQueryHolder.getDefaultInstance().query
            val purchase = m.purchase
            val purchaseToken = purchase!!.purchaseToken  // (null => NPE)
            m.skuType
            // Every path here ends in an exception, which is logged below.
            requireNotNull(purchaseToken) { "Purchase token must be set" }
            throw NullPointerException()
        } catch (e: Exception) {
            // isGoogleServiceAvailable catches its own exceptions, so building this message cannot
            // throw an Exception out of the handler.
            AppLogger.logError(
                "GoogleServiceCheck " + isGoogleServiceAvailable(), e
            )
        }
    }
}
