// Stand-in for the Bigo ads SDK (not served): the splash ad loader; every load ends in no fill.
package sg.bigo.ads.api;

public class SplashAdLoader extends AdLoader<SplashAd, SplashAdRequest> {
    SplashAdLoader(AdLoadListener<SplashAd> listener) {
        super(listener);
    }

    public static class Builder extends AdLoader.Builder<SplashAd, Builder> {
        public SplashAdLoader build() {
            return new SplashAdLoader(listener);
        }
    }
}
