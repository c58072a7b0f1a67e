// Stand-in for the Bigo ads SDK (not served): an interstitial ad.
package sg.bigo.ads.api;

public abstract class InterstitialAd extends Ad {
    public abstract void show();

    public abstract void setAdInteractionListener(AdInteractionListener listener);
}
