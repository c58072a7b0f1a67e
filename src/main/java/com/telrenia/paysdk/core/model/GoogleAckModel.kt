package com.telrenia.paysdk.core.model

import com.android.billingclient.api.Purchase

/** A purchase waiting for acknowledgement, with the product it was bought for. */
class GoogleAckModel(
    var purchaseToken: String? = null,
    var purchase: Purchase? = null,
    var sku: String? = null,
    var skuType: String? = null
)
