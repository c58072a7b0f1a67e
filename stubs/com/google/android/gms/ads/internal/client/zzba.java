// Stand-in for Google Mobile Ads (play-services-ads, not used here): its flag store (shrunk name): each flag reads its default.
package com.google.android.gms.ads.internal.client;

import com.google.android.gms.internal.ads.zzbep;

public final class zzba {
    private static final zzba INSTANCE = new zzba();

    public static zzba zzc() {
        return INSTANCE;
    }

    public Object a(zzbep flag) {
        return flag.defaultValue;
    }
}
