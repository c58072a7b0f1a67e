package support

import app.support.Analytics
import com.telrenia.android.localnews.NewsApplication

/** An organic install reported by attribution on its install day: it is counted once. */
class OrganicInstallTask {
    fun run(application: NewsApplication) {
        Analytics.logEvent("Sum_Organic_Install")
    }
}
