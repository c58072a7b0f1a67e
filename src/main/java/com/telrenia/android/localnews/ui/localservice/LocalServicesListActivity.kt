/*
 * Shows a grid of local service cards, taking its list from a static handoff field or, when that
 * is empty, from a service list cached in MMKV. init first settles the services list and finishes
 * the screen if it stays empty. It then resolves a weather background URL off the main thread, and
 * only afterwards installs the grid spacing, span lookup and adapter on the main thread. The
 * adapter reads services and weatherImageUrl at bind time and adds one blank cell after the last
 * service. Each kind of card gets its own image source and its own click listener class.
 */
package com.telrenia.android.localnews.ui.localservice

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.analytics.BaseBindingActivity
import app.databinding.ActivityLocalServiceListBinding
import app.databinding.ItemLocalServiceActivityListBinding
import app.home.viewmodel.LocalServicesLoader
import app.home.viewmodel.NewsViewModel
import com.bumptech.glide.Glide
import app.image.transform.GridSpacingItemDecoration
import app.image.transform.RoundedCornerTransform
import app.support.AppDispatchers
import app.support.ElectionHelper
import app.support.click
import app.support.dp
import stringitems.WeatherRepository
import com.anythink.core.common.g.a0_2
import com.facebook.internal.GsonProvider
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.model.LocalServiceBlogModel
import com.telrenia.android.localnews.model.LocalServiceModel
import com.telrenia.android.localnews.model.election.ElectionMenu
import com.telrenia.android.localnews.network.rsp.ConsumeCategory
import com.telrenia.android.localnews.network.rsp.LocalService
import com.telrenia.android.localnews.network.rsp.LocalServiceResp
import com.telrenia.android.localnews.weather.data.WeatherInfo
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LocalServicesListActivity :
    BaseBindingActivity<ActivityLocalServiceListBinding>() {

    companion object {
        /**
         * Static handoff read by init, which copies it and sets it back to null, so a value is
         * used by at most one init.
         */
        @JvmField
        var pendingServices: List<LocalServiceModel>? = null
    }

    /**
     * Only created on the fallback path, when no services were handed over.
     */
    private var viewModel: NewsViewModel? = null
    /**
     * Read by the adapter on every bind; if it is still null or empty at the end of the first
     * block in init, the screen finishes.
     */
    var services: List<LocalServiceModel>? = null
    /**
     * Background for the weather card; empty means the bundled weather drawable is shown instead
     * of a remote image.
     */
    private var weatherImageUrl: String = ""

    override fun init() {
        setToolbarTitle(getString(R.string.App_Manange))
        // Copying detaches the list from the shared static, and clearing the static stops a later
        // open from reusing this data.
        services = pendingServices?.toMutableList()
        pendingServices = null
        if (services.isNullOrEmpty()) {
            val tmp = ArrayList<LocalServiceModel>()
            viewModel = NewsViewModel()
            // lifecycleScope runs on Dispatchers.Main.immediate and this block never suspends, so
            // when init is called on the main thread the block finishes, assigning services,
            // before the emptiness check below.
            lifecycleScope.launch {
                viewModel?.apply {
                    var tmpData: List<LocalService>? = null
                    // Cached services are parsed only when the view model holds none; otherwise
                    // its list is used as is.
                    if (localServices.isEmpty()) {
                        // A failed MMKV read falls back to an empty string, and a parse failure
                        // yields null, which is treated the same as an empty cached list.
                        val resp = try {
                            GsonProvider.getGson().fromJson(
                                try {
                                    MMKV.defaultMMKV().decodeString("key_local_service") ?: ""
                                } catch (e: Exception) {
                                    e.toString()
                                    ""
                                },
                                LocalServiceResp::class.java
                            )
                        } catch (e: Exception) {
                            e.toString()
                            null
                        }
                        if (resp == null || resp.list.isEmpty()) {
                            // The reload runs on the app-wide scope and is not awaited, so tmpData
                            // stays null here and this screen ends up with an empty list.
                            AppDispatchers.appScope.launch { LocalServicesLoader().load() }
                        } else {
                            // Filling the view model's list lets the cached path and the in-memory
                            // path both end with tmpData pointing at localServices.
                            localServices.addAll(resp.list)
                            tmpData = localServices
                        }
                    } else {
                        tmpData = localServices
                    }
                    if (tmpData != null) {
                        for (e in tmpData) {
                            // Each raw LocalService is wrapped in a LocalServiceModel, the type
                            // the adapter binds.
                            tmp.add(LocalServiceModel(e))
                        }
                    }
                }
                services = tmp.toMutableList()
            }
            // Nothing to show from either source; finishing here skips the toolbar change and the
            // adapter setup below.
            if (services.isNullOrEmpty()) {
                finish()
                return
            }
        }

        mToolbarBinding.actionRightMainMenu.visibility = View.GONE

        // The URL is resolved before the adapter is set, so the weather card's first bind already
        // sees the final weatherImageUrl.
        lifecycleScope.launch {
            //加载天气图片
            withContext(Dispatchers.IO) {
                // Only the first weather item counts; with none, or with no weather description,
                // weatherImageUrl keeps its initial empty value.
                services?.firstOrNull { it.data is WeatherInfo }
                    ?.let {
                        val data = (it.data as? WeatherInfo) ?: return@withContext
                        val bg: String =
                            data.weather?.description
                                ?: return@withContext
                        // A null URL resets the field to empty, which makes the adapter show the
                        // bundled drawable.
                        WeatherRepository.getBackgroundUrl(bg, data.isNightBackgroundFromNet)
                            ?.let { url -> weatherImageUrl = url } ?: run {
                            weatherImageUrl = ""
                        }
                    }
            }
            //设置数据源
            withContext(Dispatchers.Main) {
                // If the layout manager is not a GridLayoutManager, spacing and span sizes are
                // skipped but the adapter is still set.
                binding.list.apply {
                    (layoutManager as? GridLayoutManager)?.apply {
                        // Adds 12 dp spacing between cells, based on the grid's current span
                        // count.
                        addItemDecoration(
                            GridSpacingItemDecoration(
                                spanCount,
                                12.dp.toInt()
                            )
                        )
                        spanSizeLookup = ServiceSpanSizeLookup(
                            this@LocalServicesListActivity,
                            this
                        )
                    }
                    adapter = ServiceAdapter()
                }
            }
        }

    }

    /**
     * Binds every service plus one trailing blank cell; each bind picks the image, weather panel
     * visibility and click listener from the model's data type.
     */
    inner class ServiceAdapter : RecyclerView.Adapter<ServiceViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceViewHolder {
            val view = a0_2.a(parent, R.layout.item_local_service_activity_list, parent, false)
            // id always names the view being looked up, so the exception below reports the first
            // required child that is missing.
            var id = R.id.card_view
            val cardView = ViewBindings.findChildViewById<CardView>(view, R.id.card_view)
            if (cardView != null) {
                id = R.id.iv_icon
                val ivIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_icon)
                if (ivIcon != null) {
                    id = R.id.iv_weather
                    val ivWeather =
                        ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_weather)
                    if (ivWeather != null) {
                        id = R.id.tv_date
                        val tvDate = ViewBindings.findChildViewById<TextView>(view, R.id.tv_date)
                        if (tvDate != null) {
                            id = R.id.tv_temperature
                            val tvTemperature =
                                ViewBindings.findChildViewById<TextView>(view, R.id.tv_temperature)
                            if (tvTemperature != null) {
                                id = R.id.weather_view
                                val weatherView =
                                    ViewBindings.findChildViewById<LinearLayout>(view, R.id.weather_view)
                                if (weatherView != null) {
                                    // Built only once all six required child views are found; any
                                    // miss falls through to the throw.
                                    val itemBinding = ItemLocalServiceActivityListBinding(
                                        view as ConstraintLayout,
                                        cardView,
                                        ivIcon,
                                        ivWeather,
                                        tvDate,
                                        tvTemperature,
                                        weatherView
                                    )
                                    return ServiceViewHolder(itemBinding)
                                }
                            }
                        }
                    }
                }
            }
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(id)
            )
        }

        /**
         * One extra position past the services, e.g. 4 services give 5 items with position 4 as
         * the blank cell; a null list still yields that one cell.
         */
        override fun getItemCount(): Int = (services?.size ?: 0) + 1

        override fun onBindViewHolder(holder: ServiceViewHolder, position: Int) {
            // The trailing cell hides both panels and drops its click listener, so a recycled
            // holder there shows nothing and does nothing.
            if (position == (services?.size ?: 0)) {
                holder.binding.weatherView.visibility = View.GONE
                holder.binding.cardView.visibility = View.GONE
                holder.binding.root.setOnClickListener(null)
                return
            }
            val model = services?.get(position) ?: return
            // Restores a card that a recycled trailing-cell holder may have hidden; every branch
            // below likewise sets weatherView itself.
            holder.binding.cardView.visibility = View.VISIBLE
            when (val data = model.data) {
                is WeatherInfo -> {
                    holder.binding.weatherView.visibility = View.VISIBLE
                    // An empty URL means no background was resolved, so the bundled drawable is
                    // set directly instead of loading through Glide.
                    if (weatherImageUrl.isEmpty())
                        holder.binding.ivIcon.setImageResource(R.drawable.bg_realistic_weather_1)
                    else
                        Glide.with(holder.binding.ivIcon)
                            .load(weatherImageUrl)
                            .placeholder(R.drawable.bg_realistic_weather_1)
                            .into(holder.binding.ivIcon)
                    holder.binding.tvDate.text = data.currentDate
                    // The max and min strings are joined with nothing between them, so any
                    // separator must come from the strings themselves.
                    holder.binding.tvTemperature.text =
                        data.maxTempStr + data.minTempStr
                    holder.binding.ivWeather.setImageResource(data.resId)
                    holder.binding.root.click(WeatherCardClickListener(this@LocalServicesListActivity))
                }

                is ConsumeCategory -> {
                    holder.binding.weatherView.visibility = View.GONE
                    // The coupon image URL is read from MMKV on each bind; a failed read gives an
                    // empty string to load, with the coupon placeholder shown meanwhile.
                    Glide.with(holder.binding.ivIcon)
                        .load(
                            try {
                                MMKV.defaultMMKV().decodeString("key_consume_inlet_image") ?: ""
                            } catch (e: Exception) {
                                e.toString()
                                ""
                            }
                        )
                        .placeholder(R.drawable.img_coupons)
                        .into(holder.binding.ivIcon)
                    holder.binding.root.click(CouponClickListener(this@LocalServicesListActivity))
                }

                is LocalServiceBlogModel -> {
                    holder.binding.weatherView.visibility = View.GONE
                    Glide.with(holder.binding.ivIcon)
                        .load(R.drawable.img_blog)
                        .into(holder.binding.ivIcon)

                    holder.binding.root.click(BlogClickListener(this@LocalServicesListActivity))
                }

                is LocalService -> {
                    holder.binding.weatherView.visibility = View.GONE
                    // Remote icon taken from the service data, with the rounded-corner transform
                    // applied.
                    Glide.with(holder.binding.ivIcon)
                        .load(data.icon)
                        .transform(RoundedCornerTransform(holder.binding.ivIcon.context, 0, 0, 0, 30))
                        .into(holder.binding.ivIcon)
                    // The listener receives the tapped service and this activity.
                    holder.binding.root.click(
                        LocalServiceItemClick(
                            data,
                            this@LocalServicesListActivity
                        )
                    )
                }

                is ElectionMenu -> {
                    holder.binding.weatherView.visibility = View.GONE
                    // When no election icon is available, ivIcon is left empty.
                    Glide.with(holder.binding.ivIcon).clear(holder.binding.ivIcon)
                    ElectionHelper.getElectionIcon()?.let {
                        holder.binding.ivIcon.setImageResource(it)
                    }
                    holder.binding.root.click(
                        LocalElectionClick(
                            this@LocalServicesListActivity
                        )
                    )
                }
            }
        }
    }

    /**
     * Keeps the item binding so onBindViewHolder reaches the card's views without further lookups.
     */
    inner class ServiceViewHolder(val binding: ItemLocalServiceActivityListBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun setUpViews() {
    }

    /**
     * Builds the screen binding by hand: it inflates the layout, requires the list RecyclerView,
     * and throws with the missing id's resource name if it is absent.
     */
    override fun createBinding(container: ViewGroup?): ActivityLocalServiceListBinding {
        val view = layoutInflater.inflate(R.layout.activity_local_service_list, container, false)
        val list = ViewBindings.findChildViewById<RecyclerView>(view, R.id.list)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.list)
            )
        val rootBinding = ActivityLocalServiceListBinding(view as ConstraintLayout, list)
        return rootBinding
    }
}
