// Stand-in for the TopOn (AnyThink) ads SDK (not served): the info of a loaded ad.
package com.anythink.core.api;

import java.util.Collections;
import java.util.Map;

public class ATAdInfo {
    public String getAdsourceId() {
        return "";
    }

    public double getEcpm() {
        return 0;
    }

    public int getNetworkFirmId() {
        return 0;
    }

    public String getPlacementId() {
        return "";
    }

    public Map<String, Object> getExtInfoMap() {
        return Collections.emptyMap();
    }
}
