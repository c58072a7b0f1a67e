package detailholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A title paragraph of the detail body. */
class ParagraphTitleHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
