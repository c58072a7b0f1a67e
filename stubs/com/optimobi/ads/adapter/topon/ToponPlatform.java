// Stand-in for the Optimobi ads SDK (not served): its TopOn network, which keeps the ids of loaded ads.
package com.optimobi.ads.adapter.topon;

import java.util.HashSet;
import java.util.Set;

public class ToponPlatform {
    private final Set<String> loadedAdIds = new HashSet<>();

    public synchronized boolean hasLoadedAdId(String adId) {
        return loadedAdIds.contains(adId);
    }

    public synchronized void addLoadedAdId(String adId) {
        loadedAdIds.add(adId);
    }

    public synchronized void removeLoadedAdId(String adId) {
        loadedAdIds.remove(adId);
    }
}
