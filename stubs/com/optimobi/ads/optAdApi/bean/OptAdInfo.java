// Stand-in for the Optimobi ads SDK (not served): the info of a loaded ad.
package com.optimobi.ads.optAdApi.bean;

public class OptAdInfo {
    private int platformId;
    private String placementId = "";
    private String positionId = "";
    private String mainInfo = "";
    private double ecpm;

    public int getPlatformId() {
        return platformId;
    }

    public double getEcpm() {
        return ecpm;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getMainInfo() {
        return mainInfo;
    }
}
