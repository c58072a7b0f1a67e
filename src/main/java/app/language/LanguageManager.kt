/*
 * Resolves the app's UI locale from a saved language tag and applies it to resources and contexts.
 * saveLanguage writes the tag to MMKV under "user_language". getLocale reads the tag back: a tag
 * in the languages table becomes a language-plus-country Locale, and any other tag goes straight
 * into Locale. applyLanguage and wrapContext then push that locale into the application resources
 * or into a wrapped Context. getLocale also does first-launch setup and version tracking in
 * KeyValueStore, so every call writes state.
 */
package app.language

import android.content.Context
import android.content.res.Configuration
import android.os.LocaleList
import android.text.TextUtils
import app.support.KeyValueStore
import com.tencent.mmkv.MMKV
import java.util.Locale

object LanguageManager {
    /**
     * Saved on first launch by initLanguage; it has no entry in languages, so getLocale builds its
     * Locale straight from the tag.
     */
    const val defaultLanguage = "kr"

    /**
     * Read by initLanguage on first launch.
     */
    var applicationSystemLocale: Locale = Locale.KOREA

    private val languages =
        object : LinkedHashMap<String?, LanguageModel?>() {
            init {
                // English
                put("en", LanguageModel("en", "English", "en", "US"))
                put("es", LanguageModel("es", "Español", "es", "US"))
                put("fr", LanguageModel("fr", "Français", "fr", "CA"))
                // Replaces the earlier "es" value, so "es" resolves to country MX, while the
                // LinkedHashMap keeps the key at its first insertion position.
                put("es", LanguageModel("es", "Español", "es", "MX"))
            }
        }

    /**
     * Sources in order: the KeyValueStore tag if it has a table entry, then the MMKV tag; any failure
     * falls back to MMKV.
     */
    fun getLocale(): Locale {
        try {
            KeyValueStore.instance.run {
                val isFirstOpen = getBooleanOrDefault("is_first_set_language", true)
                // Runs once, because the flag is written false before initLanguage, so later calls
                // skip this branch.
                if (isFirstOpen) {
                    putBoolean("is_first_set_language", false)
                    initLanguage()
                }

                // Flag an update when the stored version code differs from this build's
                val lastCode = getIntOrDefault("key_last_app_version_code", 10103002)
                if (10103002 != lastCode) {
                    putBoolean("key_update_app_now", true)
                }
                // Written on every call, so only the first call after the stored code changes sees
                // a mismatch; key_update_app_now is not cleared here.
                putInt("key_last_app_version_code", 10103002)

                val tag = getString("user_language")
                val model = languages[tag]
                if (model != null) {
                    // A table entry such as "fr" gives Locale("fr", "CA"); uploadLocal is used
                    // only when androidLocal is empty.
                    val locale = if (!TextUtils.isEmpty(model.androidLocal)) {
                        if (!TextUtils.isEmpty(model.country)) {
                            Locale(model.androidLocal, model.country)
                        } else {
                            Locale(model.androidLocal)
                        }
                    } else {
                        Locale(model.uploadLocal)
                    }
                    return locale
                }

                val savedTag = try {
                    MMKV.defaultMMKV().decodeString("user_language") ?: ""
                } catch (e: Exception) {
                    ""
                }

                // Tags outside the table, such as the default "kr", go into Locale unchanged.
                return Locale(savedTag)
            }
        } catch (e: Throwable) {

        }
        val tag = try {
            MMKV.defaultMMKV().decodeString("user_language") ?: ""
        } catch (e: Exception) {
            ""
        }
        return Locale(tag)
    }

    /** The app language tag the user chose ("kr", "jp", ...), the default when none is saved. */
    val languageCode: String
        get() = try {
            // A null value, an empty value or a failed read all yield defaultLanguage.
            MMKV.defaultMMKV().decodeString("user_language")
        } catch (e: Exception) {
            null
        }.takeUnless { it.isNullOrEmpty() } ?: defaultLanguage

    val currentLanguage: String get() = languageCode

    fun saveLanguage(language: String?) {
        // A null argument throws here, before the try, so that exception reaches the caller.
        val value = language!!
        try {
            MMKV.defaultMMKV().encode("user_language", value)
        } catch (e: Exception) {
        }
    }

    fun applyLanguage(context: Context, select: String) {
        // Saved first so that getLocale, which reads the stored tag, can pick up select.
        saveLanguage(select)
        try {
            val resources = context.applicationContext.resources
            val metrics = resources.displayMetrics
            val config = resources.configuration
            val locale = getLocale()
            config.locale = locale
            val localeList = LocaleList(locale)
            // Sets both the process-wide default list and the application resources'
            // configuration, so later resource lookups through applicationContext use the new
            // locale.
            LocaleList.setDefault(localeList)
            config.setLocales(localeList)
            context.applicationContext.createConfigurationContext(config)
            Locale.setDefault(locale)
            resources.updateConfiguration(config, metrics)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            MMKV.defaultMMKV().decodeString("user_language")
        } catch (e: Exception) {
        }
    }

    fun wrapContext(context: Context?): Context? {
        try {
            if (context == null) {
                return null
            }
            val locale = getLocale()
            Locale.setDefault(locale)
            var configuration: Configuration? = null
            try {
                configuration = context.resources.configuration
                // Copies the configuration so the source context's own Configuration is left
                // unchanged.
                configuration = Configuration(configuration)
                configuration.setLocale(locale)
                return context.createConfigurationContext(configuration)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Throwable) {

        }
        // If building the configuration context fails, the caller gets the unwrapped context back.
        return context
    }

    private fun initLanguage() {
        val locale = applicationSystemLocale

        val iterator = languages.entries.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            val value = next.value
            val country = locale.country
            val language = locale.language
            if (value != null && (language == value.androidLocal || language == value.uploadLocal)) {
                break
            }
        }
        // The tag stored on first launch is defaultLanguage.
        saveLanguage(defaultLanguage)
    }
}
