package app.newsfeed

import androidx.recyclerview.widget.RecyclerView

/**
 * Holds no view; a protected constructor in a final class is callable only from inside it.
 */
class EmptyViewHolder protected constructor() : RecyclerView.ViewHolder(null)
