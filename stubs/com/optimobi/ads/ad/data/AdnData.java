// Stand-in for the Optimobi ads SDK (not served): the server config of one ad network.
package com.optimobi.ads.ad.data;

public class AdnData {
    private String sdkKey;

    public String getSdkKey() {
        return sdkKey;
    }
}
