package config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** The app's reads of Firebase Remote Config; NewsApplication sets its defaults once. */
object RemoteConfig {
    var initialized = false

    fun getString(key: String): String? = FirebaseRemoteConfig.getInstance().getString(key)

    /** The picture-load report switch ("LoadPictureDataSwitch", "1" = on). */
    val enabled: Boolean get() = getString("LoadPictureDataSwitch") == "1"

    fun isEnabled() = enabled
}
