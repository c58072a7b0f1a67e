package detailholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A quoted paragraph of the detail body. */
class ParagraphQuoteHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
