/*
 * Shows media tabs from tabList, inflating item_foryou_top_tab and binding each MediaTabHolder
 * through bindTab. bindTab receives the tab's model, its position, selectedPosition and the click
 * lambda. Callers change tabList and selectedPosition directly and then refresh the adapter. A
 * partial refresh with any payload rebinds the whole tab exactly as a full bind does.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.google.android.material.imageview.ShapeableImageView
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.model.MediaDetailModel

import databinding.ItemTopTabBinding
import app.newsfeed.MediaTabHolder

class TabListAdapter(val onClickListener: (View, Any, Int) -> Unit) :
    RecyclerView.Adapter<MediaTabHolder>() {

    /**
     * Index of the selected tab, starting at the first one and read on every bind. Changing it
     * redraws nothing until the affected items are rebound.
     */
    var selectedPosition = 0
    val tabList = arrayListOf<MediaDetailModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaTabHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_foryou_top_tab, parent, false)
        // The cast runs before any lookup, so a root that is not a LinearLayout fails with
        // ClassCastException, not with the missing-view error.
        val root = view as LinearLayout
        // id of the first required child view that is missing from the layout
        var missingId = R.id.iv_icon
        // Lookups run in the order iv_icon, then tv_name; missingId follows that order so the
        // exception names the first absent view.
        val ivIcon = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.iv_icon)
        if (ivIcon != null) {
            missingId = R.id.tv_name
            val tvName = ViewBindings.findChildViewById<TextView>(view, R.id.tv_name)
            if (tvName != null) {
                val binding = ItemTopTabBinding(root, ivIcon, tvName)
                return MediaTabHolder(binding)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(holder: MediaTabHolder, position: Int) {
        holder.run {
            val mediaDetailModel = tabList[position]
            bindTab(mediaDetailModel, position, selectedPosition, onClickListener)
        }
    }

    override fun onViewRecycled(holder: MediaTabHolder) {
        super.onViewRecycled(holder)
    }

    /**
     * Payload contents are never read. Empty payloads go to the full bind, and non-empty ones make
     * the same bindTab call, so notifyItemChanged(i, anyPayload) still rebinds tab i completely.
     */
    override fun onBindViewHolder(holder: MediaTabHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()){
            onBindViewHolder(holder, position)
        }else{
            holder.run {
                val mediaDetailModel = tabList[position]
                bindTab(mediaDetailModel, position, selectedPosition, onClickListener)
            }
        }
    }

    override fun getItemCount() = tabList.size
}
