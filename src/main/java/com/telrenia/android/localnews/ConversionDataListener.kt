/*
 * Handles AppsFlyer attribution callbacks. On a successful, non-empty conversion it logs status,
 * media source and campaign, then sets an attribution type from the status and media source. It
 * also writes flags to MMKV and, when "deep_link_sub2" is present, starts a background deep-link
 * fetch. Pending push and audio opt-ins are reported first, whatever the payload. The failure and
 * app-open callbacks take no action.
 */
package com.telrenia.android.localnews

import com.tencent.mmkv.MMKV
import java.util.Locale
import kotlinx.coroutines.launch
import com.appsflyer.AppsFlyerConversionListener
import app.support.Analytics
import app.support.AppDispatchers
import app.support.DateFormatter
import support.OrganicInstallTask

class ConversionDataListener(private val application: NewsApplication) : AppsFlyerConversionListener {
    override fun onConversionDataSuccess(conversionResultData: Map<String, Any>?) {
        // The flag is cleared before tracking, so each pending opt-in is reported once per time it
        // is set, even if conversion data arrives again.
        if (NewsApplication.pushEnabled) {
            NewsApplication.pushEnabled = false
            Analytics.trackPushOn()
        }
        if (NewsApplication.audioEnabled) {
            NewsApplication.audioEnabled = false
            Analytics.trackAudioOn()
        }
        conversionResultData.toString()
        // Null or empty data skips all logging, attribution typing and the "key_gy_from" flag
        // below.
        if (!conversionResultData.isNullOrEmpty()) {
            try {
                // Missing keys become empty strings, so an absent status counts as non-organic,
                // and an absent source then yields type 3.
                val afStatus = conversionResultData["af_status"]?.toString() ?: ""
                val mediaSource = conversionResultData["media_source"]?.toString() ?: ""
                Analytics.logAfCallback("Sum_AF_CallBack", "AfStatus", afStatus, "MideaSource", mediaSource)
                val campaign = conversionResultData["campaign"]?.toString() ?: ""
                val campaignId = conversionResultData["campaign_id"]?.toString() ?: ""
                Analytics.logCampaign(campaign, campaignId, mediaSource)
                // Compared case-insensitively, so "organic" and "ORGANIC" both take the organic
                // branch.
                if (afStatus.lowercase(Locale.getDefault()) == "Organic".lowercase(Locale.getDefault())) {
                    // OrganicInstallTask runs only when DateFormatter reports the first install
                    // time as today.
                    if (DateFormatter.isToday(DateFormatter.getFirstInstallTime())) {
                        OrganicInstallTask().run(application)
                    }
                    // Attribution type: 1 organic, 2 email or web2app, 3 other non-organic sources
                    if (mediaSource.lowercase(Locale.ROOT).contains("email") ||
                        mediaSource.lowercase(Locale.ROOT)
                            .contains("web2app")
                    ) {
                        Analytics.setAttributionType(2)
                    } else {
                        Analytics.setAttributionType(1)
                    }
                } else {
                    // A source such as "Facebook Ads" also matches, setting key_fb_user.
                    if (mediaSource.lowercase(Locale.ROOT).contains("facebook")) {
                        try {
                            MMKV.defaultMMKV().encode("key_fb_user", true)
                        } catch (e: Exception) {
                            e.toString()
                        }
                    }
                    if (mediaSource.lowercase(Locale.ROOT).contains("email") ||
                        mediaSource.lowercase(Locale.ROOT)
                            .contains("web2app")
                    ) {
                        Analytics.setAttributionType(2)
                    } else {
                        Analytics.setAttributionType(3)
                    }
                }

                // The raw value is handed to DeepLinkFetcher, which decodes it; launching on
                // appScope keeps the network work out of this callback.
                conversionResultData["deep_link_sub2"]?.toString()?.apply {
                    AppDispatchers.appScope.launch {
                        DeepLinkFetcher(this@apply).fetch()
                    }
                }
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }
            try {
                // Written for every non-empty payload, organic or not.
                MMKV.defaultMMKV().encode("key_gy_from", true)
            } catch (e: Exception) {
                e.toString()
            }
        }
    }

    override fun onConversionDataFail(error: String?) {

    }

    override fun onAppOpenAttribution(attributionData: Map<String, String>?) {
        attributionData.toString()
    }

    override fun onAttributionFailure(error: String?) {

    }
}
