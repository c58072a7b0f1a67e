package app.comment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClickType
import app.databinding.LayoutTopBinding

/** Row of a main comment; clicks go to the adapter's listener. */
class CommentMainHolder(
    val binding: LayoutTopBinding,
    val onClickLister: (View, Any, ClickType) -> Unit
) : RecyclerView.ViewHolder(binding.root)
