// Stand-in for the Bigo ads SDK (not served): a loader; every load ends in its listener's onError with no fill.
package sg.bigo.ads.api;

public class AdLoader<T, R extends AdRequest> {
    private final AdLoadListener<T> listener;

    AdLoader(AdLoadListener<T> listener) {
        this.listener = listener;
    }

    public void loadAd(R request) {
        if (listener != null) {
            listener.onError(new AdError(AdError.ERROR_CODE_NO_FILL, "No fill"));
        }
    }

    public static class Builder<T, L> {
        AdLoadListener<T> listener;

        @SuppressWarnings("unchecked")
        public L withAdLoadListener(AdLoadListener<T> listener) {
            this.listener = listener;
            return (L) this;
        }
    }
}
