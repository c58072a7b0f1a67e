/*
 * Bundles text-measurement inputs into a value whose equality and hash cover all five fields,
 * including two constant spacing values, so it can act as a map or set key.
 */
package app.support

class MeasureParam(
    val textSize: Float,
    val width: Int,
    val lineSpace: Float
) {
    val lineMulti = 1.0F
    val letterSpace = 0.01F

    override fun hashCode(): Int {
        var result = textSize.hashCode()
        // Uses the usual 31-multiplier combine, with width added directly as an Int.
        result = 31 * result + width
        result = 31 * result + lineSpace.hashCode()
        result = 31 * result + lineMulti.hashCode()
        result = 31 * result + letterSpace.hashCode()
        return result
    }

    override fun toString(): String {
        return "MeasureParam(" +
                "textSize=$textSize, " +
                "width=$width, " +
                "lineSpace=$lineSpace, " +
                "lineMulti=$lineMulti, " +
                "letterSpace=$letterSpace" +
                ')'
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MeasureParam) return false

        // Float.compare counts NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // Float.hashCode, so equal objects hash alike.
        return java.lang.Float.compare(textSize, other.textSize) == 0 && width == other.width && java.lang.Float.compare(
            lineSpace,
            other.lineSpace
        ) == 0 && java.lang.Float.compare(lineMulti, other.lineMulti) == 0 && java.lang.Float.compare(
            letterSpace,
            other.letterSpace
        ) == 0
    }
}
