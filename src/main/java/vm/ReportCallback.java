/*
 * Receives the HTTP result of a report upload and tells the callback, which must be a ReportQueue,
 * whether pendingItems were delivered.
 */
package vm;

import com.optimobi.ads.admanager.log.AdLog;

import java.io.IOException;
import java.util.Collection;

import org.json.JSONObject;

import vr.HttpCall;
import vr.HttpCallback;
import vr.RefreshNoticeBadgeAction;

import zm.ReportQueue;
import zm.ReportSender;

public final class ReportCallback implements HttpCallback {

    public final ReportSender.Callback callback;
    public final Collection pendingItems;

    public ReportCallback(ReportSender.Callback callback, Collection pendingItems) {
        this.callback = callback;
        this.pendingItems = pendingItems;
    }

    @Override
    public final void onFailure(HttpCall call, IOException ioe) {
        // Transport errors pass the original IOException on to the queue.
        AdLog.d("report", "上报失败: " + ioe.toString());
        ((ReportQueue) callback).onReportFailed(pendingItems, ioe);
    }

    @Override
    public final void onResponse(HttpCall call, RefreshNoticeBadgeAction response) throws IOException {
        boolean success = false;
        if (response.body != null) {
            try {
                String resJson = response.body.readString();

                JSONObject jo = new JSONObject(resJson);
                // Success needs a body whose JSON has code 0; a missing body, unreadable text,
                // invalid JSON or a missing code field all end as failure.
                int code = jo.getInt("code");

                if (code == 0) {
                    AdLog.d("report", "上报成功");
                    ((ReportQueue) callback).onReportSuccess(pendingItems);
                    success = true;
                } else {
                    AdLog.d("report", "上报失败，code：" + code + "json:" + resJson);
                }

            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        // Failure is reported with a new empty Exception, so the cause of a non-zero code or parse
        // error is only in the log or stack trace.
        if (!success) {
            AdLog.d("report", "上报失败，异常");
            Exception e = new Exception();
            ((ReportQueue) callback).onReportFailed(pendingItems, e);
        }
    }
}
