// Stand-in for Google Mobile Ads (play-services-ads, not used here): its log (shrunk name).
package com.google.android.gms.ads.internal.util;

import android.util.Log;

public final class zze {
    public static void zzb(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
