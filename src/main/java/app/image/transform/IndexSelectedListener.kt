/*
 * A single-method callback that receives a selected index; as a fun interface it can be written as
 * a Kotlin lambda.
 */
package app.image.transform

internal fun interface IndexSelectedListener {
    fun onSelected(index: Int)
}
