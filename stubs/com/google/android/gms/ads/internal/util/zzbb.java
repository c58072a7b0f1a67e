// Stand-in for Google Mobile Ads (play-services-ads, not used here): its error wrapper (shrunk name).
package com.google.android.gms.ads.internal.util;

public final class zzbb {
    public static Object zzb(Throwable error) {
        return error;
    }
}
