// Stand-in for the Optimobi ads SDK (not served): its log; writes nothing.
package com.optimobi.ads.admanager.log;

public final class AdLog {
    public enum LOG_LEVEL { none, error, debug, verbose }

    public static void setLoggingLevel(LOG_LEVEL level) {
    }

    public static void d(String tag, String message) {
    }
}
