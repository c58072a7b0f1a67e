/*
 * Returns the plain Long sum of two cache sizes.
 */
package app.home.viewmodel

internal fun newsCacheSizeSum(a: Long, b: Long): Long {
    return a + b
}
