// Stand-in for the Bigo ads SDK (not served): a banner ad.
package sg.bigo.ads.api;

import android.view.View;

public abstract class BannerAd extends Ad {
    public abstract View adView();

    public abstract void setAdInteractionListener(AdInteractionListener listener);
}
