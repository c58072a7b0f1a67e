package base;

import ecpm.AdEcpmInfo;

/**
 * Receives the events of one ad adapter. A network id of -1 means the network is not known.
 */
public interface AdContext {

    void onAdLoaded(int networkId);

    void onAdLoadFailed(int code, int sdkCode, String message);

    void onAdShown(int networkId);

    void onAdShowFailed(int code, int sdkCode, String message);

    void onAdImpression();

    void onAdClicked(int networkId);

    void onAdClosed();

    void onAdEcpm(double ecpm);

    void onAdShowEcpm(AdEcpmInfo info);

    void onAdBiddingFailed();
}
