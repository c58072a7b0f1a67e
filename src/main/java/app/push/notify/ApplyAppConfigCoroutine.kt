/*
 * Fetches the common config at most once per dashed calendar date and copies it into
 * NewsApplication's static settings. When the stored update date equals today's, nothing is
 * requested. Otherwise the common-config request flow is collected, and each emitted CommonConfig
 * is applied and persisted. Today's date is saved only after a non-null appConfig has been
 * applied, so a response without one leaves the check open for the next run.
 */
package app.push.notify

import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.network.rsp.CommonConfig
import app.support.KeyValueStore
import app.support.DateFormatter
import localnews.api.UserSingleton

/**
 * Asks the server's config (/api/sys/queryConfig) once a day, by the stored update date, and
 * applies it; run with the daily background work (BackgroundWorker).
 */
suspend fun applyAppConfigIfDue() {
    val currentDate = DateFormatter.instance.formatDateDashed(System.currentTimeMillis())
    if (KeyValueStore.getString("key_app_config_update_date") == currentDate) return
    UserSingleton.collectFlow(UserSingleton.requestFlow { RequestFlowTransform(this) }) {
        applyAppConfig(it, currentDate)
    }
}

private fun applyAppConfig(it: CommonConfig, currentDate: String) {
    val appConfig = it.appConfig

    appConfig?.apply {
        // 重设清理缓存的天数
        NewsApplication.clearCacheDays = this.clearCacheDays
        NewsApplication.maxNoticeShowSize = this.maxNoticeShowSize
        // 重设推送时效
        NewsApplication.pushExpireSeconds = this.pushExpire

        // 重设解锁push拉取时间
        NewsApplication.pushDataDays = this.pushDataEffectiveDays

        // 重设通知栏条数
        NewsApplication.unlockPushShowCount = this.unlockPushShowCount
        // 重设系统通知栏条数
        NewsApplication.maxSysNoticeShowSize = this.maxSysNoticeShowSize
        // 重设可展示开始、结束时间
        NewsApplication.checkPushStartCache = this.checkPushModelStartTime
        NewsApplication.checkPushEndCache = this.checkPushModelEndTime
        NewsApplication.cachedCheckPushModelInterval = this.checkPushModelInterval
        // The whole appConfig is kept under key_app_config, and doFcmPushWork reads that key back
        // when unlockPushShowCount is still -1.
        KeyValueStore.putObject("key_app_config", this)
        KeyValueStore.putString("key_app_config_update_date", currentDate)
    }
}
