/*
 * Shows each category as a TextView chip whose selected state copies isCheck at bind time; the
 * adapter never changes isCheck or notifies, so a change shows only after the row is bound again.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.support.setOnSafeClickListener

import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.network.rsp.NewsCategory

/**
 * One chip per category, drawn selected while the category is checked. A tap hands the category to
 * clickListener.
 */
class CategoryChipAdapter(
    val categories: List<NewsCategory>,
    val context: Context,
    val clickListener: (NewsCategory) -> Unit
) : RecyclerView.Adapter<CategoryChipAdapter.ChipHolder>() {

    override fun getItemCount(): Int = categories.size

    /**
     * The inflated root is cast to TextView, so item_preference_category must have a TextView root
     * or this throws ClassCastException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChipHolder =
        ChipHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.item_preference_category, parent, false) as TextView
        )

    override fun onBindViewHolder(holder: ChipHolder, position: Int) {
        val category = categories[position]
        holder.name.text = category.name
        holder.name.isSelected = category.isCheck
        // The listener is set again on every bind so it captures this position's category, not the
        // one a recycled holder showed before.
        holder.name.setOnSafeClickListener { clickListener(category) }
    }

    class ChipHolder(val name: TextView) : RecyclerView.ViewHolder(name)
}
