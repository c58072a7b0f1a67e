package adload

import ads.idcallback.AdManager

/** The app's ad loaders by placement; each keeps refilling itself until its auto load is stopped. */
object AdPreloader {
    val appOpenLoader = AdManager.appOpenAd
    val interstitialLoader = AdManager.mainInterstitial
    val homeNativeLoader = AdManager.nativeAd
    val detailNativeLoader = AdManager.AdSlot("native_detail")
    val listNativeLoader = AdManager.AdSlot("native_list")
    val bannerLoader = AdManager.bannerAd
    val rewardLoader = AdManager.AdSlot("reward")
    val exitLoader = AdManager.AdSlot("exit")
    val pushNativeLoader = AdManager.AdSlot("native_push")

    fun loadAppOpenAd() = AdManager.loadAppOpenAd()

    fun loadInterstitialAd() = AdManager.loadInterstitialAd()
}
