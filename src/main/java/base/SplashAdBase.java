/*
 * Subclasses implement load and show and call the protected helpers as their network's SDK reports
 * events. Each helper forwards to the matching AdContext method, and the helpers that take no
 * network id pass -1. The remaining public hooks do nothing, or answer false, unless a subclass
 * overrides them. The ecpm value is kept here, apart from the values that are reported.
 */
package base;

import android.app.Activity;

import androidx.annotation.Nullable;

import java.util.Map;

import bid.AdConfig;
import ecpm.AdEcpmInfo;

/**
 * Base of the splash ad adapters: a network loads and shows its ad, and the events go to the
 * AdContext.
 */
public abstract class SplashAdBase {

    protected final AdContext adContext;

    /**
     * The value starts at 0 and changes only through setEcpm. reportEcpm passes a value to the
     * context without storing it here.
     */
    private double ecpm;

    public SplashAdBase(AdContext adContext) {
        this.adContext = adContext;
    }

    public abstract void load(int adType, String adId, Map<String, Object> extras);

    public abstract boolean show(@Nullable Activity activity);

    public void destroy() {
    }

    public void hide() {
    }

    public boolean isNotReady() {
        // Answering false means that an adapter without an override never reports itself as not
        // ready.
        return false;
    }

    public boolean tryCloseAdActivity() {
        return false;
    }

    public void onBidResult(String adId, AdConfig bidInfo) {
    }

    public double getEcpm() {
        return ecpm;
    }

    protected void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    /**
     * This is public, unlike the other reporting helpers, so code outside the adapter can push an
     * ecpm to the context.
     */
    public void reportEcpm(double ecpm) {
        adContext.onAdEcpm(ecpm);
    }

    protected void reportShowEcpm(AdEcpmInfo info) {
        adContext.onAdShowEcpm(info);
    }

    protected void onLoaded() {
        onLoadedNetwork(-1);
    }

    protected void onLoadedNetwork(int networkId) {
        adContext.onAdLoaded(networkId);
    }

    protected void onLoadFailed(int code, int sdkCode, String message) {
        adContext.onAdLoadFailed(code, sdkCode, message);
    }

    protected void onShown() {
        onShownNetwork(-1);
    }

    protected void onShownNetwork(int networkId) {
        adContext.onAdShown(networkId);
    }

    protected void onShowFailed(int code, int sdkCode, String message) {
        adContext.onAdShowFailed(code, sdkCode, message);
    }

    protected void onImpression() {
        adContext.onAdImpression();
    }

    protected void onClicked() {
        onClickedNetwork(-1);
    }

    protected void onClickedNetwork(int networkId) {
        adContext.onAdClicked(networkId);
    }

    protected void onDismissed() {
        adContext.onAdClosed();
    }

    protected void onBiddingFailed() {
        adContext.onAdBiddingFailed();
    }
}
