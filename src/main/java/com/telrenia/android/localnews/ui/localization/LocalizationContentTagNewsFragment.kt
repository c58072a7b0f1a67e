/*
 * Shows the news list for one local content tag, with a view model whose newsFeed LiveData is
 * observed in registerEvents. initView reads the tag and source label from the activity intent,
 * then adds a thin divider decoration for positions the callback does not exclude. loadData,
 * onRetry and onNetworkRestored each request the feed by the tag's id, and load nothing when the
 * tag is absent. The observer stops the refresh spinner and switches between the error, loading
 * and content states.
 */
package com.telrenia.android.localnews.ui.localization

import android.os.Build
import android.os.Parcelable
import androidx.core.content.ContextCompat
import androidx.fragment.app.createViewModelLazy
import app.analytics.NewsListFragment
import app.databinding.ActionBinding
import app.support.NetworkUtils
import app.support.Analytics
import app.support.dpToPx
import app.ui.decoration.SectionDecoration
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.network.rsp.LocalContentTag
import ui.localization.tagnews.ListLoadCallback
import ui.localization.tagnews.LocalizationContentTagNewsViewModel
import com.localnews.android.telrenia.kr.R

class LocalizationContentTagNewsFragment : NewsListFragment() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    private var localTag: LocalContentTag? = null

    /**
     * Because OwnerProvider returns this fragment, the view model lives in the fragment's own
     * ViewModelStore and is built by its default factory.
     */
    private val viewModel by run {
        val ownerProvider = OwnerProvider(this)
        createViewModelLazy(
            LocalizationContentTagNewsViewModel::class,
            ViewModelStoreProvider(ownerProvider),
            factoryProducer = ViewModelFactoryProvider(ownerProvider, this)
        )
    }

    override fun getLoadSource(): String = ""

    override fun initView() {
        // The typed getParcelableExtra exists only from API 33. Older versions use the untyped
        // call with a safe cast, so an extra of the wrong type leaves localTag null.
        localTag = if (Build.VERSION.SDK_INT >= 33) {
            activity?.intent?.getParcelableExtra("tag", LocalContentTag::class.java)
        } else {
            activity?.intent?.getParcelableExtra<Parcelable>("tag") as? LocalContentTag
        }
        val from = activity?.intent?.getStringExtra("from")
        Analytics.logEvent("HotKeyWords_Show", "from", from)
        super.initView()
        adapter?.compactMode = true
        (binding as ActionBinding?)?.recyclerView?.apply {
            val decoration = SectionDecoration(
                requireContext(),
                0.5f.dpToPx().toInt(),
                color = ContextCompat.getColor(
                    requireContext(),
                    R.color.c4
                )
            ).apply {
                callback = object :
                    SectionDecoration.SectionCallback {
                    override fun isExcluded(position: Int): Boolean {
                        // Without an adapter every position is excluded, so no divider is drawn.
                        val innerAdapter = this@LocalizationContentTagNewsFragment.adapter ?: return true
                        // Item positions are offset by one against the adapter's list
                        val index = position - 1
                        if (index < 0) {
                            return true
                        }
                        // A null item also counts as excluded; otherwise the model's
                        // checkDrawDivider result is returned as the exclusion flag. For example,
                        // position 3 checks currentList[2].
                        return (innerAdapter.currentList[index] as NewsModel?)?.checkDrawDivider()
                            ?: true
                    }
                }
                leftInset = 16f.dpToPx().toInt()
                rightInset = 16f.dpToPx().toInt()
            }
            addItemDecoration(
                decoration
            )
        }
    }

    override fun loadData() {
        localTag?.run {
            viewModel.loadNewsFeed(id, requireContext())
        }
    }

    override fun onRetry() {
        localTag?.run {
            viewModel.loadNewsFeed(id, requireContext())
        }
    }

    override fun onNetworkRestored() {
        viewModel.cancelRefresh()
        localTag?.run {
            viewModel.loadNewsFeed(id, requireContext())
        }
    }

    override fun registerEvents() {
        viewModel.newsFeed.observe(this) {
            val viewBinding = binding as ActionBinding?
            val wasRefreshing = viewBinding?.refreshLayout?.isRefreshing ?: false
            viewBinding?.refreshLayout?.isRefreshing = false
            // A null or empty feed shows the error state only when offline; while connected it is
            // shown as still loading.
            if (it.isNullOrEmpty()) {
                if (!NetworkUtils.isNetworkConnected(requireContext())) {
                    showError()
                } else {
                    showLoading()
                }
            } else {
                showContent()
                adapter?.submitList(it, ListLoadCallback(wasRefreshing, this))
            }
        }
    }

}
