/*
 * Contract for anything that can be closed by a single dismiss() call.
 */
package app.base

interface Dismissible {
    fun dismiss()
}
