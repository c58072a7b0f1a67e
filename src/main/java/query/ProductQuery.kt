package query

/** The product type ("inapp" or "subs") the billing connection works with. */
class ProductQuery private constructor(val productType: String) {

    class Builder {
        private var productType = "subs"

        fun setProductType(type: String) = apply { productType = type }

        fun build() = ProductQuery(productType)
    }
}
