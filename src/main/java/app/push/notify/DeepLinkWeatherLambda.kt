/*
 * Runs today's weather push: resolves the current city, fetches its weather, hands a fixed
 * PushConfig to the task's config repository, then stores false under "deep_link_weather".
 */
package app.push.notify

import app.city.CityLocator
import com.telrenia.android.localnews.core.push.task.PushNotifyTask
import com.telrenia.android.localnews.model.PushConfig
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineScope
import stringitems.WeatherRepository

internal class DeepLinkWeatherLambda(
    private val task: PushNotifyTask,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val city = CityLocator.currentCity()
        // When no weather comes back, the push is skipped and the flag is left unchanged.
        WeatherRepository.getWeather(city) ?: return

        val config = PushConfig()
        config.pushType = 30
        config.lightScreen = 1
        config.needSound = 1
        config.needVibrate = 1
        config.showExpire = 0
        config.langscapeDisplay = 1
        config.receptionDisplay = 1

        task.configRepository.localPushTodayWeather(config)

        try {
            MMKV.defaultMMKV().encode("deep_link_weather", false)
        } catch (e: Exception) {
            e.toString()
        }
    }
}
