package listener

/**
 * Told once an ad flow is over; adShowed is false when no ad was shown.
 */
abstract class AdFinishCallback {
    abstract fun onFinish(adShowed: Boolean)
}
