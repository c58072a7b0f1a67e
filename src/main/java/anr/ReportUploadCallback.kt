package anr

import crash.CrashReport
import guard.GuardUtils
import network.NetworkClient
import network.NetworkResponse
import org.json.JSONException

class ReportUploadCallback(
    val validReports: List<CrashReport>
) : NetworkClient.ResponseListener {

    /**
     * Deletes the reports only when there is no error and the JSON has success set to true. A
     * missing or non-boolean success key throws JSONException, which is ignored, so the files stay
     * on disk.
     */
    override fun onResponse(response: NetworkResponse) {
        if (GuardUtils.isDisabled(AnrReportSender::class.java)) {
            return
        }
        try {
            if (response.error == null) {
                try {
                    if (response.json?.getBoolean("success") == true) {
                        for (report in validReports) {
                            report.delete()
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
