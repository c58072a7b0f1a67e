/*
 * Holds mutable minimum and maximum width and height limits, all zero by default.
 */
package app.fx.config

data class FxBoundaryConfig(
    var minWidth: Float = 0f, var maxWidth: Float = 0f,
    var minHeight: Float = 0f, var maxHeight: Float = 0f
) {
    /**
     * Overwrites all four limits from other in place and returns this, so calls can chain.
     */
    fun copyFrom(other: FxBoundaryConfig): FxBoundaryConfig {
        minWidth = other.minWidth; maxWidth = other.maxWidth
        minHeight = other.minHeight; maxHeight = other.maxHeight
        return this
    }

    override fun toString() = "FxBoundaryConfig(minW=$minWidth, maxW=$maxWidth, minH=$minHeight, maxH=$maxHeight)"
}
