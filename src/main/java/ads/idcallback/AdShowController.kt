package ads.idcallback

/** What the screen showing a full-screen ad does as the ad goes through its life. */
abstract class AdShowController {
    abstract fun onAdFailed()

    abstract fun onAdShown(platformId: Int?)

    abstract fun onClose()

    abstract fun onAdClicked()
}
