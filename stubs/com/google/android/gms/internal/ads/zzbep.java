// Stand-in for Google Mobile Ads (play-services-ads, not used here): its flags (shrunk name).
package com.google.android.gms.internal.ads;

public final class zzbep {
    public static final zzbep S1 = new zzbep(false);

    public final Object defaultValue;

    private zzbep(Object defaultValue) {
        this.defaultValue = defaultValue;
    }
}
