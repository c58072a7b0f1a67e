// Stand-in for the Optimobi ads SDK (not served): the limit-ad-tracking flag.
package com.optimobi.ads.optUtils;

public final class AdIdUtil {
    public static int getLmt() {
        return 0;
    }
}
