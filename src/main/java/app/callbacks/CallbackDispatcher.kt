/*
 * Forwards callbacks from an activity result, a Play Services task chain, swipe-to-refresh and
 * ExoPlayer's progressive source into calls on one target object. Each method casts target to the
 * receiver it needs and acts at once, keeping no state beyond the two constructor values.
 * onProductIdsLoaded overrides no interface and reaches VipActivity through the owner of
 * FollowState's stateListener.
 */
package app.callbacks

import app.analytics.NewsVideoListFragment
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import query.FollowState
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.ui.settings.LocationActivity
import com.telrenia.android.localnews.ui.vip.VipActivity
import com.google.android.exoplayer2.analytics.PlayerId
import com.google.android.exoplayer2.source.BundledExtractorsAdapter
import app.mycontent.viewmodel.UserReactionAndPostFragment
import app.support.NetworkUtils
import app.news.search.SearchMediasFragment
import app.support.Analytics
import news.ui.ForYouFragment
import java.util.Objects

/**
 * One object serves several callback interfaces. `target` is cast to whatever type the fired
 * callback needs, so a mismatched target throws ClassCastException only when that callback runs.
 * `kind` matters only in onRefresh.
 */
// SDK callbacks that call library internals are left out.
class CallbackDispatcher(val target: Any, val kind: Int) : ProgressiveMediaExtractor.Factory,
    Continuation<Any?, Any?>,
    SwipeRefreshLayout.OnRefreshListener,
    ActivityResultCallback<ActivityResult> {


    /**
     * The result code and data are not read, so any result finishes the LocationActivity.
     */
    override fun onActivityResult(result: ActivityResult) {
        (target as LocationActivity).finish()
    }

    /**
     * Selects the last id in the list as the product id, or posts an empty string when the list is
     * empty.
     */
    fun onProductIdsLoaded(productIds: List<String>) {
        (target as FollowState).apply {
            stateListener.let {
                (it.owner as VipActivity).apply {
                    if (productIds.isNotEmpty()) {
                        Objects.toString(productIds)
                        // Index size - 1 is the last element: for [a, b, c] it reads index 2 and
                        // posts c.
                        viewModel.selectedProductId
                            .postValue(productIds[productIds.size - 1])
                    } else {
                        viewModel.selectedProductId.postValue("")
                    }
                }
            }
        }
    }

    override fun onRefresh() {
        // Kinds 4, 5 and 6 each name a fragment, and every other value, including 0 or a negative
        // one, takes the SearchMediasFragment branch.
        when (kind) {
            4 -> {
                (target as NewsVideoListFragment).apply {
                    // The scroll listener is reset before onNetworkRestored runs, and
                    // onNetworkRestored serves as the reload step here.
                    scrollListener.resetState()
                    onNetworkRestored()
                }
            }
            5 -> {
                (target as ForYouFragment).apply {
                    scheduleRefresh()
                    // The From value is the localized For You label rather than a fixed key.
                    Analytics.logEventWithParam("Sum_Refresh_Click", "From", getString(R.string.App_Home_Foryou))
                }
            }
            6 -> {
                (target as UserReactionAndPostFragment).apply {
                    loadData(true, true)
                }
            }

            else -> {
                (target as SearchMediasFragment).apply {
                    // The error state follows the current network check, but the scroll and
                    // refreshList below run either way.
                    toggleNetworkError(!NetworkUtils.isNetworkAvailable(NewsApplication.INSTANCE.applicationContext))
                    // If binding or recyclerView is null, the scroll is skipped without an error.
                    binding?.recyclerView?.scrollToPosition(0)
                    refreshList()
                }
            }
        }

    }

    /**
     * Copies the task's outcome into the target TaskCompletionSource, and the try-setters return
     * false instead of throwing if that source has already completed.
     */
    override fun then(task: Task<Any?>): Any? {
        (target as TaskCompletionSource<Any?>).apply {
            if (task.isSuccessful) {
                trySetResult(task.result)
            } else {
                // A failed task with a null exception, such as a cancelled one, is passed on as a
                // CancellationException.
                trySetException(task.exception ?: java.util.concurrent.CancellationException())
            }
        }
        // The continuation's own result is always null, so callers read the outcome from the
        // TaskCompletionSource.
        return null
    }

    /**
     * playerId is not used, and each call wraps the same ExtractorsFactory in a new
     * BundledExtractorsAdapter.
     */
    override fun createProgressiveMediaExtractor(playerId: PlayerId): ProgressiveMediaExtractor {
        return BundledExtractorsAdapter(target as ExtractorsFactory)
    }


}
