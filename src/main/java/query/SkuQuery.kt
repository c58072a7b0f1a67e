package query

/** The product ids whose Play details are requested, with their product type. */
class SkuQuery private constructor(val productType: String, val skusList: List<String>) {

    class Builder {
        private var productType = "subs"
        private var skusList: List<String> = emptyList()

        fun setProductType(type: String) = apply { productType = type }

        fun setSkusList(skus: List<String>) = apply { skusList = skus }

        fun build() = SkuQuery(productType, skusList)
    }
}
