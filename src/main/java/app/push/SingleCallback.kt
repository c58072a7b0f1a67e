/*
 * A callback for a single value: onSuccess delivers the value, and onFailure carries no error
 * detail.
 */
package app.push

interface SingleCallback<T> {
    fun onSuccess(t: T)

    fun onFailure()
}
