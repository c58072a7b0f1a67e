// Stand-in for the TopOn (AnyThink) ads SDK (not served): an interstitial; its load ends in onInterstitialAdLoadFail with no fill.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATBaseAd;

public class ATInterstitial extends ATBaseAd {
    private ATInterstitialListener listener;

    public ATInterstitial(Context context, String placementId) {
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (listener != null) {
            listener.onInterstitialAdLoadFail(noFill());
        }
    }

    public void show(Activity activity) {
    }
}
