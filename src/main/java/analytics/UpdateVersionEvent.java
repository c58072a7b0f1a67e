package analytics;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import report.ReportEvent;
import report.TimeUtil;

import dispatch.BaseSessionEvent;

/**
 * Builds a single updateVersion event with a timestamp and the MCC/MNC fields. If building fails,
 * it returns an empty array instead of throwing.
 */
public final class UpdateVersionEvent extends BaseSessionEvent {
    @Override
    public JsonArray getBody(Context context) {
        JsonArray items = new JsonArray();
        try {
            JsonObject jo = new JsonObject();
            jo.addProperty("event", "updateVersion");
            jo.addProperty("timestamp", TimeUtil.now());
            ReportEvent.fillMccMnc(context, jo);
            items.add(jo);
        } catch (Exception appStateEx) {
        }
        return items;
    }
}
