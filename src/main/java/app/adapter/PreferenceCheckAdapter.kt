/*
 * Shows interest categories as one flat list built from groups keyed by top category. The group
 * with the highest orderNum becomes a block of selected chips. Every later group becomes a title
 * row followed by a chip block. submitGroups rebuilds items, and each row's view type is its
 * layout id. That id decides which layout onCreateViewHolder inflates and which holder branch
 * onBindViewHolder fills. Each chip block gets its own CategoryChipAdapter in a flexbox layout.
 * Unchecking goes through CategoryUncheckAction and checking through CategoryCheckAction.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.databinding.ItemPreferenceCheckedBinding
import app.databinding.ItemPreferenceTitleBinding
import app.databinding.ItemPreferenceUncheckedBinding
import app.support.setOnSafeClickListener

import com.google.android.flexbox.FlexboxLayoutManager
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.network.rsp.NewsCategory
import com.telrenia.android.localnews.network.rsp.NewsTopCategory

import java.util.TreeMap

class PreferenceCheckAdapter (
    context: Context,
    selectListener: (NewsCategory, Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val context = context
    /**
     * Called with a category and false when a chip in the selected block is unchecked;
     * CategoryUncheckAction reaches it through this adapter.
     */
    val selectListener = selectListener
    /**
     * The flat row model that submitGroups rebuilds. Indexes in it are the adapter positions.
     */
    var items = ArrayList<AdapterModel>()

    /**
     * Groups are laid out by descending orderNum. For example, groups with orderNum 5, 9 and 2
     * give five rows: SelectItem(list of 9), TitleItem(5), NorItem(list of 5), TitleItem(2),
     * NorItem(list of 2).
     */
    fun submitGroups(map: Map<NewsTopCategory, ArrayList<NewsCategory>>) {
        items.clear()
        // Keys are sorted by CategoryOrderComparator, so two top categories with equal orderNum
        // count as one key, and only the value put last is kept.
        val treeMap = TreeMap<NewsTopCategory, ArrayList<NewsCategory>>(CategoryOrderComparator())
        treeMap.putAll(map)

        var index = 0
        for ((key, list) in treeMap) {
            // The first group has no title row; its list alone forms the select block.
            if (index == 0) {
                items.add(AdapterModel.SelectItem(list))
            } else {
                items.add(AdapterModel.TitleItem(key))
                items.add(AdapterModel.NorItem(list))
            }
            index++
        }
        // Does a full refresh, because row count and types can both change. An empty map leaves
        // zero rows.
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // The layout resource id serves as the view type, and onCreateViewHolder switches on it.
        return when (val data = items[position]) {
            is AdapterModel.SelectItem -> R.layout.item_preference_cheked
            is AdapterModel.TitleItem -> R.layout.item_preference_uncheked_title
            is AdapterModel.NorItem -> R.layout.item_preference_uncheked
        }
    }

    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        when (viewHolder) {
            is SelectViewHolder -> {
                val list = (items[position] as AdapterModel.SelectItem).list
                // More than one row means at least a second group exists, which is when
                // uncheckInterest is shown.
                val showDesc = items.size > 1
                // A new FlexboxLayoutManager and chip adapter are set on every bind, so a recycled
                // holder never keeps a previous list.
                viewHolder.binding.checkedList.layoutManager = FlexboxLayoutManager(context)
                if (showDesc) {
                    viewHolder.binding.uncheckInterest.visibility = View.VISIBLE
                } else {
                    viewHolder.binding.uncheckInterest.visibility = View.GONE
                }
                viewHolder.binding.checkedList.adapter = CategoryChipAdapter(
                    list,
                    context,
                    CategoryUncheckAction(list, this)
                )
                viewHolder.binding.root.setOnSafeClickListener(NoOpClickAction)
            }
            is TitleViewHolder -> {
                val item = (items[position] as AdapterModel.TitleItem).newsTopCategory
                viewHolder.binding.tvTitle.text = item.name
            }
            is NorViewHolder -> {
                val list = (items[position] as AdapterModel.NorItem).list
                viewHolder.binding.uncheckedList.layoutManager = FlexboxLayoutManager(context)
                viewHolder.binding.uncheckedList.adapter = CategoryChipAdapter(
                    list.sortedWith(CategorySortComparator()),
                    context,
                    CategoryCheckAction(this)
                )
                viewHolder.binding.root.setOnSafeClickListener(NoOpViewClickAction)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Each branch inflates without attaching to the parent and looks up every required child.
        // If one is absent, it throws NullPointerException naming that id's resource name.
        return when(viewType) {
            R.layout.item_preference_cheked -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_preference_cheked,
                    parent,
                    false
                )
                // checkInterest and interestSelectDesc are only required to exist. The binding
                // itself is built from the root, checkedList and uncheckInterest.
                val checkInterest = view.findViewById(R.id.check_interest) as TextView?
                if (checkInterest != null) {
                    val checkedList = view.findViewById(R.id.checked_list) as RecyclerView?
                    if (checkedList != null) {
                        val interestSelectDesc = view.findViewById(R.id.interest_select_desc) as TextView?
                        if (interestSelectDesc != null) {
                            val uncheckInterest = view.findViewById(R.id.uncheck_interest) as TextView?
                            if (uncheckInterest != null) {
                                // The root is cast to ConstraintLayout, so a layout with a
                                // different root type throws ClassCastException.
                                val binding = ItemPreferenceCheckedBinding(view as ConstraintLayout, checkedList, uncheckInterest)
                                SelectViewHolder(binding)
                            } else {
                                throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.uncheck_interest)))
                            }
                        } else {
                            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.interest_select_desc)))
                        }
                    } else {
                        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.checked_list)))
                    }
                } else {
                    throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.check_interest)))
                }
            }
            R.layout.item_preference_uncheked_title -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_preference_uncheked_title,
                    parent,
                    false
                )
                val tvTitle = view.findViewById(R.id.tv_title) as AppCompatTextView?
                if (tvTitle != null) {
                    val binding = ItemPreferenceTitleBinding(view as LinearLayout, tvTitle)
                    TitleViewHolder(binding)
                } else {
                    throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tv_title)))
                }
            }
            else -> {
                // This branch handles every view type other than the two above. getItemViewType
                // returns item_preference_uncheked only for NorItem.
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_preference_uncheked,
                    parent,
                    false
                )
                val uncheckedList = view.findViewById(R.id.unchecked_list) as RecyclerView?
                if (uncheckedList != null) {
                    val binding = ItemPreferenceUncheckedBinding(view as ConstraintLayout, uncheckedList)
                    NorViewHolder(binding)
                } else {
                    throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.unchecked_list)))
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The three row kinds. SelectItem holds the first group's categories, TitleItem holds a later
     * group's key, and NorItem holds the categories under that title.
     */
    sealed class AdapterModel {

        data class SelectItem(val list: List<NewsCategory>) : AdapterModel()

        data class NorItem(val list: List<NewsCategory>) : AdapterModel()

        data class TitleItem(val newsTopCategory: NewsTopCategory) : AdapterModel()
    }

    /**
     * The holders only keep their binding; all filling happens in onBindViewHolder.
     */
    inner class SelectViewHolder(val binding: ItemPreferenceCheckedBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class TitleViewHolder(val binding: ItemPreferenceTitleBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class NorViewHolder(val binding: ItemPreferenceUncheckedBinding) :
        RecyclerView.ViewHolder(binding.root)

}
