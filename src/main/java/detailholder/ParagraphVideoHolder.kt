package detailholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A video paragraph of the detail body. */
class ParagraphVideoHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
