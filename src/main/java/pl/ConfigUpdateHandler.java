package pl;

import android.content.Context;

import com.optimobi.ads.admanager.log.AdLog;

import nm.AdConfigData;

/** Told when a new ad config has been accepted. */
public final class ConfigUpdateHandler {
    public static void onConfigUpdated(Context context, AdConfigData configData) {
        AdLog.d("framework", "config updated, placements: " + configData.placements.size());
    }
}
