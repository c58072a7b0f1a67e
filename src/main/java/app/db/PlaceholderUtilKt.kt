package app.db

/**
 * Utility method to append placeholders for parameters.
 */
fun StringBuilder.appendPlaceholders(count: Int) {
    // A count of 3 gives "?,?,?"; zero or negative appends nothing.
    for (i in 0 until count) {
        append("?")
        if (i < count - 1) {
            append(",")
        }
    }
}
