package app.media.reports

import android.content.Context
import android.os.Bundle
import android.util.JsonReader
import app.json.JsonRequestTemplate
import app.media.extractor.Extractor
import app.media.extractor.JsonCreator
import app.media.text.Parser
import app.platform.UrlRegistry
import app.sdk.core.SdkSettings
import app.sdk.errorreport.ErrorReportComparator
import app.sdk.errorreport.ErrorReportData
import app.sdk.errorreport.ErrorReportFileFilter
import app.sdk.errorreport.ErrorReportUploadCallback
import app.sdk.instrument.ReportFiles
import app.sdk.safety.CrashGuard
import app.sdk.tracking.EventTracker
import com.facebook.internal.q0_2
import com.facebook.internal.r_2
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.MediaItem
import com.google.common.collect.v0_2
import java.io.File
import java.io.IOException
import org.json.JSONArray

/**
 * Six shared instances differ only by variant, which only d reads; every other override behaves
 * the same for all variants.
 */
class CompositeHandler(val variant: Int) : JsonCreator, r_2.a_2, Bundleable.Creator<Bundleable>, UrlRegistry.Registry, JsonRequestTemplate.Request {
    companion object {
        @JvmField
        val VARIANT_0 = CompositeHandler(0)
        @JvmField
        val VARIANT_1 = CompositeHandler(1)
        @JvmField
        val VARIANT_2 = CompositeHandler(2)
        @JvmField
        val VARIANT_3 = CompositeHandler(3)
        @JvmField
        val VARIANT_4 = CompositeHandler(4)
        @JvmField
        val VARIANT_5 = CompositeHandler(5)
    }

    /**
     * Expects a Context; a target SDK of 33 gives "33", and a null applicationInfo gives an empty
     * string.
     */
    override fun extractVersion(o: Any?): String {
        val applicationInfo = (o as Context).applicationInfo
        return if (applicationInfo != null) applicationInfo.targetSdkVersion.toString() else ""
    }

    override fun createExtractors(): Array<Extractor> {
        return arrayOf<Extractor>(StreamExtractor(Parser.Factory.DEFAULT, 32, null, v0_2.x))
    }

    /**
     * Variant 1 switches EventTracker on or off; every other variant only acts when enabled,
     * uploading stored error reports.
     */
    override fun d(enabled: Boolean) {
        when (variant) {
            1 -> {
                if (enabled) {
                    // Skipped while CrashGuard has EventTracker disabled; any throwable goes to
                    // CrashGuard instead of propagating.
                    if (!CrashGuard.isDisabled(EventTracker::class.java)) {
                        try {
                            EventTracker.enabled.set(true)
                        } catch (e: Throwable) {
                            CrashGuard.handleThrowable(e, EventTracker::class.java)
                        }
                    }
                } else {
                    if (!CrashGuard.isDisabled(EventTracker::class.java)) {
                        try {
                            EventTracker.enabled.set(false)
                        } catch (e: Throwable) {
                            CrashGuard.handleThrowable(e, EventTracker::class.java)
                        }
                    }
                }
            }
            else -> if (enabled) {
                // Runs only when reporting is enabled and q0_2.C() returns false.
                if (SdkSettings.isReportingEnabled() && !q0_2.C()) {
                    val reportDir = ReportFiles.getReportDir()
                    val files: Array<File> =
                        if (reportDir == null) emptyArray() else reportDir.listFiles(ErrorReportFileFilter.INSTANCE)
                    val list = ArrayList<ErrorReportData>()
                    for (file in files) {
                        val report = ErrorReportData(file)
                        // Reports missing a message or timestamp are dropped.
                        if (report.errorMessage != null && report.timestamp != null) {
                            list.add(report)
                        }
                    }
                    // Sorting comes before the 1000-entry cap, so the comparator decides which
                    // reports are sent.
                    list.sortWith(ErrorReportComparator.INSTANCE)
                    // At most 1000 reports are sent at once
                    val array = JSONArray()
                    var i = 0
                    while (i < list.size && i < 1000) {
                        array.put(list[i])
                        i++
                    }
                    // The callback gets the whole list, including reports past the first 1000 that
                    // were not sent.
                    ReportFiles.sendReports("error_reports", array, ErrorReportUploadCallback(list))
                }
            }
        }
    }

    @Throws(IOException::class)
    override fun parse(reader: JsonReader): Any? = JsonRequestTemplate.readEntry(reader)

    override fun fromBundle(bundle: Bundle): Bundleable = MediaItem.LiveConfiguration.a(bundle)
}
