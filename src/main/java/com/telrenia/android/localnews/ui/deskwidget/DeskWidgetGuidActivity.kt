/*
 * Shows a guide screen for the home-screen widget. The companion launcher puts the widget source's
 * enum name into the intent, and init reads it back to log where the guide was opened from.
 * createBinding inflates the layout, confirms every expected view exists, and keeps only the root
 * and the two text views tv_3 and tv_4. init then writes tip text into those two, so it depends on
 * the binding already being built; setUpViews adds nothing.
 */
package com.telrenia.android.localnews.ui.deskwidget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import app.analytics.BaseToolbarActivity
import app.databinding.ActivityDeskWidgetGuidBinding
import app.support.Analytics
import com.google.android.material.imageview.ShapeableImageView
import com.localnews.android.telrenia.kr.R
import deskwidget.NewsDeskWidgetHelper

class DeskWidgetGuidActivity : BaseToolbarActivity<ActivityDeskWidgetGuidBinding>() {

    companion object Launcher {
        /**
         * The extra holds the constant's name, which init turns back into the enum with valueOf,
         * so both sides must use the same key string and the same enum constant names.
         */
        fun start(context: Context, from: NewsDeskWidgetHelper.WidgetSource) {
            val intent = Intent(context, DeskWidgetGuidActivity::class.java).apply {
                putExtra("EX_KEY_FROM", from.name)
            }
            // A non-Activity context, such as an application or service context, has no task to
            // start into, and Android requires FLAG_ACTIVITY_NEW_TASK there; an Activity context
            // opens the guide in its own task.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun init() {
        this.setToolbarTitle(getString(R.string.App_Widget_title))
        mToolbarBinding.actionRightMainMenu.visibility = View.GONE
        // The app name fills the placeholder in each tip string, so both tips follow whatever
        // App_Name resolves to.
        binding.tv3.text = getString(R.string.App_WidgetTip3, getString(R.string.App_Name))
        binding.tv4.text = getString(R.string.App_WidgetTip4, getString(R.string.App_Name))
        // A missing extra gives null and no event is logged; a string that is not a WidgetSource
        // constant name makes valueOf throw IllegalArgumentException, and init fails.
        val from =
            intent.getStringExtra("EX_KEY_FROM")
                ?.let {
                    NewsDeskWidgetHelper.WidgetSource.valueOf(
                        it
                    )
                }
        from?.let {
            Analytics.logW("Widget_Tips_Show", "From", it.sourceName)
        }

    }

    override fun setUpViews() {

    }

    /**
     * attachToRoot is false, so parent only supplies layout parameters and the inflated view is
     * not added to it.
     */
    override fun createBinding(parent: ViewGroup?): ActivityDeskWidgetGuidBinding {
        val view = layoutInflater.inflate(R.layout.activity_desk_widget_guid, parent, false)
        // Every view of the layout is checked in order; the first missing one is reported by its id
        var id = R.id.cl_1
        // run is inline, so return@missing only leaves this block with id still naming the view
        // that failed, while the plain return below exits createBinding itself.
        run missing@{
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) == null) return@missing
            id = R.id.cl_2
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) == null) return@missing
            id = R.id.cl_3
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) == null) return@missing
            id = R.id.cl_4
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) == null) return@missing
            id = R.id.cl_5
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) == null) return@missing
            id = R.id.cl_6
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) == null) return@missing
            id = R.id.guideline_bottom
            if (ViewBindings.findChildViewById<Guideline>(view, id) == null) return@missing
            id = R.id.guideline_end
            if (ViewBindings.findChildViewById<Guideline>(view, id) == null) return@missing
            id = R.id.guideline_start
            if (ViewBindings.findChildViewById<Guideline>(view, id) == null) return@missing
            id = R.id.guideline_top
            if (ViewBindings.findChildViewById<Guideline>(view, id) == null) return@missing
            id = R.id.iv_1
            if (ViewBindings.findChildViewById<ShapeableImageView>(view, id) == null) return@missing
            id = R.id.iv_2
            if (ViewBindings.findChildViewById<ShapeableImageView>(view, id) == null) return@missing
            id = R.id.iv_3
            if (ViewBindings.findChildViewById<ShapeableImageView>(view, id) == null) return@missing
            id = R.id.iv_4
            if (ViewBindings.findChildViewById<ShapeableImageView>(view, id) == null) return@missing
            id = R.id.iv_5
            if (ViewBindings.findChildViewById<ShapeableImageView>(view, id) == null) return@missing
            id = R.id.iv_6
            if (ViewBindings.findChildViewById<ShapeableImageView>(view, id) == null) return@missing
            id = R.id.ll_app
            if (ViewBindings.findChildViewById<LinearLayout>(view, id) == null) return@missing
            id = R.id.tv_1
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) == null) return@missing
            id = R.id.tv_2
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) == null) return@missing
            id = R.id.tv_3
            // Only tv3 and tv4 are kept because init sets their text; the other lookups just prove
            // the views exist.
            val tv3 = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@missing
            id = R.id.tv_4
            val tv4 = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@missing
            id = R.id.tv_5
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) == null) return@missing
            id = R.id.tv_6
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) == null) return@missing
            // The cast assumes the layout's root is a ConstraintLayout and throws
            // ClassCastException otherwise.
            return ActivityDeskWidgetGuidBinding(view as ConstraintLayout, tv3, tv4)
        }
        // Reached only when a lookup failed; getResourceName gives the full package:id/entry name,
        // for example ending in id/tv_4 if tv_4 is absent.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }


}
