// Stand-in for the Bigo ads SDK (not served): the banner ad loader; every load ends in no fill.
package sg.bigo.ads.api;

public class BannerAdLoader extends AdLoader<BannerAd, BannerAdRequest> {
    BannerAdLoader(AdLoadListener<BannerAd> listener) {
        super(listener);
    }

    public static class Builder extends AdLoader.Builder<BannerAd, Builder> {
        public BannerAdLoader build() {
            return new BannerAdLoader(listener);
        }
    }
}
