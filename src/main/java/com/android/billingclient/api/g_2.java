package com.android.billingclient.api;

import qm.CacheStore;

/** Stores when the ad config was last requested; needsRefresh reads it back. */
public final class g_2 {
    public static void j(long time) {
        CacheStore.putLong("key_ad_request_time", time);
    }
}
