/*
 * Holds the end-of-list row; holderListener reads its onClickLister field.
 */
package app.comment

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClickType
import app.databinding.NoMoreHintBinding
import com.localnews.android.telrenia.kr.R

/** Last row of a list that has no further page. */
class NoMoreHintHolder(
    val binding: NoMoreHintBinding,
    val onClickLister: (View, Any, ClickType) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(hint: String) {
        // The hint view is looked up by id on every bind rather than taken as a binding field.
        binding.root.findViewById<TextView>(R.id.more_hint).text = hint
    }
}
