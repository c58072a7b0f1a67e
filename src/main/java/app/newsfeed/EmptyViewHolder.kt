package app.newsfeed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows nothing of its own; a protected constructor in a final class is callable only from inside it.
 */
class EmptyViewHolder protected constructor(itemView: View) : RecyclerView.ViewHolder(itemView)
