/*
 * Re-sends a batch of previously cached events as one report and reports its outcome back to
 * EventDispatcher. It never retries by itself and always asks to be sent at once. A single
 * failure, from any source, goes straight to failed.
 */
package analytics;

import android.content.Context;

import com.facebook.internal.GsonProvider;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import report.ReportEvent;

import dispatch.EventDispatcher;
import dispatch.PendingData;

import cache.CachedEvent;

public final class PendingEvent extends ReportEvent {
    public PendingData pendingData;

    public PendingEvent(PendingData pendingData, int versionCode) {
        this.pendingData = pendingData;
        this.mVersionCode = versionCode;
    }

    @Override
    public boolean autoRetry() {
        return false;
    }

    @Override
    public boolean isReportImmediately(Context context) {
        return true;
    }

    @Override
    public void handleFail(Context context, String status, boolean fromReportTask) {
        failed(context, status);
    }

    @Override
    public void success(Context context) {
        // Hands the same PendingData to the dispatcher, flagged as success or failure, so the
        // dispatcher decides what happens to those cached events.
        EventDispatcher.INSTANCE.handlePending(context, pendingData, true);
    }

    @Override
    public void failed(Context context, String status) {
        EventDispatcher.INSTANCE.handlePending(context, pendingData, false);
        // After a failure the data is released, and any later getBody returns null.
        pendingData = null;
    }

    @Override
    public JsonArray getBody(Context context) {
        JsonArray pendingEventList = null;
        PendingData data = pendingData;
        if (data != null) {
            pendingEventList = new JsonArray();
            Gson gson = GsonProvider.getGson();
            // Each cached event holds its JSON as a string; it is parsed back into a JsonElement
            // so that the batch is sent as an array of objects.
            for (CachedEvent cache : data.events) {
                JsonElement jsonValue = gson.fromJson(cache.data, JsonElement.class);
                pendingEventList.add(jsonValue);
            }
        }
        return pendingEventList;
    }
}
