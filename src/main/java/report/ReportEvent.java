package report;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Random;

import device.DeviceUtil;

/**
 * One report to the collector: its items come from getBody, it is sent at once when
 * isReportImmediately says so, otherwise stored (when marked for the cache) and sent in a batch.
 */
public abstract class ReportEvent {
    private static final Random RANDOM = new Random();

    protected int mVersionCode = Analytics.versionCode;
    private boolean toCache;
    public int retryCount;

    public abstract JsonArray getBody(Context context);

    public String getUrl(Context context) {
        return AnalyticsConfig.INSTANCE.serverUrl;
    }

    public boolean isReportImmediately(Context context) {
        return true;
    }

    public void success(Context context) {
    }

    public void failed(Context context, String status) {
    }

    public void onCached(Context context, boolean needDeleteCurrentEvent) {
    }

    /** Number of stored items at which the stored batch is sent. */
    public int getTriggerCount() {
        return 5;
    }

    public boolean autoRetry() {
        return true;
    }

    public int retryDelay(int count) {
        return 1000;
    }

    /** A failed send is tried again after retryDelay when it came from the send itself. */
    public void handleFail(Context context, String status, boolean fromReportTask) {
        if (fromReportTask && autoRetry()) {
            Analytics.dispatcher.retry(this, retryDelay(retryCount++));
        } else {
            failed(context, status);
        }
    }

    public void setToCache(boolean toCache) {
        this.toCache = toCache;
    }

    public boolean isToCache() {
        return toCache;
    }

    public boolean isDeviceIDEmpty(Context context) {
        return TextUtils.isEmpty(DeviceUtil.getDeviceId(context));
    }

    public int getVersionCode() {
        return mVersionCode;
    }

    /** Adds the network operator's mcc and mnc where the SIM gives one. */
    public static void fillMccMnc(Context context, JsonObject jo) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm != null ? tm.getNetworkOperator() : null;
        if (operator != null && operator.length() > 3) {
            jo.addProperty("mcc", operator.substring(0, 3));
            jo.addProperty("mnc", operator.substring(3));
        }
    }

    public static int getRandomInt(int bound) {
        return RANDOM.nextInt(bound);
    }
}
