/*
 * Acts as the factory the ad framework calls to get Bigo-backed ad objects. Each newXxxAd method
 * wraps the given AdContext in the matching Bigo class, and that object does its own loading and
 * showing. The warmUp and initSdk hooks do nothing here. The bid token and win/loss payload
 * methods return null, because bid reporting goes through the notifiers that the ad classes attach
 * at load time.
 */
package adapter.bigo;

import android.app.Application;

import network.AdNetworkAdapter;
import network.AdNetworkConfig;
import bid.BidLossReason;
import base.AdContext;
import base.BaseAdAdapter;
import base.SplashAdBase;
import base.SplashSlotConfig;

public final class BigoAdapter extends AdNetworkAdapter {

    @Override
    public final void warmUp() {

    }

    @Override
    public final SplashAdBase newSplashAd(AdContext adContext) {
        return new BigoSplashAd(adContext);
    }

    @Override
    public final Class<? extends AdNetworkConfig> getConfigClass() {
        return null;
    }

    @Override
    public final void initSdk(Application application) {

    }

    @Override
    public final String getBidToken(String str, double d) {
        return null;
    }

    @Override
    public final String buildWinPayload(String str, double d) {
        return null;
    }

    @Override
    public final String buildLossPayload(String str, double d, BidLossReason bidLossReason) {
        return null;
    }

    @Override
    public final BaseAdAdapter newBannerAd(AdContext adContext) {
        return new BigoBannerAd(adContext);
    }

    @Override
    public final BaseAdAdapter newInterstitialAd(AdContext adContext) {
        return new BigoInterstitialAd(adContext);
    }

    @Override
    public final BaseAdAdapter createFallbackAd(AdContext adContext) {
        return null;
    }

    @Override
    public final SplashAdBase createSplashAdFromSlot(SplashSlotConfig splashSlotConfig) {
        // Unlike newSplashAd, this path builds its splash object from a slot config rather than an
        // AdContext.
        return new NewsImageHolder(splashSlotConfig);
    }

    @Override
    public final BaseAdAdapter newNativeAd(AdContext adContext) {
        return new BigoNativeAd(adContext);
    }

}
