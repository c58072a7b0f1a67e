// Stand-in for the Optimobi ads SDK (not served): turns an exception into text for a log line.
package com.optimobi.ads.admanager.log;

import android.util.Log;

public final class ThrowableLogHelper {
    public static String exception(Throwable t) {
        return Log.getStackTraceString(t);
    }
}
