/*
 * Finishes a crash-report upload: if the response has no error and its JSON has success set to
 * true, every sent report is cleared; otherwise the reports are kept.
 */
package crash

import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.internal.instrument.InstrumentData
import org.json.JSONException

class ReportSendCallback(
        val validReports: List<InstrumentData>
    ) : GraphRequest.Callback {

        override fun onCompleted(response: GraphResponse) {
            try {
                if (response.error == null) {
                    val jSONObject = response.jsonObject
                    // getBoolean throws when success is missing or is not a boolean, and the catch
                    // then leaves the reports in place.
                    if (jSONObject != null && jSONObject.getBoolean("success")) {
                        for (crashReport in validReports) {
                            crashReport.clear()
                        }
                    }
                }
            } catch (e: JSONException) {
            }
        }
    }
