// Stand-in for the TopOn (AnyThink) ads SDK (not served): a banner view; its load ends in onBannerFailed with no fill.
package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;

import java.util.Map;

public class ATBannerView extends FrameLayout {
    private final ATAdStatusInfo status = new ATAdStatusInfo();
    private ATBannerExListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    /**
     * Ignores the placement id, unlike the SDK's banner, which loads ads for the placement it is
     * given.
     */
    public void setPlacementId(String placementId) {
    }

    public void setLocalExtra(Map<String, Object> extra) {
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
    }

    public void setBannerAdListener(ATBannerExListener listener) {
        this.listener = listener;
    }

    public ATAdStatusInfo checkAdStatus() {
        return status;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onBannerFailed(new com.anythink.core.api.AdError("4001", "No fill"));
        }
    }
}
