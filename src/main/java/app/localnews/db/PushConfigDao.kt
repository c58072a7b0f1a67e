/*
 * Saves and reads push settings. getPushConfig returns a non-null PushConfig for a language and
 * type pair.
 */
package app.localnews.db

import com.telrenia.android.localnews.model.PushConfig

interface PushConfigDao {
    suspend fun insertPushConfigs(pushConfig: List<PushConfig>)

    suspend fun getPushConfig(language: String, type: Int): PushConfig

    suspend fun deleteAllPushConfigs()

    suspend fun getAllPushConfigs(): List<PushConfig>
}
