/*
 * Shows popular cities from LocationViewModel in one adapter and search results in a second, and
 * swaps the RecyclerView's adapter as the search text becomes empty or not. Text longer than two
 * characters starts a paged search one second after the last change; shorter text calls
 * recoverSearch. The observers for the city list and report results are attached once, guarded by
 * a flag. Tapping a city goes to CitySelectedHandler. Tapping the location row refreshes the
 * location, or first shows the permission dialog, whose result returns through the launcher
 * registered in onCreate.
 */
package home

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.CityAdapter
import app.base.BaseFragment
import app.city.CityLocator
import app.databinding.CitySearchBinding
import app.home.viewmodel.CitySearchCoroutine
import app.home.viewmodel.CitySelectedHandler
import app.home.viewmodel.LocationPermissionHandler
import app.home.viewmodel.LocationPermissionLauncher
import app.home.viewmodel.ObserverWrapper
import app.home.viewmodel.ScrollToLastAndToastAction
import app.home.viewmodel.SearchKeyListener
import app.home.viewmodel.recoverSearch
import app.support.showMessageResource
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import com.telrenia.android.localnews.core.eventbus.LocationGuideEvent
import com.telrenia.android.localnews.model.City
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import location.LocationViewModel
import location.requestLocationUpdate
import ui.dialog.LoadingSuccessDialog
import ui.dialog.LocationPermissionDialog

/**
 * The local tab before the user has a city: popular cities around the located one, and a search.
 * Choosing a city saves it and posts LocationGuideEvent, on which MainActivity swaps in the local
 * news tab.
 */
class CitySearchFragment : BaseFragment<CitySearchBinding>(), CityAdapter.OnCitySelectListener {

    /**
     * The popular list and the search results each have their own adapter; both report selections
     * to this fragment.
     */
    val cityAdapter = CityAdapter(false, this, false)
    private val searchAdapter = CityAdapter(true, this, false)
    /**
     * The search posted on the input, kept so the next text change can remove it before it runs.
     */
    var searchRunnable: Runnable? = null
    var permissionLauncher: ActivityResultLauncher<String>? = null
    private val viewModel by viewModels<LocationViewModel>()
    private var observing = false
    private var locateJob: Job? = null
    private val reportLoadingDialog by lazy { LoadingSuccessDialog() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val onResult = LocationPermissionHandler(this)
        // Activity result launchers must be registered before the fragment is started, hence
        // onCreate; the granted flag goes to LocationPermissionHandler.
        permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { onResult(it) }
    }

    override fun createBinding(): CitySearchBinding = CitySearchBinding.inflate(layoutInflater, null, false)

    override fun initView() {
        binding?.run {
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.itemAnimator = null
            recyclerView.adapter = cityAdapter
            searchInput.setOnKeyListener(SearchKeyListener(this@CitySearchFragment))
            searchInput.doAfterTextChanged { text ->
                val key = text?.toString()?.trim().orEmpty()
                // Debounce: typing "Seo" then "Seou" within a second removes the first runnable,
                // so only "Seou" is searched.
                searchRunnable?.let { searchInput.removeCallbacks(it) }
                if (key.isEmpty()) {
                    recyclerView.adapter = cityAdapter
                    return@doAfterTextChanged
                }
                recyclerView.adapter = searchAdapter
                // The trimmed text must be at least 3 characters for a network search.
                if (key.length > 2) {
                    searchRunnable = Runnable { startSearchCity(key) }.also { searchInput.postDelayed(it, 1000) }
                } else {
                    recoverSearch(this@CitySearchFragment)
                }
            }
        }
    }

    override fun initData() {
        startObserving()
        viewModel.requestPopularCityList()
    }

    /** Subscribes to the city list and report results once; MainActivity calls it on a restored fragment. */
    fun startObserving() {
        // The flag is never reset, so a second call from initData or MainActivity adds no
        // duplicate observers.
        if (observing) return
        observing = true
        // Each city list is handed to CitySearchCoroutine inside lifecycleScope, so that work
        // stops with the fragment.
        viewModel.cities.observe(this, ObserverWrapper({ cities: ArrayList<City> ->
            lifecycleScope.launch { CitySearchCoroutine(this@CitySearchFragment, cities).run() }
        }, 0))
        viewModel.reportSubmitted.observe(this, ObserverWrapper({ ok: Boolean ->
            if (ok) {
                // On success the dialog shows its success state, then runs
                // ScrollToLastAndToastAction.
                reportLoadingDialog.showSuccessAndDismiss(ScrollToLastAndToastAction(this))
            } else {
                // dismissAllowingStateLoss avoids the exception a normal dismiss throws when a
                // failure arrives after the state is saved.
                reportLoadingDialog.dismissAllowingStateLoss()
                showMessageResource(R.string.App_Report_Submit_Fail)
            }
        }, 0))
    }

    /** The lazy locating job: once started, the popular list is rebuilt around the located city. */
    fun locationHelper(): Job = locateJob ?: lifecycleScope.launch(start = CoroutineStart.LAZY) {
        // Later calls return this same job even once it has finished, so locating runs at most
        // once per fragment instance.
        requireActivity().requestLocationUpdate(viewModel)
    }.also { locateJob = it }

    fun startSearchCity(key: String) {
        if (key.isBlank()) return
        lifecycleScope.launch {
            searchAdapter.searchKeyword = key
            // collectLatest drops the handling of an older PagingData as soon as a newer one
            // arrives.
            viewModel.searchCities(key).collectLatest { pagingData: PagingData<City> ->
                // Only results that still match the typed text are shown.
                if (binding?.searchInput?.text?.toString()?.trim() == key) {
                    searchAdapter.submitData(pagingData)
                }
            }
        }
    }

    /** The city is set: MainActivity leaves the search and shows the local news tab. */
    fun showLocationGuide() {
        EventBusHolder.get()?.postEvent(false, LocationGuideEvent::class.java.name, LocationGuideEvent())
    }

    override fun onLocationClicked() {
    }

    override fun onCitySelected(isSearchMode: Boolean, city: City?) {
        // A real city goes to CitySelectedHandler, and the location path below is skipped.
        if (city != null) {
            CitySelectedHandler(this).invoke(city)
            return
        }
        // The location row: locate at once when allowed, else explain before the system prompt.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
            == PackageManager.PERMISSION_GRANTED
        ) {
            CityLocator.refreshLocationAndSave(requireActivity())
        } else {
            // The dialog's open button hands off to LocationPermissionLauncher, which leads to the
            // system prompt.
            LocationPermissionDialog().setOnOpenListener(LocationPermissionLauncher(this))
                .showFromCityChoose(childFragmentManager)
        }
    }

    override fun onFeedbackSubmitted(admin: String, city: String, code: String) {
        // The loading dialog shows first; the outcome arrives through the reportSubmitted
        // observer.
        reportLoadingDialog.showInternal(childFragmentManager)
        viewModel.submitReport(admin, city, code)
    }

    companion object {
        val placeholder = Any()
    }
}
