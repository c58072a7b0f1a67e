/*
 * Forwards a click to the holder's onClickListener with the bound notice and type MORE, without
 * marking the notice read.
 */
package notice

import android.view.View
import app.adapter.NoticeAdapter
import com.telrenia.android.localnews.model.Notice

class MoreClickListener(
    private val holder: NoticeViewHolder,
    private val notice: Notice
) : (@ParameterName("view") View) -> Unit {
    override fun invoke(view: View) = holder.onClickListener.invoke(view, notice, NoticeAdapter.NoticeType.MORE)
}
