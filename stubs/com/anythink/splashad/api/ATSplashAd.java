// Stand-in for the TopOn (AnyThink) ads SDK (not served): a splash ad; its load ends in onNoAdError with no fill.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATBaseAd;

public class ATSplashAd extends ATBaseAd {
    private final ATSplashExListener listener;

    public ATSplashAd(Context context, String placementId, ATSplashExListener listener, int fetchAdTimeout, String defaultAdSourceConfig) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onNoAdError(noFill());
        }
    }

    /** Never reached with an ad: no load fills. */
    public void show(Activity activity, ViewGroup container) {
    }
}
