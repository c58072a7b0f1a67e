package install

import android.content.Context

/** The per-process install step of attachBaseContext; the app ships as one package, so it has nothing to add. */
object AppInstaller {
    fun install(context: Context) {
    }
}
