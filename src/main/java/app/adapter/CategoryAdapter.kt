/*
 * Shows top categories as text rows and sets their highlight state. A full bind sets the row text
 * and a click handler, and calls the holder's bindSelectedStatus or bindStatus depending on
 * expandMode and position. Later partial updates arrive as Int payloads and change only those
 * states, leaving the text and click handler as they were.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.databinding.CategoryItemBinding
import app.newsfeed.CategoryClick
import app.newsfeed.TopCategoryHolder
import app.support.setOnSafeClickListener

import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.network.rsp.NewsTopCategory

class CategoryAdapter(
    context: Context,
    categories: List<NewsTopCategory>,
    clickListener: (Int, NewsTopCategory) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val context = context
    val categories = categories
    /**
     * Handed to every TopCategoryHolder created in onCreateViewHolder.
     */
    val clickListener = clickListener
    var pendingPosition = 0  // 초기값 0 유지
    /**
     * When this is 0, the first two rows get preset states on a full bind. Any other value binds
     * every row with bindSelectedStatus(false).
     */
    var expandMode: Int = 0

    // 부분 갱신용 payload 값
    val payloadSecondaryOn = 1

    /**
     * Together with 1 above and 4 below, these are the Int payload codes handled by the
     * three-argument onBindViewHolder, which also treats 0 as bindSelectedStatus(true).
     */
    val payloadSecondaryOff = 2

    val payloadPrimaryOff = 4

    override fun getItemCount(): Int {
        return categories.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_discovery_category, parent, false)
            ?: throw NullPointerException("rootView")
        // The root is cast to TextView, so a layout with any other root type throws
        // ClassCastException here.
        val binding: CategoryItemBinding = CategoryItemBinding(view as TextView)
        return TopCategoryHolder(
            context,
            binding,
            clickListener
        )
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val categoryViewHolder: TopCategoryHolder = viewHolder as TopCategoryHolder
        val category: NewsTopCategory = categories[position]

        // With expandMode 0, position 0 gets bindSelectedStatus(true), position 1 gets only
        // bindStatus(true), and positions 2 and up get bindSelectedStatus(false).
        if (expandMode == 0) {
            when (position) {
                0 -> categoryViewHolder.bindSelectedStatus(true)
                1 -> categoryViewHolder.bindStatus(true)
                else -> categoryViewHolder.bindSelectedStatus(false)
            }
        } else {
            categoryViewHolder.bindSelectedStatus(false)
        }

        categoryViewHolder.binding.root.text = category.name
        // The click action captures the position as a value at bind time, so it keeps the position
        // this row had at its last full bind.
        categoryViewHolder.binding.root.setOnSafeClickListener(
            CategoryClick(
                categoryViewHolder,
                position,
                category
            )
        )
    }

    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val categoryViewHolder: TopCategoryHolder = viewHolder as TopCategoryHolder
        // Only the first payload is read and any others are ignored. A non-Int payload or an
        // unknown code still returns here without a full rebind.
        if (!payloads.isEmpty()) {
            val payload: Any = payloads[0]
            if (payload is Int) {
                val viewState: Int = (payload as Int).toInt()
                // For example, notifyItemChanged(3, payloadPrimaryOff) arrives with 4 and calls
                // bindSelectedStatus(false) on row 3.
                if (viewState == 0) {
                    categoryViewHolder.bindSelectedStatus(true)  // 기본 선택 로직
                } else if (viewState == payloadPrimaryOff) {
                    categoryViewHolder.bindSelectedStatus(false)
                } else if (viewState == payloadSecondaryOn) {
                    categoryViewHolder.bindStatus(true)
                } else if (viewState == payloadSecondaryOff) {
                    categoryViewHolder.bindStatus(false)
                }
            }
            return
        }
        // With no payload, RecyclerView.Adapter's default forwards to the two-argument
        // onBindViewHolder for a full bind.
        super.onBindViewHolder(categoryViewHolder, position, payloads)
    }

}
