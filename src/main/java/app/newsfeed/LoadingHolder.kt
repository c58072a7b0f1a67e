/*
 * Holds a loading row's binding; it adds no behaviour or state.
 */
package app.newsfeed

import androidx.recyclerview.widget.RecyclerView
import app.databinding.LoadingBinding

class LoadingHolder(val binding: LoadingBinding) : RecyclerView.ViewHolder(binding.root) {

}
