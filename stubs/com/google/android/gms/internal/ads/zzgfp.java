// Stand-in for Google Mobile Ads (play-services-ads, not used here): its future callback (shrunk name).
package com.google.android.gms.internal.ads;

public interface zzgfp {
    void a(Object result);

    void d(Throwable error);
}
