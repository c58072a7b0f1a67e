package com.telrenia.android.localnews.network.rsp.pay

import android.content.Context

/** A VIP product; discount is the saving text, empty when there is none; buy = already bought. */
data class SkuItem(
    val sku: String = "",
    val name: String? = "",
    val price: String? = "",
    val originPrice: String? = "",
    val discount: String? = "",
    val period: String? = "",
    val desc: String? = "",
) {
    var buy: Boolean = false

    fun showDesc(): String = desc.orEmpty()

    fun showPrice(): String = price.orEmpty()

    fun showOriginPrice(): String = originPrice.orEmpty()

    fun showDiscount(context: Context): String? = discount
}
