/*
 * Lets the user ask the launcher to pin one of six widget providers: news and weather, each in
 * Min, Long and Big forms. init logs which source opened the screen, reading the same EX_KEY_FROM
 * extra the guide screen uses. setUpViews binds one click listener per text view, and each
 * listener passes its provider's ComponentName to AppWidgetManager.requestPinAppWidget.
 * createBinding checks the layout's views and keeps the root plus the six text views those
 * listeners need.
 */
package com.telrenia.android.localnews.ui.deskwidget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.analytics.BaseToolbarActivity
import app.databinding.ActivityDeskWidgetQuickAddBinding
import app.support.Analytics
import app.support.setOnSafeClickListener
import com.google.android.material.imageview.ShapeableImageView
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.deskwidget.BigNewsDeskWidget
import com.telrenia.android.localnews.deskwidget.BigWeatherDeskWidget
import com.telrenia.android.localnews.deskwidget.LongNewsDeskWidget
import com.telrenia.android.localnews.deskwidget.LongWeatherDeskWidget
import com.telrenia.android.localnews.deskwidget.MinNewsDeskWidget
import com.telrenia.android.localnews.deskwidget.MinWeatherDeskWidget
import deskwidget.NewsDeskWidgetHelper

class DeskWidgetQuickAddActivity : BaseToolbarActivity<ActivityDeskWidgetQuickAddBinding>() {
    companion object

    /**
     * Fetched on first use, once the activity exists as a context, and reused by every later
     * click.
     */
    private val widgetManager: AppWidgetManager by lazy { AppWidgetManager.getInstance(this) }

    override fun init() {
        this.setToolbarTitle(getString(R.string.App_Widget_Fastadd))
        mToolbarBinding.actionRightMainMenu.visibility = View.GONE
        // With no extra, from is null and nothing is logged; an extra that is not a WidgetSource
        // constant name makes valueOf throw IllegalArgumentException.
        val from =
            intent.getStringExtra("EX_KEY_FROM")
                ?.let {
                    NewsDeskWidgetHelper.WidgetSource.valueOf(
                        it
                    )
                }
        from?.let {
            // Uses the event name Widget_Show, distinct from the guide screen's Widget_Tips_Show,
            // with the same From parameter.
            Analytics.logW("Widget_Show", "From", it.sourceName)
        }
    }

    override fun setUpViews() {
        // The text view fields come from createBinding, so setUpViews depends on the binding
        // already existing.
        binding.apply {
            tvMinNews.setOnSafeClickListener {
                // The launcher shows its own confirmation. Passing null for both the extras bundle
                // and the success callback means this screen gets no notice of whether the widget
                // was placed; the Boolean result, false where the launcher cannot pin, is not
                // used.
                widgetManager.requestPinAppWidget(
                    ComponentName(
                        this@DeskWidgetQuickAddActivity,
                        MinNewsDeskWidget::class.java
                    ),
                    null,
                    null
                )
            }
            // Each listener below repeats this call and differs only in the provider class, which
            // must be an app widget provider of this app for the pin request to accept it.
            tvMinWeather.setOnSafeClickListener {
                widgetManager.requestPinAppWidget(
                    ComponentName(
                        this@DeskWidgetQuickAddActivity,
                        MinWeatherDeskWidget::class.java
                    ),
                    null,
                    null
                )
            }
            tvLongNews.setOnSafeClickListener {
                widgetManager.requestPinAppWidget(
                    ComponentName(
                        this@DeskWidgetQuickAddActivity,
                        LongNewsDeskWidget::class.java
                    ),
                    null,
                    null
                )
            }
            tvLongWeather.setOnSafeClickListener {
                widgetManager.requestPinAppWidget(
                    ComponentName(
                        this@DeskWidgetQuickAddActivity,
                        LongWeatherDeskWidget::class.java
                    ),
                    null,
                    null
                )
            }
            tvBigNews.setOnSafeClickListener {
                widgetManager.requestPinAppWidget(
                    ComponentName(
                        this@DeskWidgetQuickAddActivity,
                        BigNewsDeskWidget::class.java
                    ),
                    null,
                    null
                )
            }

            // The Big weather provider is the last of the six; adding a widget kind needs a new
            // text view here, a lookup in createBinding and a matching binding field.
            tvBigWeather.setOnSafeClickListener {
                widgetManager.requestPinAppWidget(
                    ComponentName(
                        this@DeskWidgetQuickAddActivity,
                        BigWeatherDeskWidget::class.java
                    ),
                    null,
                    null
                )
            }
        }
    }

    /**
     * attachToRoot is false, so parent only provides layout parameters and the inflated view is
     * not added to it.
     */
    override fun createBinding(parent: ViewGroup?): ActivityDeskWidgetQuickAddBinding {
        val view = layoutInflater.inflate(R.layout.activity_desk_widget_quick_add, parent, false)
        // Every view of the layout is checked in order; the first missing one is reported by its id
        var id = R.id.cl_big_news
        // run is inline: return@missing leaves the block with id naming the view that failed,
        // while the return at the end exits createBinding with the finished binding.
        run missing@{
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) == null) return@missing
            id = R.id.cl_big_weather
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) == null) return@missing
            id = R.id.cl_long_news
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) == null) return@missing
            id = R.id.cl_long_weather
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) == null) return@missing
            id = R.id.cl_min_news
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) == null) return@missing
            id = R.id.cl_min_weather
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) == null) return@missing
            id = R.id.iv_big_news
            if (ViewBindings.findChildViewById<ShapeableImageView>(view, id) == null) return@missing
            id = R.id.iv_big_weather
            if (ViewBindings.findChildViewById<ShapeableImageView>(view, id) == null) return@missing
            id = R.id.iv_long_news
            if (ViewBindings.findChildViewById<ShapeableImageView>(view, id) == null) return@missing
            id = R.id.iv_long_weather
            if (ViewBindings.findChildViewById<ShapeableImageView>(view, id) == null) return@missing
            id = R.id.iv_min_news
            if (ViewBindings.findChildViewById<ShapeableImageView>(view, id) == null) return@missing
            id = R.id.iv_min_weather
            if (ViewBindings.findChildViewById<ShapeableImageView>(view, id) == null) return@missing
            id = R.id.tv_big_news
            // From here each text view is kept because setUpViews attaches a pin listener to it;
            // the containers and images above are only checked for presence.
            val tvBigNews = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@missing
            id = R.id.tv_big_weather
            val tvBigWeather = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@missing
            id = R.id.tv_long_news
            val tvLongNews = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@missing
            id = R.id.tv_long_weather
            val tvLongWeather = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@missing
            id = R.id.tv_min_news
            val tvMinNews = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@missing
            id = R.id.tv_min_weather
            val tvMinWeather = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@missing
            // The root is cast to ConstraintLayout, so a layout with another root type throws
            // ClassCastException here.
            return ActivityDeskWidgetQuickAddBinding(
                view as ConstraintLayout,
                tvBigNews,
                tvBigWeather,
                tvLongNews,
                tvLongWeather,
                tvMinNews,
                tvMinWeather
            )
        }
        // Reached only after a failed lookup; the message names the full resource, for example
        // ending in id/tv_min_weather when that view is absent.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
