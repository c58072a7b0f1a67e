/*
 * A Notice callback that launches deleteRemind with the id of the notice given at construction, in
 * the noticePager view model's scope, so the work ends with that view model.
 */
package app.notice2

import androidx.lifecycle.viewModelScope
import app.home.viewmodel.deleteRemind
import com.telrenia.android.localnews.model.Notice
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.launch

internal class CommentNoticeReadAction(val fragment: NoticeListFragment, val notice: Notice) : Lambda<Unit>(1), (Notice) -> Unit {
    override fun invoke(item: Notice) {
        fragment.noticePager.viewModelScope.launch { fragment.noticePager.deleteRemind(notice.id) }
    }
}
