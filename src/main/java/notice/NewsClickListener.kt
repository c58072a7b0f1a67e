/*
 * Marks the notice read through NoticeViewHolder.markNoticeRead, then forwards the click to the
 * holder's onClickListener with type NEWS.
 */
package notice

import android.view.View
import app.adapter.NoticeAdapter
import com.telrenia.android.localnews.model.Notice

class NewsClickListener(
    private val holder: NoticeViewHolder,
    private val notice: Notice
) : (@ParameterName("view") View) -> Unit {
    override fun invoke(view: View) = NoticeViewHolder.markNoticeRead(holder, notice).also {
        holder.onClickListener.invoke(view, notice, NoticeAdapter.NoticeType.NEWS)
    }
}
