/*
 * Clears every report it was given, but only when the response has no error and its JSON carries
 * success true. A missing body, false, or a JSONException leaves the reports uncleared, so they
 * can be sent again.
 */
package anr

import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.internal.instrument.InstrumentData
import guard.GuardUtils
import org.json.JSONException

class ReportUploadCallback(
    val validReports: List<InstrumentData>
) : GraphRequest.Callback {

    override fun onCompleted(response: GraphResponse) {
        if (GuardUtils.isDisabled(AnrReportSender::class.java)) {
            return
        }
        try {
            if (response.error == null) {
                try {
                    if (response.jsonObject?.getBoolean("success") == true) {
                        for (report in validReports) {
                            report.clear()
                        }
                    }
                } catch (e: JSONException) {
                    // ignore
                }
            }
        } catch (e: Throwable) {
            GuardUtils.handleException(e, AnrReportSender::class.java)
        }
    }
}
