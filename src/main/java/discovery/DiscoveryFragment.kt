/*
 * Shows a discovery screen with a list of top categories and, for the selected one, its media
 * grouped under category names read from an MMKV cache. initView wires the view-model observers:
 * top categories arrive, are sorted, category 0 gains a recommend label, the first is selected,
 * and reloadCategory requests its media. The media list is then grouped by categoryId, named from
 * the cache, sorted and handed to MediaAdapter with every group expanded. initData subscribes to
 * follow and media-loaded events so follow changes made elsewhere are patched into the shown rows
 * and categories reload. setContentVisible and setNoNetworkVisible switch between the list, an
 * empty placeholder and a no-network view, inflating the stubs only when first needed.
 */
package discovery

import localnews.api.UserCenter
import app.adapter.CategoryAdapter
import app.adapter.MediaAdapter
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import com.facebook.internal.GsonProvider
import com.google.gson.reflect.TypeToken
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.core.eventbus.FollowEvent
import com.telrenia.android.localnews.core.eventbus.MediaLoadedEvent
import com.telrenia.android.localnews.model.CategoryMediaItem
import com.telrenia.android.localnews.model.NewsMedia
import com.telrenia.android.localnews.network.rsp.CategoryName
import com.telrenia.android.localnews.network.rsp.NewsCategory
import com.telrenia.android.localnews.network.rsp.NewsTopCategory
import com.telrenia.android.localnews.ui.news.media.MediaHomeActivity
import com.tencent.mmkv.MMKV
import app.databinding.FragmentDiscoveryBinding
import kotlinx.coroutines.Dispatchers
import app.language.LanguageManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.support.NetworkUtils
import evranix.EventBusProvider
import evranix.EventBusCore
import androidx.recyclerview.widget.DefaultItemAnimator
import java.util.Collections
import java.util.IdentityHashMap

class DiscoveryFragment : BaseFragment<FragmentDiscoveryBinding>() {

    companion object {
        /**
         * Index into the sorted top-category list that is selected on every emission; 0 means the
         * first entry after TopCategoryComparator.
         */
        const val DEFAULT_INDEX = 0
    }

    private val viewModel: DiscoveryViewModel by viewModels()
    /**
     * Null until the first non-empty top-category emission; reloadCategory reads it to decide what
     * to load. It is public, so code holding this fragment can change it before calling
     * reloadCategory.
     */
    var selectedCategory: NewsTopCategory? = null
    /**
     * Only the latest media whose follow was clicked is kept, so a second click before
     * followResult arrives replaces the first.
     */
    private var selectedMedia: NewsMedia? = null
    /**
     * categoryTopId of the category whose media were last shown; it is compared with the current
     * selection to decide whether to scroll the list back to the top.
     */
    private var selectedCategoryId: Int = 0
    private var emptyView: View? = null
    private var noNetworkView: View? = null

    private lateinit var mediaAdapter: MediaAdapter
    private val mediaItems = ArrayList<CategoryMediaItem>()
    /**
     * Keyed by object identity rather than equals, so each category instance gets the recommend
     * name once, while a new instance from a later load is labelled again.
     */
    private val recommendNamedCategories: MutableSet<NewsTopCategory> =
        Collections.newSetFromMap(IdentityHashMap<NewsTopCategory, Boolean>())

    override fun createBinding() = FragmentDiscoveryBinding.inflate(layoutInflater)

