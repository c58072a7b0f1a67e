/*
 * Lists search-history keys as tappable tags. Callers fill the public mKeyList and notify the
 * adapter themselves. The onClickListener given at construction goes to every SearchTagHolder.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.databinding.SearchTagBinding
import app.newsfeed.ForwardClick
import app.newsfeed.SearchTagHolder
import app.support.setOnSafeClickListener
import com.localnews.android.telrenia.kr.R

class SearchHistoryAdapter(private val onClickListener: (View, String) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val mKeyList = arrayListOf<String>()


    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as SearchTagHolder
        val key = mKeyList[position]
        holder.binding.tvKey.text = key
        // A new ForwardClick is set on each bind, so a recycled holder forwards the key now at its
        // position.
        holder.binding.tvKey.setOnSafeClickListener(ForwardClick(holder, key))
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_search_history, parent, false)
        // The layout root must be a FrameLayout holding a tv_key TextView. If tv_key is absent,
        // the NullPointerException names its resource.
        val tvKey = ViewBindings.findChildViewById<TextView>(view, R.id.tv_key)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.tv_key)
            )
        val binding = SearchTagBinding(view as FrameLayout, tvKey)
        return SearchTagHolder(binding, onClickListener)
    }


    override fun getItemCount(): Int = mKeyList.size

}
