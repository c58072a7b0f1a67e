/*
 * Shows a row of local service tiles, all using one item layout whose panels, icon and click
 * handler depend on the runtime type of each entry's data. Weather entries start a coroutine to
 * load their icon. These jobs are kept per holder in iconJobs and cancelled when that holder is
 * bound again. Every holder gets the onClickListener given to the adapter.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClickType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.databinding.ItemLocalServiceBinding
import com.bumptech.glide.Glide
import app.image.transform.RoundedCornerTransform
import app.newsfeed.BlogClickLambda
import app.newsfeed.ClickRelay
import app.newsfeed.ClickableBindingViewHolder
import app.newsfeed.CouponClickLambda
import app.newsfeed.LocalServiceMoreClickAction
import app.newsfeed.ServiceClickLambda
import app.newsfeed.WeatherHeaderClickLambda
import app.newsfeed.WeatherIconLoader
import app.support.AppDispatchers
import app.support.ElectionHelper
import app.support.setOnSafeClickListener
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.model.CommonMoreModel
import com.telrenia.android.localnews.model.LocalServiceBlogModel
import com.telrenia.android.localnews.model.LocalServiceModel
import com.telrenia.android.localnews.model.election.ElectionMenu
import com.telrenia.android.localnews.network.rsp.ConsumeCategory
import com.telrenia.android.localnews.network.rsp.LocalService
import com.telrenia.android.localnews.weather.data.WeatherInfo
import com.tencent.mmkv.MMKV
import java.util.ArrayList

class LocalServiceAdapter(
    val onClickListener: Function3<View, Any, ClickType, Unit>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter reads this list directly and does not watch it, so changes appear only after the
     * caller notifies the adapter.
     */
    val services = ArrayList<LocalServiceModel>()

    /**
     * Each holder maps to its latest weather icon load. An entry stays here after its job finishes
     * and is only removed when the same holder is bound again.
     */
    private val iconJobs = HashMap<RecyclerView.ViewHolder, Job>()

    /**
     * viewType is ignored because every entry type is drawn in the same ItemLocalServiceBinding
     * layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ClickableBindingViewHolder(
            ItemLocalServiceBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ), onClickListener
        )
    }

    override fun getItemCount(): Int {
        return services.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder only ever creates ClickableBindingViewHolder.
        val viewHolder = holder as ClickableBindingViewHolder
        // Any earlier icon load is cancelled before binding, whatever the new data is, so a slow
        // weather load cannot draw over a recycled holder that now shows another entry.
        iconJobs.remove(holder)?.cancel()
        val data = services[position].data
        // If the data matches none of these types, nothing is reset, so the holder keeps the
        // visibility, icon and click handler from its previous bind.
        when (data) {
            is WeatherInfo -> {
                viewHolder.binding.weatherView.visibility = View.VISIBLE
                viewHolder.binding.moreView.visibility = View.GONE

                val icon = viewHolder.binding.ivIcon
                // Each bind makes a new main-dispatcher scope. The returned Job is stored so the
                // next bind of this holder can cancel it.
                iconJobs[holder] = CoroutineScope(AppDispatchers.main).launch { WeatherIconLoader(data, icon).load() }

                viewHolder.binding.tvDate.text = data.currentDate
                // The two strings are joined with nothing between them, so any separator must
                // already be part of one of them.
                viewHolder.binding.tvTemperature.text = "${data.maxTempStr}${data.minTempStr}"
                viewHolder.binding.ivWeather.setImageResource(data.resId)

                viewHolder.binding.root.setOnSafeClickListener(
                    WeatherHeaderClickLambda(
                        viewHolder, data
                    )
                )
            }
            is ConsumeCategory -> {
                viewHolder.binding.weatherView.visibility = View.GONE
                viewHolder.binding.moreView.visibility = View.GONE
                val icon = viewHolder.binding.ivIcon
                // The image address comes from the default MMKV store. If the read throws, the
                // exception is swallowed, the default is kept and binding goes on.
                var image = ""
                try {
                    image = MMKV.defaultMMKV().decodeString("key_consume_inlet_image") ?: ""
                } catch (e: Exception) {
                    e.toString()
                }
                // The coupon drawable is shown as a placeholder until the stored image loads.
                Glide.with(icon).load(image).placeholder(R.drawable.img_coupons).into(icon)

                viewHolder.binding.root.setOnSafeClickListener(CouponClickLambda(viewHolder, data))
            }
            is LocalServiceBlogModel -> {
                viewHolder.binding.weatherView.visibility = View.GONE
                viewHolder.binding.moreView.visibility = View.GONE
                val icon = viewHolder.binding.ivIcon
                Glide.with(icon).load(R.drawable.img_blog).into(icon)
                viewHolder.binding.root.setOnSafeClickListener(BlogClickLambda(viewHolder, data))
            }
            is LocalService -> {
                viewHolder.binding.weatherView.visibility = View.GONE
                viewHolder.binding.moreView.visibility = View.GONE
                val icon = viewHolder.binding.ivIcon
                // The remote icon passes through RoundedCornerTransform before it is shown.
                Glide.with(icon).load(data.icon).transform(
                    RoundedCornerTransform(
                        icon.context, 0, 0, 0, 30
                    )
                ).into(icon)

                viewHolder.binding.root.setOnSafeClickListener(ServiceClickLambda(viewHolder, data))
            }
            is CommonMoreModel -> {
                viewHolder.binding.weatherView.visibility = View.GONE
                viewHolder.binding.moreView.visibility = View.VISIBLE
                // Only this branch shows moreView, over a fixed gradient instead of a loaded icon.
                viewHolder.binding.ivIcon.setImageResource(R.drawable.bg_gradient_local_service_more)
                viewHolder.binding.root.setOnSafeClickListener(LocalServiceMoreClickAction(viewHolder, data))
            }
            is ElectionMenu -> {
                viewHolder.binding.weatherView.visibility = View.GONE
                viewHolder.binding.moreView.visibility = View.GONE
                // If no election icon is returned, ivIcon keeps whatever image the holder showed
                // before.
                ElectionHelper.getElectionIcon()?.let { resId ->
                    viewHolder.binding.ivIcon.setImageResource(resId)
                }
                viewHolder.binding.root.setOnSafeClickListener(ClickRelay(viewHolder, data))
            }
        }
    }


}
