// Stand-in for the Bigo ads SDK (not served): the result of a load.
package sg.bigo.ads.api;

public interface AdLoadListener<T> {
    void onError(AdError error);

    void onAdLoaded(T ad);
}
