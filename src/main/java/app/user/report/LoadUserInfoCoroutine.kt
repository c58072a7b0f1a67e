/*
 * Loads a user's home page data on the IO dispatcher and then updates the activity's views, which
 * run back on the caller's dispatcher, so the caller must be on the main thread. The result splits
 * three ways. Data present fills the header and builds the two-tab pager. An ApiException with no
 * data shows the no-data empty state. Any other missing data keeps the loading view up. All state
 * is written back into the activity, including userPage.
 */
package app.user.report

import com.common.android.coroutinehttp.lib.ApiException
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.ui.user.UserHomePageActivity
import com.google.android.material.tabs.TabLayoutMediator
import app.callbacks2.ResultTabCallback
import app.support.AvatarUtils
import app.support.gone
import app.support.visible
import localnews.api.UserSingleton
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.blankj.utilcode.util.TimeUtils

class LoadUserInfoCoroutine(private val activity: UserHomePageActivity) {

    suspend fun run() {
        val request = withContext(Dispatchers.IO) {
            UserSingleton.request {
                getUserHomePage(
                    hashMapOf(
                        "user_id" to activity.userId,
                        "name" to activity.userName,
                    )
                )
            }
        }
        val rsp = request.data?.data
        val error = request.error
        // Without data, an ApiException is shown as the empty state, while any other error or a
        // null error leaves only the loading view visible, with header and content hidden.
        if (rsp == null) {
            if (error is ApiException) {
                activity.loadingView.gone()
                activity.emptyStateView.visible()
                val emptyView = activity.emptyStateView
                emptyView.binding.emptyContent.text = emptyView.context.getString(R.string.App_NoData)
                activity.binding.llTop.gone()
                activity.binding.fly.gone()
            } else {
                activity.loadingView.visible()
                activity.emptyStateView.gone()
                activity.binding.llTop.gone()
                activity.binding.fly.gone()
            }
        } else {
            activity.binding.llTop.visible()
            // Stored on the activity so its other code can read the loaded user.
            activity.userPage = rsp.user
            activity.binding.avatar.setAvatar(
                avatar = rsp.user.photo,
                name = rsp.user.name,
                defaultAvatarRes = AvatarUtils.getAvatarBg(rsp.user.id),
                strokeWidth = 16f * 2,
            )
            activity.binding.titleView.text = rsp.user.name
            activity.binding.subtitleView.text = rsp.user.cityShow

            // joinTime is treated as seconds and scaled to the milliseconds Date expects, e.g.
            // 1700000000 becomes 1700000000000.
            val formatDate =
                TimeUtils.date2String(Date(rsp.user.joinTime * 1000), "yyyy/MM/dd")
            activity.binding.detailView.text = activity.getString(
                R.string.App_Registration_Date,
                formatDate
            )
            activity.loadingView.gone()
            activity.emptyStateView.gone()
            activity.binding.fly.visible()

            val binding = activity.binding
            // A new adapter is built on every successful load, replacing any earlier one.
            binding.viewPager.adapter = UserHomePageAdapter(
                activity,
                activity.supportFragmentManager,
                activity.lifecycle
            )
            // TabLayoutMediator needs the adapter already set when attach is called, so this must
            // follow the adapter assignment.
            TabLayoutMediator(binding.tabLayout, binding.viewPager, ResultTabCallback(activity, 5)).attach()
            // Starts on the first tab with no scroll animation.
            binding.viewPager.setCurrentItem(0, false)
        }
    }
}
