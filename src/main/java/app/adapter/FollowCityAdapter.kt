/*
 * Shows a list of followed cities in a RecyclerView, using one of two row layouts that historyMode
 * picks for the whole adapter. The caller fills it with setCities, which copies the list into both
 * cities and originalCities. Later adds and removals change only cities, so originalCities keeps
 * the last list that was set. A row click edits cities in place, refreshes the whole list and then
 * reports the city to onCityAction together with a flag.
 */
package app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.databinding.FollowCityBinding
import app.databinding.HistoryFollowCityBinding
import app.support.Analytics
import app.support.setOnSafeClickListener
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.network.rsp.FollowCityListItem

internal class FollowCityAdapter(
    private val context: Context,
    private val historyMode: Boolean,
    val onCityAction: ((FollowCityListItem, Boolean) -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Set once a city has been added to the list
    var changed: Boolean = false

    val cities = arrayListOf<FollowCityListItem>()

    val originalCities = arrayListOf<FollowCityListItem>()

    inner class FollowViewHolder(
        val binding: FollowCityBinding
    ) : ViewHolder(binding.root)

    inner class HistoryViewHolder(
        val binding: HistoryFollowCityBinding
    ) : ViewHolder(binding.root)

    /**
     * Returns a new list without the entries marked isRecommend, keeping the order of cities.
     */
    fun getCustomCities(): List<FollowCityListItem> {
        return cities.filter { !it.isRecommend }.toList()
    }

    /**
     * A city already present (by equality) is ignored, and changed stays as it was. For example,
     * with cities [A, B], addCity(C, false) gives [C, A, B], and addCity(A, true) leaves the list
     * unchanged. Only the toEnd path calls notifyDataSetChanged here.
     */
    fun addCity(city: FollowCityListItem, toEnd: Boolean) {
        if (!cities.contains(city)) {
            if (toEnd) {
                cities.add(cities.size, city)
            } else {
                cities.add(0, city)
            }
            changed = true
            if (toEnd) {
                notifyDataSetChanged()
            }
        } else {
            city.toString()
        }
    }

    fun setCities(list: List<FollowCityListItem>) {
        cities.apply {
            clear()
            addAll(list)
        }

        originalCities.apply {
            clear()
            addAll(list)
        }

        notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The city is captured at bind time, so a click acts on that object and not on whatever
        // sits at the position later.
        when (holder) {
            is FollowViewHolder -> {
                val city = cities[position]
                holder.binding.cityName.text = city.fullDisplayName
                // Removing a row passes true to onCityAction, while a plain row click passes
                // false.
                holder.binding.actionRemove.setOnSafeClickListener {
                    cities.remove(city)
                    notifyDataSetChanged()
                    onCityAction?.invoke(city, true)
                }
                holder.binding.root.setOnSafeClickListener {
                    Analytics.logEvent("ManageCities_FollowedClick")
                    onCityAction?.invoke(city, false)
                }
            }

            is HistoryViewHolder -> {
                val city = cities[position]
                holder.binding.cityName.text = city.fullDisplayName
                // Recommended entries get the location icon and all others get the history icon.
                if (city.isRecommend) {
                    holder.binding.iconStart.setImageResource(R.drawable.icon_location)
                } else {
                    holder.binding.iconStart.setImageResource(R.drawable.history)
                }
                // onCityAction receives true even when addCity skipped a city that was already in
                // the list.
                holder.binding.actionAdd.setOnSafeClickListener {
                    addCity(city, true)
                    onCityAction?.invoke(city, true)
                }
            }
        }
    }

    /**
     * viewType is not read here: historyMode alone picks the holder type, so one adapter never
     * mixes the two layouts.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return if (historyMode) {
            return HistoryViewHolder(
                HistoryFollowCityBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )
        } else {
            FollowViewHolder(
                FollowCityBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )
        }
    }

    override fun getItemCount(): Int {
        return cities.size
    }

}
