package location

/** Checks the device location settings before position updates start. */
interface LocationSettingsChecker {
    fun onSettingsSatisfied()
}
