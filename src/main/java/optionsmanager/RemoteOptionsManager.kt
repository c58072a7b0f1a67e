package optionsmanager

import android.app.Application
import options.RemoteOptions

/** Holds the application, the provider and the options injected at start. */
object RemoteOptionsManager {
    lateinit var application: Application
    var provider: RemoteOptionsInjector? = null
    var options: RemoteOptions? = null

    fun injectProvider(remoteOptions: RemoteOptions) {
        options = remoteOptions
    }
}
