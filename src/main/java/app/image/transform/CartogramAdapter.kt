/*
 * Builds the cartogram's grid cells as plain TextViews created in code and fills them from
 * dataList. Each cell shows the item's name in white on a background colour chosen from that
 * item's party value.
 */
package app.image.transform

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.model.election.ElectionCartogramInfo

/**
 * One square per cell: the state's code on the colour of the party that leads there (1 blue,
 * 2 red, others grey); blank cells stay empty.
 */
class CartogramAdapter : RecyclerView.Adapter<CartogramAdapter.CellHolder>() {
    /**
     * Callers fill this list directly. The adapter reads it on each bind, so a change shows only
     * after the usual RecyclerView notify call.
     */
    val dataList = arrayListOf<ElectionCartogramInfo>()

    class CellHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CellHolder {
        val textView = TextView(parent.context).apply {
            // The fixed height is 24 dp converted to pixels, so at a density of 3 each cell is 72
            // px tall and the width follows the parent.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (24 * parent.resources.displayMetrics.density).toInt())
            gravity = Gravity.CENTER
            textSize = 9f
        }
        return CellHolder(textView)
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: CellHolder, position: Int) {
        val item = dataList[position]
        val context = holder.textView.context
        holder.textView.text = item.name
        holder.textView.setTextColor(ContextCompat.getColor(context, R.color.white))
        // The empty-name test comes first, so a blank cell stays transparent even when it has
        // party info. A null info or any party other than 1 or 2 falls through to c4.
        val color = when {
            item.name.isEmpty() -> android.R.color.transparent
            item.info?.party == 1 -> R.color.election_blue
            item.info?.party == 2 -> R.color.election_red
            else -> R.color.c4
        }
        holder.textView.setBackgroundColor(ContextCompat.getColor(context, color))
    }
}
