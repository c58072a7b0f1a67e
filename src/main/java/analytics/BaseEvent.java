/*
 * Base for the analytics events below: it points reports at a stored core URL when one exists and
 * spaces retries apart. The static recentKeys set is shared by every subclass: a key is added when
 * a report starts and removed by success or failure, so a second report for the same key is held
 * back meanwhile.
 */
package analytics;

import android.content.Context;
import android.text.TextUtils;


import java.util.concurrent.CopyOnWriteArraySet;

import report.AnalyticsConfig;
import report.ReportEvent;

public abstract class BaseEvent extends ReportEvent {
    public static final CopyOnWriteArraySet<String> recentKeys = new CopyOnWriteArraySet<>();

    public static void addCached(String cacheKey) {
        if (!TextUtils.isEmpty(cacheKey)) {
            recentKeys.add(cacheKey);
        }
    }

    public static void removeCached(String cacheKey) {
        if (!TextUtils.isEmpty(cacheKey)) {
            recentKeys.remove(cacheKey);
        }
    }

    @Override
    public String getUrl(Context context) {
        AnalyticsConfig config = AnalyticsConfig.INSTANCE;
        // Read from AnalyticsStore only while coreUrl is still null; after that, even an empty
        // loaded value stays and the store is not read again.
        if (config.coreUrl == null) {
            config.coreUrl = AnalyticsStore.getString("ana.core_url", "");
        }
        String analyticsUrl = config.coreUrl;
        if (!TextUtils.isEmpty(analyticsUrl)) {
            return analyticsUrl;
        } else {
            return super.getUrl(context);
        }
    }

    @Override
    public int retryDelay(int count) {
        // Worked values: counts 0 and 1 give 100 ms, count 2 gives 500, count 3 gives 1000, and
        // count 14 or more gives 4096 * 500 = 2,048,000 ms.
        if (count < 2) {
            return 100;
        } else {
            int expCount = count - 2;
            if (expCount > 12) {
                expCount = 12;
            }
            // exponential backoff from 500 ms, capped at 2^12 * 500 ms
            double pow = Math.pow(2, expCount);
            return (int) (pow * 500.0d);
        }
    }
}
