package splash

import android.location.Location
import app.splash.SplashWeatherViewModel

/** Gives the splash view model the location found at start. */
class WeatherLocationCallback(private val viewModel: SplashWeatherViewModel, private val kind: Int) : (Location) -> Unit {
    override fun invoke(location: Location) {
        viewModel.locationResult.postValue(location)
    }
}
