/*
 * Toggles whether a news category is followed: on the IO dispatcher it builds the new list of
 * followed category ids from UserCenter, then passes it to PreferenceViewModel.savePreferences to
 * store and upload.
 */
package location

import localnews.api.UserCenter
import com.telrenia.android.localnews.network.rsp.NewsCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChangeFollowCategoryCoroutine(
    private val viewModel: PreferenceViewModel,
    private val category: NewsCategory
) {
    suspend fun run() {
        val ids = withContext(Dispatchers.IO) {
            val followed = viewModel.isFollowed(category)
            val categories = UserCenter.getPreferenceCategories()?.toMutableList() ?: ArrayList()
            if (followed) {
                // removeIf drops every copy of the id, not just the first.
                categories.removeIf { it == category.id }
            } else {
                categories.add(category.id)
            }
            categories
        }
        viewModel.savePreferences(ids)
    }
}
