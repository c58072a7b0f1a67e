// Stand-in for the Mintegral (MBridge) SDK (not served): its helper (shrunk name) that tells whether an activity belongs to a package.
package com.mbridge.msdk.playercommon;

import android.app.Activity;

public final class a_2 {
    public static boolean d(Activity activity, String classNamePrefix) {
        return activity != null && activity.getClass().getName().startsWith(classNamePrefix);
    }
}
