package callback

/**
 * Told once an ad is gone; byUser is true when the user closed it.
 */
abstract class AdCallback {
    abstract fun onClose(byUser: Boolean)
}
