/*
 * Runs one session transition off the caller's thread. Mode SESSION_SUB_START either resumes the
 * stored session or begins a new one. Any other mode ends the current sub-session and adds its
 * length to the session total. Both paths update the shared static realtime fields and stored keys
 * of SessionEvent and then dispatch a SessionEvent.
 */
package analytics;

import android.content.Context;
import android.os.SystemClock;


import java.util.concurrent.Callable;

import report.Analytics;

public final class SessionTask implements Callable<Object> {
    public final Context context;
    public final int mode;

    public SessionTask(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    @Override
    public Object call() {
        int m = mode;
        long currentTimeMillis = System.currentTimeMillis();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (SessionEvent.SESSION_SUB_START == m) {
            long l = AnalyticsStore.getLong(SessionEvent.KEY_SUB_SESSION_END_TIME, -1L);
            long timeRange;
            if (-1L == l) {
                // No recorded sub-session end means there is nothing to resume, so the large value
                // forces a new session.
                timeRange = Long.MAX_VALUE;
            } else {
                // Elapsed realtime is used when the end happened in this process, so wall-clock
                // changes do not matter. Otherwise the stored wall-clock end time is used.
                timeRange = SessionEvent.subSessionStartRealtime == -1L ? (currentTimeMillis - l) : (elapsedRealtime - SessionEvent.subSessionStartRealtime);
            }
            // Gaps over 30 minutes start a new session. An end at 10:00 followed by a start at
            // 10:20 is 20 minutes, so the stored session id continues.
            if (Math.abs(timeRange) > 30 * 60 * 1000L) {
                SessionEvent.startNewSession(currentTimeMillis, elapsedRealtime);
                return null;
            }
            // 时间范围内读取sessionId, 失败时重新创建新的sessionId
            long sessionId = SessionEvent.loadSessionId();
            if (-1L == sessionId) {
                SessionEvent.startNewSession(currentTimeMillis, elapsedRealtime);
                return null;
            }
            AnalyticsStore.remove(SessionEvent.KEY_SUB_SESSION_END_TIME);
            SessionEvent.subSessionStartRealtime = -1;
            SessionEvent.sessionStartRealtime = elapsedRealtime;

            long newSubSessionId = currentTimeMillis + 1;
            AnalyticsStore.putLong(SessionEvent.KEY_SUB_SESSION_ID, newSubSessionId);

            Analytics.dispatcher.dispatch(
                    new SessionEvent(SessionEvent.SESSION_SUB_START, sessionId, 0, newSubSessionId, 0));
        } else {
            // The end time is stored for both clocks, so the next start can measure the gap.
            AnalyticsStore.putLong(SessionEvent.KEY_SUB_SESSION_END_TIME, currentTimeMillis);
            SessionEvent.subSessionStartRealtime = elapsedRealtime;

            long sessionId = SessionEvent.loadSessionId();
            long subSessionId = AnalyticsStore.getLong(SessionEvent.KEY_SUB_SESSION_ID, -1);

            // 子会话启动错误时sessionStartTime值重置为-1(异常计时)
            long sessionStartRealtime = SessionEvent.sessionStartRealtime;
            SessionEvent.sessionStartRealtime = -1;
            if (-1L == sessionId || -1L == subSessionId) {
                sessionStartRealtime = -1;
            }

            if (sessionStartRealtime == -1L) {
                // Without a known start, a placeholder session of length 1 is sent, using the
                // current time for its ids.
                AnalyticsStore.putLong(SessionEvent.KEY_SESSION_LENGTH, 1);
                Analytics.dispatcher.dispatch(new SessionEvent(SessionEvent.SESSION_END, currentTimeMillis, 1, currentTimeMillis + 1, 1));
            } else {
                // For example, a start at realtime 1000 and an end at 61000 give 60000. Added to a
                // stored length of 120000, the total becomes 180000.
                long eventDuration = elapsedRealtime - sessionStartRealtime;
                if (eventDuration <= 0) {
                    eventDuration = 1;
                }
                long duration = AnalyticsStore.getLong(SessionEvent.KEY_SESSION_LENGTH, 0) + eventDuration;
                AnalyticsStore.putLong(SessionEvent.KEY_SESSION_LENGTH, duration);
                Analytics.dispatcher.dispatch(
                        new SessionEvent(SessionEvent.SESSION_END, sessionId, duration, subSessionId, eventDuration));
            }
        }
        return null;
    }
}
