/*
 * Holds mutable four-side float margins, zero by default, with a compact toString.
 */
package app.fx.config

data class FxBorderMargin(
    var top: Float = 0f, var left: Float = 0f,
    var bottom: Float = 0f, var right: Float = 0f
) {
    override fun toString() = "FxBorderMargin(t=$top, l=$left, b=$bottom, r=$right)"
}
