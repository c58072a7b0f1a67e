// Stand-in for the Optimobi ads SDK (not served): the ad config response of its server.
package com.optimobi.ads.optBean.net;

import java.util.List;

public class AdConfigRsp {
    private int code;
    private AdConfigData data;

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    public AdConfigData getAdConfigData() {
        return data;
    }

    public static class AdConfigData {
        private List<AdPlacementData> placements;

        public List<AdPlacementData> getPlacements() {
            return placements;
        }
    }
}
