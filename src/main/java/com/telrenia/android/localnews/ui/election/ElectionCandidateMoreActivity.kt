/*
 * Shows a candidate summary inside a scroll container. `init` starts `loadCandidateSummary` on the
 * view model's scope on the IO dispatcher. `setUpViews` observes the boolean `candidateSummary`:
 * when it is true, the summary is loaded on IO and bound on the main thread; when it is false, the
 * no-network view is attached instead. The summary holder is created lazily, so its layout is
 * added only when data first arrives.
 */
package com.telrenia.android.localnews.ui.election

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.analytics.BaseBindingActivity
import com.localnews.android.telrenia.kr.R
import databinding.ElectionCandidateSummaryBinding
import app.databinding.ScrollContentBinding
import app.election.ElectionCandidateSummaryHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.support.AppScope
import app.image.transform.NoNetworkView

class ElectionCandidateMoreActivity : BaseBindingActivity<ScrollContentBinding>() {

    companion object {
    }

    private val viewModel: ElectionViewModel by viewModels()
    private val noNetworkView by lazy { NoNetworkView(this) }
    /**
     * Inflated with attach-to-root true, so this first access adds the summary layout under
     * `binding.root`.
     */
    private val summaryHolder by lazy {
        ElectionCandidateSummaryHolder(
                ElectionCandidateSummaryBinding.inflate(LayoutInflater.from(this),
                        binding.root, true), ElectionSummaryStyle.More
        )
    }

    override fun init() {
        setToolbarTitle(getString(R.string.App_Election_More))
        mToolbarBinding.actionRightMainMenu.visibility = View.GONE
        val model = viewModel
        // Failures in this load go to `AppScope.exceptionHandler`.
        model.viewModelScope.launch(Dispatchers.IO + AppScope.exceptionHandler) { model.loadCandidateSummary() }
    }

    override fun createBinding(parentView: ViewGroup?): ScrollContentBinding {
        return ScrollContentBinding.inflate(layoutInflater, parentView, false)
    }

    override fun setUpViews() {
        viewModel.candidateSummary.observe(this) {
            if (it) {
                // Tied to the activity's lifecycle, so the job is cancelled when the activity is
                // destroyed. Binding switches to `Dispatchers.Main` because views may only be
                // touched on the main thread.
                lifecycleScope.launch(Dispatchers.IO) {
                    val summary = viewModel.loadCandidateSummary()
                    withContext(Dispatchers.Main) { summaryHolder.bind(summary) }
                }
            } else {
                // Shown when the observed flag is false.
                noNetworkView.attachTo(binding.root)
            }
        }
    }
}
