// Stand-in for the Optimobi ads SDK (not served): the names of the ad networks.
package com.optimobi.ads.optAdApi.bean;

public final class OptAdPlatform {
    public static String getPlatFormName(int platformId) {
        return String.valueOf(platformId);
    }
}
