/*
 * Shows a screen where the user picks news categories and saves the selection when the screen
 * pauses. `init` starts `LoadPreferencesCoroutine` and observes the view model's categories. On
 * each emission it reads cached top categories from MMKV and builds `categoryMap`. That map has
 * one "selected" group under `customTopCategory` (three fixed entries plus the stored
 * preferences), and further groups that hold unchecked categories by top category. `onPause` saves
 * the selected group through the view model when `preferenceChanged` is true, and the
 * `saveSuccess` observer then posts a `PreferenceEvent` and closes the screen or shows a failure
 * toast.
 */
package com.telrenia.android.localnews.ui.settings

import localnews.api.UserCenter
import app.adapter.PreferenceCheckAdapter
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.BaseBindingActivity
import com.facebook.internal.GsonProvider
import com.google.gson.reflect.TypeToken
import com.telrenia.android.localnews.core.eventbus.PreferenceEvent
import com.telrenia.android.localnews.network.rsp.CategoryName
import com.telrenia.android.localnews.network.rsp.NewsCategory
import com.telrenia.android.localnews.network.rsp.NewsTopCategory
import com.tencent.mmkv.MMKV
import app.databinding.ActivityPreferenceSettingsBinding
import evranix.EventBusCore
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import kotlinx.coroutines.launch
import com.google.firebase.crashlytics.FirebaseCrashlytics
import location.LoadPreferencesCoroutine
import location.PreferenceViewModel
import app.support.Analytics
import app.support.KeyValueStore
import app.support.showToast
import java.util.ArrayList
import java.util.HashMap
import com.localnews.android.telrenia.kr.R

class PreferenceSettingsActivity : BaseBindingActivity<ActivityPreferenceSettingsBinding>() {

    /**
     * Built in the categories observer, so it stays null until the first emission.
     */
    var categoryAdapter: PreferenceCheckAdapter? = null

    /**
     * `onPause` saves only when this is true, and the `saveSuccess` observer resets it to false on
     * every result.
     */
    var preferenceChanged = false

