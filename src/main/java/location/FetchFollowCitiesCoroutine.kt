/*
 * Reads followed and local cities from FollowCityRepository, then publishes them together as one
 * pair on the view model's followCities.
 */
package location

import repository.FollowCityRepository

class FetchFollowCitiesCoroutine(private val viewModel: LocalFollowCityViewModel) {

    suspend fun run() {
        val followCities = FollowCityRepository.loadFollowCities()
        val localCities = FollowCityRepository.getLocalCities()
        viewModel.followCities.postValue(Pair(followCities, localCities))
    }
}
