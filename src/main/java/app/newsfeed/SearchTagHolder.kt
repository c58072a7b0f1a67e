/*
 * Holds a search tag row's binding and the callback that receives the clicked view and the tag
 * text.
 */
package app.newsfeed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SearchTagBinding

class SearchTagHolder(
    val binding: SearchTagBinding,
    val onClickListener: (
        view: View,
        tag: String
    ) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
}
