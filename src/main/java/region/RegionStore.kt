package region

import androidx.lifecycle.MutableLiveData

/** The election region cached for this user; get().value stays null until one is set. */
object RegionStore {
    class Region(val region: String?)

    private val cached = MutableLiveData<Region?>()

    fun get(): MutableLiveData<Region?> = cached
}
