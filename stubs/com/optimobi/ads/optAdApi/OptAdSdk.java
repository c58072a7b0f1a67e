// Stand-in for the Optimobi ads SDK (not served): its entry point; nothing is registered or shown.
package com.optimobi.ads.optAdApi;

import android.app.Activity;
import android.content.Context;

public final class OptAdSdk {
    public static void reportRegister(Context context) {
    }

    public static void setBaseActivity(Activity activity) {
    }
}
