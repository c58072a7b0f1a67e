package fg

import android.app.Application
import android.content.Context

/** The store package and scene that an update opens, and the app they were set for. */
object UpdateTracker {
    var pkg = ""
        private set
    var scn = ""
        private set
    var application: Context? = null
        private set

    @JvmStatic
    fun setDefaultPkgAndScn(pkg: String, scn: String) {
        this.pkg = pkg
        this.scn = scn
    }

    @JvmStatic
    fun setApplication(app: Context) {
        application = if (app is Application) app else app.applicationContext
    }
}
