// Stand-in for the Optimobi ads SDK (not served): the config of one ad placement.
package com.optimobi.ads.optBean.net;

public class AdPlacementData {
    public static class AdPlacementRule {
    }
}
