package config

object AppSettings {
    /** Version of the share image layout; part of the cached share image file name. */
    const val imageTag = "1"
}
