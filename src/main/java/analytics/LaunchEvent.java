/*
 * Sends a launch report at most about once per interval of 3 h plus a random number of seconds,
 * tracked per app key in AnalyticsStore. dayKey() both builds the key and stores it in cacheKey.
 * It must run before success, failed or markSent use that field; isReportImmediately does this.
 */
package analytics;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import report.Analytics;
import report.AnalyticsConfig;
import report.ReportEvent;
import report.TimeUtil;

import util.EventUtil;

public final class LaunchEvent extends BaseEvent {
    /**
     * Shared by all instances; -1 means no value has been drawn yet.
     */
    public static int randomDelay = -1;
    public int minIntervalMs = 3 * 60 * 60 * 1000;

    public String cacheKey;

    /**
     * With the stored time gone, the next check reads 0 and treats the interval as expired.
     */
    public static void clearDayRecord() {
        AnalyticsStore.remove("ANA_RECORD_DAY_TIME_1_" + AnalyticsConfig.INSTANCE.getAppKey());
    }

    public String dayKey() {
        cacheKey = "ANA_RECORD_DAY_TIME_1_" + AnalyticsConfig.INSTANCE.getAppKey();
        return cacheKey;
    }

    @Override
    public JsonArray getBody(Context context) {
        JsonArray items = new JsonArray();
        try {
            JsonObject jo = new JsonObject();
            jo.addProperty("event", "launch");
            jo.addProperty("timestamp", TimeUtil.now());
            fillMccMnc(context, jo);
            items.add(jo);
        } catch (Exception appStateEx) {
            appStateEx.printStackTrace();
        }
        return items;
    }

    @Override
    public boolean isReportImmediately(Context context) {
        if (isDeviceIDEmpty(context)) {
            return false;
        }
        String dayKey = dayKey();
        if (recentKeys.contains(dayKey)) {
            return false;
        }
        if (randomDelay < 0) {
            randomDelay = ReportEvent.getRandomInt(15 * 60);
        }

        long now = System.currentTimeMillis();
        long lastStartMs = AnalyticsStore.getLong(dayKey, 0L);
        long deltaMs = Math.abs(now - lastStartMs);
        // With randomDelay 300, the threshold is 10,800,000 + 300,000 = 11,100,000 ms (3 h 5 min).
        boolean expired = deltaMs >= (minIntervalMs + randomDelay * 1000L);
        if (expired) {
            addCached(dayKey);
            // A new delay is drawn so that the next threshold differs.
            randomDelay = ReportEvent.getRandomInt(15 * 60);
            return true;
        } else if (!EventUtil.isSameDay(now, lastStartMs)) {
            // Within the interval but on another day, the event goes to setToCache(true) instead
            // of being sent now.
            setToCache(true);
        }
        return false;
    }

    @Override
    public void success(Context context) {
        removeCached(cacheKey);
        markSent();
    }

    @Override
    public void failed(Context context, String status) {
        removeCached(cacheKey);
    }

    @Override
    public void onCached(Context context, boolean needDeleteCurrentEvent) {
        if (needDeleteCurrentEvent) {
            markSent();
        }
    }

    @Override
    public int getTriggerCount() {
        // For example, a base count of 3 becomes 7.
        return super.getTriggerCount() * 2 + 1;
    }

    public void markSent() {
        AnalyticsStore.putLong(cacheKey, System.currentTimeMillis());
    }

    public static LaunchEvent createIfEnabled() {
        return Analytics.disabled ? null : new LaunchEvent();
    }
}
