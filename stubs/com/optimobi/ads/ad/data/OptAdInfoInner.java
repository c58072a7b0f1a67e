// Stand-in for the Optimobi ads SDK (not served): the inner info of an ad in an auction.
package com.optimobi.ads.ad.data;

public class OptAdInfoInner {
    private int platformId;
    private double realEcpm;
    private Object bidInfo;

    public int getPlatformId() {
        return platformId;
    }

    public double getRealEcpm() {
        return realEcpm;
    }

    public void setBidInfo(Object bidInfo) {
        this.bidInfo = bidInfo;
    }
}
