/*
 * Moves FetchFollowCitiesCoroutine onto Dispatchers.IO so the repository reads run off the calling
 * coroutine's dispatcher.
 */
package location

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RequestLocalFollowCityCoroutine(private val viewModel: LocalFollowCityViewModel) {

    suspend fun run() {
        withContext(Dispatchers.IO) {
            FetchFollowCitiesCoroutine(viewModel).run()
        }
    }
}
