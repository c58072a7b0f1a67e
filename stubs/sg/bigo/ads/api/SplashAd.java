// Stand-in for the Bigo ads SDK (not served): a splash ad.
package sg.bigo.ads.api;

public abstract class SplashAd extends Ad {
    public abstract void show();

    public abstract void setAdInteractionListener(SplashAdInteractionListener listener);
}
