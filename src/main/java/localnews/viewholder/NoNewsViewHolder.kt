/*
 * Holds the no-news binding, whose root context ManageCitiesClickAction uses.
 */
package localnews.viewholder

import androidx.recyclerview.widget.RecyclerView
import app.databinding.LocalHintMoreCityBinding

class NoNewsViewHolder(val binding: LocalHintMoreCityBinding) : RecyclerView.ViewHolder(binding.root)
