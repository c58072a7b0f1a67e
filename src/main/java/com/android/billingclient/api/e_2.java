package com.android.billingclient.api;

import tl.AdPlatform;

/** Builds the platform entry of an ad network id from its server key. */
public final class e_2 {
    /** The stand-in ad SDK ships no network platforms, so every id is skipped. */
    public static AdPlatform a(int platformId, String sdkKey) {
        return null;
    }
}
