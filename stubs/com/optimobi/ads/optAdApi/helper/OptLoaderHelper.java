// Stand-in for the Optimobi ads SDK (not served): its auto-loaders; there are none here.
package com.optimobi.ads.optAdApi.helper;

public final class OptLoaderHelper {
    public static void resetAllAutoLoader() {
    }
}
