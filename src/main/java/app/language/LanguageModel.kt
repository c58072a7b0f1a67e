/*
 * Holds one language entry: an upload tag, a settings label, and the Android language and country
 * that getLocale turns into a Locale.
 */
package app.language

class LanguageModel(
    var uploadLocal: String,
    var settingDisplayName: String,
    var androidLocal: String,
    var country: String
) {
    override fun toString(): String {
        return "LanguageModel(uploadLocal='$uploadLocal', settingDisplayName='$settingDisplayName', androidLocal='$androidLocal', country='$country')"
    }
}
