/*
 * Adds one to an open counter saved in the default MMKV store, treating a failed read as zero and
 * ignoring a failed write, then reads the first-open time and the current time.
 */
package app.newsdetail2

import com.tencent.mmkv.MMKV
import java.util.concurrent.TimeUnit

class LastOpenCountUpdater {
    suspend fun update() {
        val lastCount = try {
            MMKV.defaultMMKV().decodeLong("last_open_news_count")
        } catch (e: Exception) {
            e.toString()
            0L
        }
        // With no saved key the read gives 0, so the first call saves 1.
        lastCount.plus(1)
            .apply {
                try {
                    MMKV.defaultMMKV().encode("last_open_news_count", this)
                } catch (e: Exception) {
                    e.toString()
                }
            }

        val firstInstallTime = try {
            MMKV.defaultMMKV().decodeLong("first_open_app_time")
        } catch (e: Exception) {
            e.toString()
            0L
        }
        val nowTime = System.currentTimeMillis()
        val hours48 = TimeUnit.HOURS.toMillis(48L)
    }
}
