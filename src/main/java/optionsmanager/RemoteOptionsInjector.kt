package optionsmanager

import android.app.Application

/** Provides the application and its activity state to the remote options manager. */
class RemoteOptionsInjector {
    var application: Application? = null
    var mCallbacks: StatefulLifecycleCallbacks? = null
}
