package config

/** True in the process of the install's first launch (set by FirstLaunchHelper). */
object AppFlags {
    @Volatile
    var isFirstLaunch = false
}