    override fun initView() {
        // Without a context nothing is wired and no load is started.
        context ?: return
        // cached categories, used to name the media groups
        var categoryList: List<NewsCategory> = getCachedCategoryList()
        // The observer below re-reads the cache on each emission instead of reusing this first
        // read.
        viewModel.loadTopCategories()

        // top categories
        viewModel.topCategoryList.observe(this) {
            // read the cached categories again
            categoryList = getCachedCategoryList()

            // A null or empty result leaves the current adapter and selection as they were.
            if (it.isNullOrEmpty()) {
                return@observe
            }
            val list = it.sortedWith(TopCategoryComparator())
            // top category 0 also gets the recommend name
            list.filter { newsCategory -> newsCategory.categoryTopId == 0 }.map { topCategory ->
                if (recommendNamedCategories.add(topCategory)) {
                    topCategory.names.add(
                        CategoryName(
                            LanguageManager.defaultLanguage,
                            getString(R.string.App_Recommend)
                        )
                    )
                }
            }
            val pos = DEFAULT_INDEX
            binding?.apply {
                rvCategory.layoutManager = LinearLayoutManager(requireContext())
                // A new layout manager and adapter are set on every emission; the click listener
                // receives this binding and fragment.
                rvCategory.adapter =
                    CategoryAdapter(requireContext(), list, CategoryClickListener(this@apply, this@DiscoveryFragment))
                if (list.isNotEmpty()) {
                    // Each emission reselects index 0 and reloads, so a MediaLoadedEvent also
                    // returns the screen to the first category.
                    selectedCategory = list[pos]
                    reloadCategory()
                }
            }
        }

        // Clicking a media row opens its home page; clicking a category header toggles isOpen and
        // rebinds every row from that header to the end, since the rows below it shift. For
        // example, a header at position 4 of 20 rows rebinds positions 4 to 19.
        mediaAdapter = MediaAdapter(requireContext(), { _: View, bean: Any ->
            if (bean is NewsMedia) {
                MediaHomeActivity.start(requireActivity(), bean.mediaId)
            }
            if (bean is CategoryMediaItem) {
                bean.isOpen = !bean.isOpen
                mediaAdapter.notifyItemRangeChanged(bean.position, mediaAdapter.itemCount - bean.position)
            }
        }, { _: View, media: NewsMedia, _: Boolean ->
            selectedMedia = media
            // The literal 3 is the same value initData compares with event.from, where events with
            // that value are ignored.
            viewModel.followMedia(media.mediaId, media.follow, 3)
        })

        // The result value is not read: any emission flips the local follow flag of selectedMedia
        // between 1 and 0, and the adapter is not notified here.
        viewModel.followResult.observe(this) {
            selectedMedia?.apply {
                if (follow == 1) {
                    follow = 0
                } else {
                    follow = 1
                }
            }
        }

        binding?.apply {
            viewModel.mediaList.observe(this@DiscoveryFragment) {
                swipeRefresh.isRefreshing = false
                // An empty result shows the placeholder, or the no-network view when offline with
                // no recorded refresh time.
                if (it.isNullOrEmpty()) {
                    setContentVisible(true)
                } else {
                    setContentVisible(false)
                    mediaItems.clear()
                    val groupByCategory: Map<Int, List<NewsMedia>> = it.groupBy { media ->
                        media.categoryId
                    }
                    groupByCategory.forEach { (key, value) ->
                        val categoryId = key

                        val mediaList = value.sortedWith(MediaItemComparator())
                        try {
                            // Marks the last row of each sorted group; groupBy never produces an
                            // empty group, so the catch is only a guard.
                            mediaList.last().hideLine = true
                        } catch (e: NoSuchElementException) {
                            e.printStackTrace()
                        }
                        // A group whose categoryId is missing from the cache is dropped; with an
                        // empty cache every group is dropped and the list is shown empty even
                        // though setContentVisible(false) has already run.
                        val categoryName = categoryList
                            .filter {
                                it.id == categoryId
                            }
                        if (categoryName.isNotEmpty()) {
                            // If the cache holds several categories with the same id, the first
                            // one names the group.
                            mediaItems.add(CategoryMediaItem(true, categoryName[0].name, categoryName[0].orderNum, mediaList))
                        }
                    }
                    val collection = mediaItems.sortedWith(CategoryMediaItemComparator())
                    mediaAdapter.items = collection
                    // Every group is marked expanded after each load, discarding any collapse the
                    // user made.
                    for (i in 0 until mediaAdapter.groupCount()) {
                        mediaAdapter.expandableGroups.put(i, true)
                    }
                    mediaAdapter.notifyDataSetChanged()

                    var curCategoryId = selectedCategory?.categoryTopId ?: 0
                    // The list scrolls to the top only when the category changed, so a
                    // pull-to-refresh of the same category keeps the scroll position.
                    if (selectedCategoryId != curCategoryId) {
                        rvMediaList.scrollToPosition(0)
                    }
                    selectedCategoryId = curCategoryId
                }
            }
            rvMediaList.setItemAnimator(DefaultItemAnimator())
            rvMediaList.adapter = mediaAdapter
            rvMediaList.layoutManager = LinearLayoutManager(requireContext())
            swipeRefresh.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.c5))
            // The spinner is cleared by the mediaList observer, or by reloadCategory itself when
            // nothing is selected.
            swipeRefresh.setOnRefreshListener { reloadCategory() }
        }
    }

    override fun initData() {
        // sync follow states changed outside this page
        val followEventBus = EventBusProvider.get() as EventBusCore?
        followEventBus?.observeEvent(
            this, FollowEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false
        ) { event: FollowEvent ->
            if (event.from != 3) {
                // Events arriving before initView has built the adapter are skipped; such rows
                // take their state from the next load.
                if (::mediaAdapter.isInitialized) {
                    val adapter: MediaAdapter = mediaAdapter

                    val mediaId = event.mediaId
                    val follow = if (event.isFollow) 1 else 0
                    var categoryPosition = -1
                    var mediaPosition = -1
                    // The break leaves only the inner loop, so a media appearing in several groups
                    // is updated in each of them, but only the last match's position is recorded
                    // and refreshed.
                    adapter.items.forEachIndexed { categoryIndex, categoryMediaItem ->
                        var index = 0
                        for (newsMedia in categoryMediaItem.medias) {
                            val mediaIndex = index++
                            if (newsMedia.mediaId == mediaId) {
                                newsMedia.follow = follow
                                categoryPosition = categoryIndex
                                mediaPosition = mediaIndex
                                break
                            }
                        }
                    }
                    if (mediaPosition != -1 && categoryPosition != -1) {
                        // The new follow state is sent as a payload so the row can be rebound
                        // partially.
                        val payload = follow != 0
                        // A closed group shows no child rows; the updated model value appears once
                        // the group is expanded.
                        if (adapter.isGroupOpen(categoryPosition)) {
                            adapter.childPosition(categoryPosition, mediaPosition)?.let {
                                adapter.notifyItemChanged(it, payload)
                            }
                        }
                    }
                }
            }
        }

        // media loaded
        val mediaEventBus = EventBusProvider.get() as EventBusCore?
        mediaEventBus?.observeEvent(
            this, MediaLoadedEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false
        ) { _: MediaLoadedEvent ->
            viewModel.loadTopCategories()
        }
    }

    /**
     * Reads an array stored as a count key plus one JSON string per slot, skipping blank slots.
     * Any failure, including a JSON parse error, is reported to Crashlytics with the user and the
     * last raw value, and then all slots and the count are deleted so the next read starts empty.
     * The entries parsed before the failure are still returned: with a count of 3 and a malformed
     * slot 1, the list holds only slot 0 and the whole cache is cleared.
     */
    private fun getCachedCategoryList(): ArrayList<NewsCategory> {
        val list = ArrayList<NewsCategory>()
        var tempValue = ""
        try {
            val size = try {
                // MMKV returns 0 for a missing key, which gives an empty list.
                MMKV.defaultMMKV().decodeInt("key_news_media_category_list_v2_array_index")
            } catch (e: Exception) {
                e.toString()
                0
            }
            tempValue = ""
            for (i in 0 until size) {
                tempValue = try {
                    MMKV.defaultMMKV().decodeString("key_news_media_category_list_v2$i") ?: ""
                } catch (e: Exception) {
                    e.toString()
                    ""
                }
                if (!TextUtils.isEmpty(tempValue)) {
                    val gson = GsonProvider.getGson()
                    list.add(gson.fromJson(tempValue, object : TypeToken<NewsCategory>() {}.type))
                }
            }
        } catch (e: Throwable) {
            // report the broken cache and drop it
            try {
                // The custom keys are set before recordException so they are attached to that
                // report.
                val reporter = FirebaseCrashlytics.getInstance()
                reporter.setCustomKey("User", UserCenter.getUser()?.toString() ?: "")
                FirebaseCrashlytics.getInstance().setCustomKey(
                    "Data",
                    "MMKV getArray key key_news_media_category_list_v2, tempValue $tempValue, class ${NewsCategory::class}"
                )
                FirebaseCrashlytics.getInstance().recordException(e)
                val mmkv = MMKV.defaultMMKV()
                // The count is read again so that every stored slot can be removed.
                val size = try {
                    MMKV.defaultMMKV().decodeInt("key_news_media_category_list_v2_array_index")
                } catch (ex: Exception) {
                    ex.toString()
                    0
                }
                for (i in 0 until size) {
                    mmkv.removeValueForKey("key_news_media_category_list_v2$i")
                }
                mmkv.removeValueForKey("key_news_media_category_list_v2_array_index")
            } catch (ex: Exception) {
                ex.toString()
            }
        }
        return list
    }

    fun reloadCategory() {
        // With no selection no load is started, so the placeholder is shown and the spinner
        // stopped here.
        if (selectedCategory == null) {
            setContentVisible(true)
            binding?.swipeRefresh?.isRefreshing = false
        } else {
            viewModel.loadMediaByCategory(selectedCategory!!.categoryTopId)
        }
    }

    /**
     * true shows the empty placeholder and hides the list, and false shows the list. The stored
     * fresh time is 0 when it was never written or cannot be read. When NetworkUtils.isConnected returns false and
     * the fresh time is 0, the no-network view is shown instead.
     */
    private fun setContentVisible(visible: Boolean) {
        if (visible) {
            if (!NetworkUtils.isConnected(requireContext())) {
                val freshTime = kotlin.run {
                    try {
                        MMKV.defaultMMKV().decodeLong("key_media_fresh_time")
                    } catch (e: Exception) {
                        e.toString()
                        0L
                    }
                }
                // offline and the media list was never refreshed
                if (freshTime == 0L) {
                    setNoNetworkVisible(true)
                    return
                }
            }
            if (emptyView == null) {
                // inflate replaces the stub with the inflated layout, and the result is kept for
                // later calls.
                emptyView = binding?.emptyStub?.inflate()
            }
            // If the kept view is no longer a child of clContent, the stub is inflated again to
            // get a new view.
            binding?.let {
                emptyView?.let { view ->
                    if (it.clContent.indexOfChild(view) == -1) {
                        emptyView = binding?.emptyStub?.inflate()
                    }
                }
            }
            emptyView?.visibility = View.VISIBLE
            // The no-network view is hidden so that only the placeholder shows.
            noNetworkView?.visibility = View.GONE
            binding?.rvMediaList?.visibility = View.GONE
        } else {
            // Showing the list always hides both the no-network view and the placeholder.
            setNoNetworkVisible(false)
            emptyView?.visibility = View.GONE
            binding?.rvMediaList?.visibility = View.VISIBLE
        }
    }

    private fun setNoNetworkVisible(visible: Boolean) {
        if (visible) {
            if (noNetworkView == null) {
                noNetworkView = binding?.noNetworkStub?.inflate()
            }
            binding?.let {
                noNetworkView?.let { view ->
                    if (it.clContent.indexOfChild(view) == -1) {
                        noNetworkView = binding?.noNetworkStub?.inflate()
                    }
                }
            }
            noNetworkView?.visibility = View.VISIBLE
            emptyView?.visibility = View.GONE
            // The list stays visible under the no-network view, while the empty placeholder is
            // hidden.
            binding?.rvMediaList?.visibility = View.VISIBLE
        } else {
            noNetworkView?.visibility = View.GONE
            // Hiding the no-network view also makes the list visible, whatever its previous state.
            binding?.rvMediaList?.visibility = View.VISIBLE
        }
    }

}
