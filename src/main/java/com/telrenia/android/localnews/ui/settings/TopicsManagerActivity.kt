/*
 * Settings screen that lists selectable topics in a flexbox layout. init sets the layout manager
 * and starts LoadTopicsCoroutine in the view model's scope. setUpViews sets the toolbar title and
 * observes viewModel.topics, building a new TagListAdapter with a TopicClickHandler and the
 * "Settings" source tag on each non-null emission. createBinding inflates the layout by hand and
 * throws if a required view is missing.
 */
package com.telrenia.android.localnews.ui.settings

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.adapter.TagListAdapter
import app.analytics.BaseBindingActivity
import app.databinding.ActivityTopicsManagerBinding
import app.support.AppDispatchers
import com.google.android.flexbox.FlexboxLayoutManager
import com.localnews.android.telrenia.kr.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import location.LoadTopicsCoroutine
import location.TopicsManagerViewModel

class TopicsManagerActivity : BaseBindingActivity<ActivityTopicsManagerBinding>() {
    companion object {
        private const val SOURCE_PAGE = "Settings"
    }

    val viewModel by viewModels<TopicsManagerViewModel>()
    var adapter: TagListAdapter? = null

    override fun init() {
        binding.topicsList.layoutManager = FlexboxLayoutManager(this)
        // Started in viewModelScope, so the load is tied to the view model rather than to this
        // activity's lifecycle.
        viewModel.viewModelScope.launch(Dispatchers.IO + AppDispatchers.mainImmediate) {
            LoadTopicsCoroutine(viewModel).run()
        }
    }

    override fun createBinding(root: ViewGroup?): ActivityTopicsManagerBinding {
        val view = layoutInflater.inflate(R.layout.activity_topics_manager, root, false)
        // desc is only checked for presence and is not stored in the binding, and id names
        // whichever view was missing.
        var id = R.id.desc
        if (ViewBindings.findChildViewById<TextView>(view, R.id.desc) != null) {
            id = R.id.topics_list
            val topicsList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.topics_list)
            if (topicsList != null) {
                return ActivityTopicsManagerBinding(view as ConstraintLayout, topicsList)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setUpViews() {
        val viewBinding = binding as ActivityTopicsManagerBinding
        val title = getString(R.string.App_Preference_Classification)
        setToolbarTitle(title)
        mToolbarBinding.actionRightMainMenu.visibility = View.GONE

        // A null value is ignored, and every other emission replaces the adapter entirely, so no
        // adapter state carries over between emissions.
        viewModel.topics.observe(this, Observer {
            if (null == it) {
                return@Observer
            }
            adapter = TagListAdapter(it, TopicClickHandler(this), SOURCE_PAGE)
            viewBinding.topicsList.adapter = adapter
        })
    }
}
