package app.splash

import app.city.CityLocator
import stringitems.WeatherRepository

/** Loads the current city's weather for the splash header. */
suspend fun weatherLoadCoroutine(viewModel: SplashWeatherViewModel) {
    val city = CityLocator.currentCity
    viewModel.cityInfo.postValue(city)
    viewModel.weatherInfo.postValue(WeatherRepository.getWeather(city))
}
