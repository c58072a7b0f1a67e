/*
 * Describes session and sub-session events and keeps the session state that SessionTask reads and
 * updates. Ids and accumulated length persist in AnalyticsStore. The realtime markers are static
 * volatile fields that last only for the process. getBody turns ids into strings by prefixing a
 * persisted per-install uid.
 */
package analytics;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.UUID;

import report.Analytics;
import report.TimeUtil;

import util.EventUtil;
import util.HashUtil;

import device.DeviceUtil;

import dispatch.BaseSessionEvent;

public final class SessionEvent extends BaseSessionEvent {

    /**
     * 子会话开始
     */
    static final int SESSION_SUB_START = 1;
    /**
     * 会话结束
     */
    static final int SESSION_END = 2;

    static final String KEY_SESSION_LENGTH = "key_session_length_2";
    static final String KEY_SUB_SESSION_ID = "key_sub_session_id_2";
    static final String KEY_SUB_SESSION_END_TIME = "key_sub_session_end_time_2";

    public static final int defaultType;
    private static final String KEY_SESSION_ID = "key_session_id_2";

    /**
     * Holds the elapsedRealtime at which the current sub-session started, or -1 when none was seen
     * in this process.
     */
    public static volatile long sessionStartRealtime = -1;
    /**
     * SessionTask stores the elapsedRealtime of the last sub-session end here; -1 means none was
     * recorded in this process.
     */
    public static volatile long subSessionStartRealtime = -1;

    public final long sessionStart;
    public final long sessionDuration;
    public final long subSessionDuration;
    public final long subSessionId;
    public final int type;
    public final long timestamp;

    static {
        defaultType = 0;
    }

    public SessionEvent(int type, long sessionStart, long sessionDuration, long subSessionId, long subSessionDuration) {
        this.type = type;
        this.sessionStart = sessionStart;
        this.sessionDuration = sessionDuration;
        this.subSessionId = subSessionId;
        this.subSessionDuration = subSessionDuration;
        // The timestamp is fixed when the event is created, not when the body is built, so a
        // delayed send still carries the original time.
        timestamp = TimeUtil.now();
    }

    /**
     * The session id is a wall-clock ms value, and the first sub-session id is that value plus 1.
     * The stored length and sub-session end time are cleared so that no state from the previous
     * session carries over.
     */
    public static void startNewSession(long sessionId, long realtime) {
        AnalyticsStore.remove(SessionEvent.KEY_SESSION_LENGTH);
        AnalyticsStore.putLong(KEY_SESSION_ID, sessionId);
        AnalyticsStore.remove(SessionEvent.KEY_SUB_SESSION_END_TIME);
        SessionEvent.subSessionStartRealtime = -1;
        SessionEvent.sessionStartRealtime = realtime;
        long newSubSessionId = sessionId + 1;
        AnalyticsStore.putLong(SessionEvent.KEY_SUB_SESSION_ID, newSubSessionId);
        Analytics.dispatcher.dispatch(new SessionEvent(SESSION_SUB_START, sessionId, 0, newSubSessionId, 0));
    }

    @Override
    public JsonArray getBody(Context context) {
        JsonArray items = new JsonArray();
        try {
            String sessionUid = AnalyticsStore.getString("key_session_uid", null);
            // Only built when empty, then passed to AnalyticsStore.putString under the same key.
            if (TextUtils.isEmpty(sessionUid)) {
                String tag = EventUtil.TAG;
                // If the device hash is empty, only the random UUID is hashed.
                String macMd5 = DeviceUtil.md5BaseId(context);
                String random = UUID.randomUUID().toString();
                sessionUid = TextUtils.isEmpty(macMd5) ? random : (macMd5 + "_" + random);
                sessionUid = HashUtil.hash(sessionUid);
                AnalyticsStore.putString("key_session_uid", sessionUid);
            }
            JsonObject jo = new JsonObject();
            jo.addProperty("event", "session");
            jo.addProperty("type", type);
            // sessionDuration从1开始count
            if (sessionDuration > 0) {
                jo.addProperty("session_duration", sessionDuration);
            }
            // For example, uid "u" with sessionStart 1700 gives "u_1700_n2".
            jo.addProperty("session_id", sessionUid + "_" + sessionStart + "_n2");
            if (subSessionDuration > 0) {
                jo.addProperty("sub_session_duration", subSessionDuration);
            }
            jo.addProperty("sub_session_id", sessionUid + "_" + subSessionId + "_n2");
            jo.addProperty("timestamp", timestamp);
            items.add(jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    public static long loadSessionId() {
        // Returns -1 when no session has been started.
        return AnalyticsStore.getLong(KEY_SESSION_ID, -1);
    }
}
