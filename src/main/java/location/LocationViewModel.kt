/*
 * Supplies the city picker's data: a paged keyword search built from the current position, a list
 * of default cities, and a city feedback report whose outcome is posted as a Boolean. Search pages
 * come from SearchCityPagingSource, which turns page numbers from the server into Paging keys,
 * while the default list and report result reach the screen through the two LiveData fields.
 */
package location

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import app.city.CityList
import app.city.CityLocator
import app.support.CoroutineErrorHandler
import com.telrenia.android.localnews.model.City
import com.telrenia.android.localnews.network.req.CityResponse
import com.telrenia.android.localnews.network.req.CitySeachReq
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import localnews.api.UserSingleton
import request.ExceptionFilter
import request.RetryPolicy
import java.util.concurrent.CancellationException

class LocationViewModel : ViewModel() {
    /**
     * Written on the main thread by both popular-list methods and by requestLocationUpdate, so the
     * last writer decides what is shown.
     */
    val cities = MutableLiveData<ArrayList<City>>()
    /**
     * Set with postValue because the report runs on Dispatchers.IO: true after a successful
     * request, false when collectFlow calls onError.
     */
    val reportSubmitted = MutableLiveData<Boolean>()

    /**
     * Each call builds a new Pager that starts at page 1 and loads 42 cities at a time; cachedIn
     * keeps the loaded pages in viewModelScope so a collector that resubscribes does not fetch
     * them again.
     */
    fun searchCities(key: String): Flow<PagingData<City>> {
        return Pager(
            PagingConfig(
                pageSize = 42,
                enablePlaceholders = true,
                initialLoadSize = 42
            ),
            initialKey = 1
        ) { SearchCityPagingSource(key) }.flow.cachedIn(viewModelScope)
    }

    fun submitReport(admin: String, city: String, code: String) {
        viewModelScope.launch(Dispatchers.IO + CoroutineErrorHandler.handler) {

            // The request is wrapped in a flow and collected with the given RetryPolicy, and
            // exactly which callback fires on failure is decided inside collectFlow.
            UserSingleton.collectFlow(
                UserSingleton.requestFlow {
                    this.sendCityFeedback(
                        hashMapOf(
                            "admin_name" to admin,
                            "content" to city,
                            "postal_code" to code
                        )
                    )
                },
                RetryPolicy(true, object : ExceptionFilter {
                    // The filter marks only CancellationException as ignorable, which covers a
                    // collection that stops because viewModelScope is cancelled.
                    override fun shouldIgnore(e: Throwable): Boolean {
                        return e is CancellationException
                    }
                }),
                onError = { reportSubmitted.postValue(false) },
                onSuccess = { reportSubmitted.postValue(true) }
            )
        }
    }


    fun requestPopularCityList() {
        // viewModelScope runs on the main thread, which makes assigning value directly allowed
        // here.
        viewModelScope.launch {
            cities.value = CityList.defaultCities()
        }

    }

    fun switchPopularCityList() {
        viewModelScope.launch {
            cities.value = CityList.defaultCities()
        }
    }

    class SearchCityPagingSource(private val key: String) :
        PagingSource<Int, City>() {
        /**
         * A null refresh key makes a refresh load with a null key, and load maps that key to page
         * 1.
         */
        override fun getRefreshKey(state: PagingState<Int, City>): Int? {
            return null
        }

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, City> {

            return try {
                val currentPage = params.key ?: 1
                // Every load asks for 42 items; initialLoadSize matches pageSize so page numbers
                // line up.
                val currentPageSize = params.loadSize

                // getLngLat returns a pair with longitude first and latitude second, and it is
                // read twice.
                val longitude = CityLocator.getLngLat().first
                val latitude = CityLocator.getLngLat().second
                params.key.toString()
                val response = UserSingleton.request {
                    searchCity(
                        CitySeachReq(
                            keywords = key,
                            page = currentPage,
                            pageSize = currentPageSize,
                            latitude = latitude,
                            longitude = longitude
                        )
                    )
                }

                val responseData: CityResponse<City>? = response.data?.data
                val error = response.error
                // When the server omits nextPage, this falls back to currentPage, and that value
                // ends paging below.
                val nextPage = response.data?.data?.nextPage ?: currentPage

                responseData.toString()

                // An error or missing data gives an empty list rather than a LoadResult.Error, so
                // the page still loads.
                val peopleFromNetwork: ArrayList<City> =
                    if (error == null && responseData != null) (responseData.list as ArrayList<City>).apply {
                        size
                    } else {
                        error.toString()
                        arrayListOf()
                    }

                // With currentPage 2: nextPage 3 and 42 cities give nextKey 3; nextPage 2, or an
                // empty list, gives null.
                val nextKey = if (nextPage == currentPage) {
                    null
                } else {
                    if (peopleFromNetwork.isEmpty()) null else currentPage + 1
                }

                val prevKey = if (currentPage > 1) currentPage - 1 else null

                // the last page ends with an empty city entry
                if (nextKey == null) {
                    // The entry is appended even to an empty list, so an error page still holds
                    // this one item carrying the search coordinates.
                    peopleFromNetwork.add(
                        City(
                            "", "",
                            latitude.toDouble(), longitude.toDouble(),
                            "", ""
                        )
                    )
                }
                LoadResult.Page(
                    data = peopleFromNetwork,
                    prevKey = prevKey,
                    nextKey = nextKey
                )
            } catch (exception: Exception) {
                exception.toString()
                // Only thrown exceptions, such as those from the request or the list cast, end up
                // here and reach the pager as an error load state.
                LoadResult.Error(exception)
            }
        }
    }
}
