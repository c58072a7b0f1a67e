package ads.idcallback

/** The two open-screen sources the splash screen picks between by price. */
object NovamobAdUtil {
    val mopAd = AdManager.AdSlot("open_screen_mop")
    val audienceAd = AdManager.AdSlot("open_screen_audience")

    fun isMopAdReady() = mopAd.isReady() != null

    fun isAudienceAdReady() = audienceAd.isReady() != null
}
