// Stand-in for the Bigo ads SDK (not served): the interstitial ad loader; every load ends in no fill.
package sg.bigo.ads.api;

public class InterstitialAdLoader extends AdLoader<InterstitialAd, InterstitialAdRequest> {
    InterstitialAdLoader(AdLoadListener<InterstitialAd> listener) {
        super(listener);
    }

    public static class Builder extends AdLoader.Builder<InterstitialAd, Builder> {
        public InterstitialAdLoader build() {
            return new InterstitialAdLoader(listener);
        }
    }
}
