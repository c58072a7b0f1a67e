// Stand-in for the Optimobi ads SDK (not served): the set of ad networks, keyed by network id.
package com.optimobi.ads.optAdApi.config;

import android.util.SparseArray;

public class OptAdPlatformConfig {
    private final SparseArray<Object> adPlatforms = new SparseArray<>();

    public SparseArray<Object> getAdPlatforms() {
        return adPlatforms;
    }

    public void addAdPlatform(Object platform) {
        try {
            adPlatforms.put((Integer) platform.getClass().getMethod("getAdPlatformId").invoke(platform), platform);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void removeAdPlatform(int platformId) {
        adPlatforms.remove(platformId);
    }
}
