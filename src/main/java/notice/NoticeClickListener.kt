/*
 * Marks the notice read first, so the row is already updated, then passes the click to the
 * holder's onClickListener with type NOTICE.
 */
package notice

import android.view.View
import app.adapter.NoticeAdapter
import com.telrenia.android.localnews.model.Notice

class NoticeClickListener(
    private val holder: NoticeViewHolder,
    private val notice: Notice
) : (@ParameterName("view") View) -> Unit {
    override fun invoke(view: View) {
        NoticeViewHolder.markNoticeRead(holder, notice)

        holder.onClickListener.invoke(view, notice, NoticeAdapter.NoticeType.NOTICE)
    }
}
