/*
 * Holds one notice row's binding, the click callback that the listeners forward to, and Glide and
 * database handles taken from the application instance. markNoticeRead is the shared read step. It
 * returns at once for a notice that is already read. Otherwise it marks the notice read, makes the
 * row background transparent, and deletes the notice from the database in a coroutine.
 */
package notice

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapter.NoticeAdapter
import app.databinding.ItemNoticeBinding
import com.bumptech.glide.Glide
import app.support.AppDispatchers
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.model.Notice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NoticeViewHolder(
    val context: Context,
    val binding: ItemNoticeBinding,
    val onClickListener: Function3<View, Notice, NoticeAdapter.NoticeType, Unit>
) : RecyclerView.ViewHolder(binding.root) {

    val imageLoader = Glide.with(NewsApplication.getInstance())
    val database = NewsDb.getInstance(NewsApplication.getInstance())

    companion object {
        @JvmStatic
        fun markNoticeRead(holder: NoticeViewHolder, notice: Notice) {
            if (notice.alreadyRead()) {
                return
            }

            notice.markRead()
            holder.binding.background.setBackgroundColor(Color.TRANSPARENT)
            // The launch is not awaited, so the caller's click callback runs before the delete
            // finishes.
            CoroutineScope(Dispatchers.IO + AppDispatchers.IoDispatcher).launch {
                holder.database.noticeDao().deleteNoticeById(notice.id)
            }
        }
    }
}