    val viewModel: PreferenceViewModel by ViewModelLazy(
        PreferenceViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory }
    )

    /**
     * Holds the same `NewsCategory` objects that `typeCategories` and `categoryMap` hold, so an
     * `isCheck` change on one is seen through all three.
     */
    var categories: List<NewsCategory> = ArrayList()

    /**
     * Stored preference categories, in the order their ids come from `UserCenter`.
     */
    var typeCategories: ArrayList<NewsCategory> = ArrayList()

    var categoryMap: HashMap<NewsTopCategory, ArrayList<NewsCategory>> = HashMap()

    /**
     * Deep copies taken right after the stored preferences are checked, so their `isCheck` values
     * keep the state the screen opened with.
     */
    var originPreferences: List<NewsCategory> = ArrayList()

    /**
     * One fixed instance is used as the map key both when the groups are built and in `onPause`,
     * so the lookup finds the same selected group.
     */
    val customTopCategory = NewsTopCategory(-1, ArrayList<CategoryName>(), 1000000)

    override fun createBinding(vg: ViewGroup?) =
        ActivityPreferenceSettingsBinding.inflate(layoutInflater, vg, false)

    override fun setUpViews() {
    }

    override fun init() {
        // A missing extra is logged as an empty "From" value.
        val from = intent.getStringExtra("KEY_FROM") ?: ""
        Analytics.logEvent("NewsPreference_Show", "From", from)

        setToolbarTitle(getString(R.string.App_Interest_Select))
        mToolbarBinding.actionRightMainMenu.visibility = View.GONE
        // Load the category list in the view model's scope
        viewModel.viewModelScope.launch(block = LoadPreferencesCoroutine(viewModel))

        // May be null, and then nothing is pre-checked and the selected group holds only the three
        // fixed entries.
        val preferenceIds = UserCenter.getPreferenceCategories()
        preferenceIds?.toString()
        binding.contentList.layoutManager = LinearLayoutManager(this)

        viewModel.categories.observe(this) { list ->
            val key = "key_cache_news_media_category_top_list_v2"
            val array: ArrayList<NewsTopCategory> = arrayListOf()
            var recordState = ""
            var recordThrowable: Throwable? = null
            // Read the cached top categories; a failure is reported and the cache is cleared
            try {
                // Stays 0 if the count can't be read, so the loop is skipped and `array` stays
                // empty.
                var kvMaxRecord = 0
                try {
                    kvMaxRecord = MMKV.defaultMMKV().decodeInt("${key}_array_index")
                } catch (e: Exception) {
                    e.toString()
                }
                for (newsTopCategoryRecord in 0 until kvMaxRecord) {
                    // Reset for each record, so a failure report carries the record that was being
                    // parsed.
                    recordState = ""
                    try {
                        recordState = MMKV.defaultMMKV()
                            .decodeString("$key$newsTopCategoryRecord") ?: ""
                    } catch (e: Exception) {
                        e.toString()
                    }
                    // Empty records are skipped, but a parse exception leaves the whole loop and
                    // keeps only the records parsed before it.
                    if (!TextUtils.isEmpty(recordState)) {
                        array.add(
                            GsonProvider.getGson().fromJson(
                                recordState,
                                object :
                                    TypeToken<NewsTopCategory>() {}.type
                            )
                        )
                    }
                }
            } catch (e: Throwable) {
                recordThrowable = e
            }
            // After a failure the cache is dropped: every indexed record and the count key are
            // removed, so the next read starts from an empty cache.
            if (recordThrowable != null) {
                try {
                    FirebaseCrashlytics.getInstance().setCustomKey("User", UserCenter.getUser()?.toString() ?: "")
                    FirebaseCrashlytics.getInstance().setCustomKey(
                        "Data", "MMKV getArray key " +
                                "$key, " +
                                "tempValue $recordState, " +
                                "class ${NewsTopCategory::class}"
                    )
                    FirebaseCrashlytics.getInstance().recordException(recordThrowable)
                    val kv = MMKV.defaultMMKV()
                    // The count is read again on its own, and if that read fails only the count
                    // key is removed.
                    val kvMaxRecord = try {
                        MMKV.defaultMMKV().decodeInt("${key}_array_index")
                    } catch (e: Exception) {
                        e.toString()
                        0
                    }
                    for (i in 0 until kvMaxRecord) {
                        kv.removeValueForKey("${key}$i")
                    }
                    key.also { kv.removeValueForKey("${key}_array_index") }
                } catch (e: Exception) {
                    e.toString()
                }
            }

            // Category 1801 is not offered as a preference
            categories = list.filter { it.id != 1801 }

            // Each stored id checks the first category with that id; ids with no match in the
            // filtered list are ignored. For example, ids [5, 3] give `typeCategories` in the
            // order 5, then 3.
            preferenceIds?.forEach {
                for (newsCategory in categories) {
                    if (it == newsCategory.id) {
                        newsCategory.isCheck = true
                        typeCategories.add(newsCategory)
                        break
                    }
                }
            }
            originPreferences = categories.map { it.deepCopy() }
            // The three fixed entries have id 0 and are always checked; `onPause` treats id 0 as
            // already present and leaves it out of the saved ids.
            val tempTypeCategory = ArrayList<NewsCategory>()
            tempTypeCategory.add(
                NewsCategory(
                    0,
                    0,
                    arrayListOf(CategoryName("default", getString(R.string.App_Following)))
                ).apply { isCheck = true }
            )
            tempTypeCategory.add(
                NewsCategory(
                    0,
                    0,
                    arrayListOf(CategoryName("default", getString(R.string.App_Home_Foryou)))
                ).apply { isCheck = true }
            )
            tempTypeCategory.add(
                NewsCategory(
                    0,
                    0,
                    arrayListOf(CategoryName("default", getString(R.string.App_Home_Latest)))
                ).apply { isCheck = true }
            )
            tempTypeCategory.addAll(typeCategories)
            categoryMap[customTopCategory] = tempTypeCategory
            // Each unchecked category goes under the first cached top category with the same
            // `categoryTopId`. A category with no matching cached top category appears in no
            // group, and so all non-selected groups vanish when the cache is empty.
            categories.filter { !it.isCheck }.forEach { c ->
                for (t in array) {
                    if (c.categoryTopId == t.categoryTopId) {
                        if (categoryMap.containsKey(t)) {
                            categoryMap[t]?.add(c)
                        } else {
                            categoryMap[t] = arrayListOf(c)
                        }
                        break
                    }
                }
            }
            val categoryTopAdapter =
                CategorySelectionHandler(this@PreferenceSettingsActivity, array)

            categoryAdapter =
                PreferenceCheckAdapter(this@PreferenceSettingsActivity, categoryTopAdapter)
            binding.contentList.adapter = categoryAdapter
            categoryAdapter?.submitGroups(categoryMap)
        }

        // A null result does nothing. True broadcasts a `PreferenceEvent` and closes the screen,
        // and false shows a toast and keeps it open.
        viewModel.saveSuccess.observe(this) { success ->
            preferenceChanged = false
            success?.let {
                if (it) {
                    val event = PreferenceEvent()
                    val eventBus: EventBusCore? = EventBusHolder.get()
                    eventBus?.postEvent(true, PreferenceEvent::class.java.name, event)
                    this@PreferenceSettingsActivity.finish()
                } else {
                    showToast(getString(R.string.App_Preference_Failed_Content))
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()

        if (preferenceChanged) {
            // The selected group at this moment, fixed entries included.
            categoryMap[customTopCategory]?.let { newPreferences ->
                var newPreferenceIds = newPreferences.map { it.id }

                newPreferenceIds.toString()

                val newPreferenceNames = newPreferences.map { it.name }.toMutableList()

                // A failed read counts as the guide not being done.
                val bootGuideDone = try {
                    MMKV.defaultMMKV().decodeBool("boot_guide_done", false)
                } catch (e: Exception) {
                    e.toString()
                    false
                }
                // After the guide, only newly added names and ids are reported. For example, with
                // A and B checked at the start and a group of [Following, For You, Latest, A, C],
                // the names are trimmed to [C], and C's id is stored as newly added. Before the
                // guide, the full name list, fixed entries included, is reported.
                if (bootGuideDone) {
                    val alreadyPreferences = originPreferences.filter { it.isCheck } + newPreferences.filter { it.id == 0 }
                    val alreadyPreferenceNames = alreadyPreferences.map { it.name }.toMutableList()
                    newPreferenceNames.removeAll(alreadyPreferenceNames)

                    val addedCategory = newPreferences.filter {
                        alreadyPreferences.find { n -> n.id == it.id } == null
                    }
                    if (addedCategory.isNotEmpty()) {
                        val addedCategoryIds = addedCategory.map { it.id }.toMutableList()
                        // Written only when at least one category was added.
                        KeyValueStore.putList("new_add_category", addedCategoryIds)
                    }
                }
                com.telrenia.android.localnews.network.event.PreferenceEvent.onPreferenceEvent(newPreferenceNames)

                try {
                    // Set after the first save, so later pauses take the trimmed path above.
                    MMKV.defaultMMKV().encode("boot_guide_done", true)
                } catch (e: Exception) {
                    e.toString()
                }

                // Saves the ids without the fixed id-0 entries, and the outcome arrives through
                // `saveSuccess`.
                viewModel.savePreferences(newPreferences.filter { it.id != 0 }.map { it.id })
            }
        }
    }

    companion object {
        fun start(activity: Activity?, from: String) {
            // A null activity starts nothing.
            activity ?: return
            Intent(
                activity,
                PreferenceSettingsActivity::class.java
            ).also {
                it.putExtra("KEY_FROM", from)
                activity.startActivity(it)
            }
        }
    }
}
