// Stand-in for the TopOn (AnyThink) ads SDK (not served): the common part of its ad objects; every load ends in the no-fill callback.
package com.anythink.core.api;

import java.util.Map;

public abstract class ATBaseAd {
    private final ATAdStatusInfo status = new ATAdStatusInfo();

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
    }

    public void setLocalExtra(Map<String, Object> extra) {
    }

    public ATAdStatusInfo checkAdStatus() {
        return status;
    }

    public boolean isAdReady() {
        return false;
    }

    protected static AdError noFill() {
        return AdError.noFill();
    }
}
