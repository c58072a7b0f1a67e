/*
 * Decides when to send an interact_launch report for the current app key and remembers when it was
 * last sent. isReportImmediately picks the case and records pendingKey. getBody then builds the
 * payload, adding a LaunchEvent's items only when that call set includeLaunch. success stores the
 * send time and also marks the embedded launch as sent; failure only releases the in-flight key.
 */
package analytics;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import report.Analytics;
import report.AnalyticsConfig;
import report.TimeUtil;

import util.EventUtil;

public final class InteractEvent extends BaseEvent {
    private static final long LAUNCH_INTERVAL_MS = 4 * 60 * 60 * 1000L;
    private static final String KEY_INTERACT_TIME = "ANA_INTERACT_TIME_L_";
    /**
     * Set when a report is skipped because the device ID is empty; nothing in this class clears
     * it.
     */
    public volatile static boolean deviceIdMissing = false;

    public String pendingKey;
    public LaunchEvent launchEvent;
    public boolean includeLaunch = false;

    @Override
    public JsonArray getBody(Context context) {
        JsonArray body = new JsonArray();
        try {
            JsonObject jo = new JsonObject();
            jo.addProperty("event", "interact_launch");
            jo.addProperty("timestamp", TimeUtil.now());
            fillMccMnc(context, jo);
            body.add(jo);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        if (includeLaunch) {
            try {
                if (launchEvent == null) {
                    launchEvent = LaunchEvent.createIfEnabled();
                }
                if (launchEvent != null) {
                    JsonArray items = launchEvent.getBody(context);
                    body.addAll(items);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return body;
    }

    @Override
    public boolean isReportImmediately(Context context) {
        // The checks run in this order: device ID, in-flight key, then stored time.
        if (isDeviceIDEmpty(context)) {
            deviceIdMissing = true;
            return false;
        }
        String key = KEY_INTERACT_TIME + AnalyticsConfig.INSTANCE.getAppKey();
        if (recentKeys.contains(key)) {
            return false;
        }
        pendingKey = key;

        long now = System.currentTimeMillis();
        long lastStartMs = AnalyticsStore.getLong(key, 0L);
        // Math.abs makes a clock set backwards count as elapsed time. If the last send was at
        // 22:00 and it is now 01:00 the next day, the gap is 3 h, below 4 h. EventUtil.isSameDay
        // reports different days, so the second branch sends and includes the launch items.
        if (Math.abs(now - lastStartMs) >= LAUNCH_INTERVAL_MS) {
            addCached(key);
            return true;
        } else if (!EventUtil.isSameDay(now, lastStartMs)) {
            addCached(key);
            includeLaunch = true;
            return true;
        }
        return false;
    }

    @Override
    public void success(Context context) {
        removeCached(pendingKey);
        AnalyticsStore.putLong(pendingKey, System.currentTimeMillis());
        if (launchEvent != null) {
            // dayKey() is called first because it sets launchEvent.cacheKey, which markSent writes
            // under.
            launchEvent.dayKey();
            launchEvent.markSent();
        }
    }

    @Override
    public void failed(Context context, String status) {
        removeCached(pendingKey);
    }

    public static InteractEvent createIfEnabled() {
        return Analytics.disabled ? null : new InteractEvent();
    }
}
