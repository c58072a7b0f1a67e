package crash

import crashreport.CrashReport
import network.NetworkClient
import network.NetworkResponse
import org.json.JSONException

class ReportSendCallback(
        val validReports: List<CrashReport>
    ) : NetworkClient.ResponseListener {

        override fun onResponse(response: NetworkResponse) {
            try {
                if (response.error == null) {
                    val jSONObject = response.json
                    // Reports are deleted only when the response has no error and its JSON has
                    // success true; a missing key throws JSONException and keeps them.
                    if (jSONObject != null && jSONObject.getBoolean("success")) {
                        for (crashReport in validReports) {
                            crashReport.delete()
                        }
                    }
                }
            } catch (e: JSONException) {
            }
        }
    }
