/*
 * Shows the news feed of one category and lets the user follow or unfollow it. startActivity looks
 * up the category by id off the main thread and passes it as a JSON extra. init parses it back,
 * closes the screen if that fails, and otherwise adds a PreferenceNewsFragment for it. A click
 * through clickHandler disables the view and asks the view model to toggle following. syncDone
 * then re-enables the toolbar text menu, and on success it refreshes the title via
 * PreferenceTitleCoroutine, broadcasts a PreferenceEvent and reports the new state.
 */
package com.telrenia.android.localnews.ui.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.analytics.BaseBindingActivity
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.core.eventbus.PreferenceEvent
import com.telrenia.android.localnews.network.rsp.NewsCategory
import databinding.ActivityPreferenceBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.home.viewmodel.PreferenceTitleCoroutine
import stringitems.PushLimiter
import app.support.AppDispatchers
import app.support.showMessage
import app.support.showMessageResource
import news.ui.PreferenceNewsFragment
import location.PreferenceViewModel
import evranix.EventBusProvider
import evranix.EventBusCore
import com.blankj.utilcode.util.GsonUtils

class PreferenceActivity : BaseBindingActivity<ViewBinding>() {

    val viewModel by viewModels<PreferenceViewModel>()

    /**
     * Null until init parses the intent extra. If it stays null, the activity finishes before
     * adding any fragment.
     */
    var newsCategory: NewsCategory? = null

    override fun init() {
        val newsCategoryRsp = intent.getStringExtra("ex_data_key_news_category")
        if (!newsCategoryRsp.isNullOrEmpty()) {
            try {
                // A malformed extra throws here. The error is only printed and newsCategory stays
                // null, which the check below turns into finish().
                newsCategory = GsonUtils.fromJson(newsCategoryRsp, NewsCategory::class.java)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        if (newsCategory == null) {
            finish()
            // Returning stops init, so no toolbar or fragment setup runs on a closing screen.
            return
        }
        setToolbarTitle(newsCategory?.name ?: "")
        mToolbarBinding.apply {
            actionRightMainMenu.isVisible = false
        }
        try {
            val category = newsCategory!!
            val fragment = PreferenceNewsFragment().apply {
                this.category = category
                isAdLayoutEnabled = true
            }
            // commitAllowingStateLoss does not throw when state is already saved, but the add may
            // then be lost on restore.
            supportFragmentManager.beginTransaction()
                .add(R.id.main_content, fragment, PreferenceNewsFragment::class.java.name)
                .commitAllowingStateLoss()
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    override fun setUpViews() {}

    override fun createBinding(root: ViewGroup?): ViewBinding {
        return ActivityPreferenceBinding.inflate(layoutInflater, root, false)
    }

    override fun initListener() {
        viewModel.syncDone.observe(this) { result ->
            if (result != null) {
                // Re-enabled on success and on failure, so the toggle disabled in clickHandler
                // becomes usable again; a null result leaves it unchanged.
                mToolbarBinding.actionRightTextMenu.isEnabled = true
                if (result) {
                    lifecycleScope.launch {
                        PreferenceTitleCoroutine(this@PreferenceActivity).run()
                    }
                    // Broadcast the preference change, keyed by the event's class name
                    val event = PreferenceEvent()
                    val eventBus = EventBusProvider.get()
                    if (eventBus != null) {
                        eventBus.postEvent(true, PreferenceEvent::class.java.name, event)
                    }
                    lifecycleScope.launch {
                        val isPreference = withContext(Dispatchers.IO) {
                            // Reads the follow state after the sync, so the message matches the
                            // result: followed shows App_Add_Home and unfollowed shows
                            // App_Remove_Home.
                            viewModel.isFollowed(newsCategory)
                        }
                        withContext(Dispatchers.Main) {
                            showMessageResource(
                                if (isPreference) {
                                    R.string.App_Add_Home
                                } else {
                                    R.string.App_Remove_Home
                                }
                            )
                        }
                    }
                } else {
                    showMessage(getString(R.string.App_Preference_Failed_Content))
                }
            }
        }

        // Runs the title coroutine once at setup, and the observer above runs it again after each
        // successful sync.
        lifecycleScope.launch {
            PreferenceTitleCoroutine(this@PreferenceActivity).run()
        }
    }

    // Disables the clicked view and toggles following of the current category
    val clickHandler = lazy<(View) -> Unit> {
        { view ->
            lifecycleScope.launch {
                withContext(Dispatchers.Main) {
                    view.isEnabled = false
                }
                // The result is reported through viewModel.syncDone, which the observer in
                // initListener handles.
                viewModel.changeFollowCategory(newsCategory)
            }
        }
    }

    companion object {

        /**
         * category is a category id. The list is loaded on AppDispatchers.scope, which is not tied
         * to any screen's lifecycle, and if no entry has that id nothing is opened.
         */
        fun startActivity(context: Context, category: Int) {
            AppDispatchers.scope.launch {
                val categories = PushLimiter().loadCategories(false)
                runCatching {
                    val item = categories.firstOrNull {
                        it.id == category
                    }
                    withContext(Dispatchers.Main) {
                        if (item != null) {
                            val intent = Intent(context, PreferenceActivity::class.java)
                            // Starting an activity from a non-Activity context requires
                            // FLAG_ACTIVITY_NEW_TASK.
                            if (context !is Activity) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            }
                            // Serialized under the same key that init reads and parses back with
                            // GsonUtils.
                            intent.putExtra("ex_data_key_news_category", GsonUtils.toJson(item))
                            context.startActivity(intent)
                        }
                    }
                }.onFailure { it.printStackTrace() }
            }
        }
    }

}
