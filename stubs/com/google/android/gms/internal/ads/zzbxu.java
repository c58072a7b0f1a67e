// Stand-in for Google Mobile Ads (play-services-ads, not used here): its service callback (shrunk name).
package com.google.android.gms.internal.ads;

public interface zzbxu {
}
