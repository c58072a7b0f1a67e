/*
 * Sends a one-time register report and an install report with the app's first install time. The
 * stored register time marks completion. The static registering flag stops a second attempt while
 * one is in flight: it is set when sending starts and cleared by either outcome.
 */
package analytics;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import report.TimeUtil;

public final class RegisterEvent extends BaseEvent {

    private static final String KEY_REGISTER_TIME = "ANA_REGISTER_TIME";

    public static volatile boolean registering = false;

    @Override
    public JsonArray getBody(Context context) {
        JsonArray body = new JsonArray();
        try {
            JsonObject jo = new JsonObject();
            jo.addProperty("event", "register");
            // Always -1 here.
            jo.addProperty("register_type", -1);
            jo.addProperty("timestamp", TimeUtil.now());
            fillMccMnc(context, jo);
            body.add(jo);

            // Errors are swallowed, so if building the install object throws, the register object
            // already added is still sent alone.
            body.add(buildInstallEvent(context));
        } catch (
                Throwable t) {
        }
        return body;
    }

    public JsonObject buildInstallEvent(Context context) {
        JsonObject jo = new JsonObject();
        jo.addProperty("event", "install");
        long installTimestamp = 0;
        try {
            PackageInfo packageInfo =
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // If the package lookup throws, install_timestamp stays 0.
            installTimestamp = packageInfo.firstInstallTime;
        } catch (Throwable t) {
            // ignore
        }
        jo.addProperty("install_timestamp", installTimestamp);
        jo.addProperty("timestamp", TimeUtil.now());
        fillMccMnc(context, jo);
        return jo;
    }

    @Override
    public boolean isReportImmediately(Context context) {
        if (isDeviceIDEmpty(context)) {
            return false;
        }

        long registerTime = AnalyticsStore.getLong(KEY_REGISTER_TIME, 0);
        // A stored time of 0, or none, means registration has not yet succeeded.
        boolean needRegister = registerTime == 0;
        if (needRegister && !registering) {
            registering = true;
            return true;
        }
        return false;
    }

    @Override
    public void success(Context context) {
        registering = false;
        // Once a time is stored, isReportImmediately never returns true again for this install.
        AnalyticsStore.putLong(KEY_REGISTER_TIME, System.currentTimeMillis());
    }

    @Override
    public void failed(Context context, String status) {
        registering = false;
    }
}
