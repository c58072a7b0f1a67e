/*
 * Full-screen host, shown without a toolbar, for a video detail fragment whose class is chosen at
 * run time. start packs the news id, media id, fragment class name and event source into the
 * intent. init reads the class name back, builds the fragment by reflection and places it in
 * fragment_content. The back button only finishes the activity.
 */
package com.telrenia.android.localnews.ui.video

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.analytics.BaseBindingActivity
import com.localnews.android.telrenia.kr.R
import databinding.ActivityVideoDetailBinding
import app.support.setOnSafeClickListener
import app.video.VideoDetailFragment

class VideoDetailActivity : BaseBindingActivity<ActivityVideoDetailBinding>() {

    companion object {
        /**
         * mediaId defaults to 0 and detailFragment to VideoDetailFragment; any other name must be
         * a Fragment subclass with an accessible no-argument constructor, or init shows nothing.
         */
        fun start(
            context: Context, id: Long, eventFrom: String, mediaId: Int = 0,
            detailFragment: String = VideoDetailFragment::class.java.name
        ) {
            context.startActivity(Intent(context, VideoDetailActivity::class.java).apply {
                putExtra("intent_news_id", id)
                putExtra("intent_media_id", mediaId)
                putExtra(
                    "intent_detail_fragment",
                    detailFragment
                )
                putExtra("intent_event_from", eventFrom)
            })
        }
    }

    override fun shouldShowToolbar(): Boolean {
        return false
    }

    override fun createBinding(container: ViewGroup?): ActivityVideoDetailBinding {
        return ActivityVideoDetailBinding.inflate(layoutInflater, container, false)
    }

    override fun init() {
        // The status bar is set to black to suit the toolbar-less video page.
        window.statusBarColor = ContextCompat.getColor(this, android.R.color.black)
        setLightStatusBar(true)

        //init detail fragment
        val detailCls = intent.getStringExtra("intent_detail_fragment") ?: ""
        // A missing extra becomes "", so Class.forName throws; that failure, a non-Fragment class
        // or a failing constructor all end in onFailure, which prints the trace and leaves the
        // container empty.
        kotlin.runCatching {
            val detailCls2 = Class.forName(detailCls)
            val detailInstance = detailCls2.getDeclaredConstructor().newInstance() as Fragment
            // commitAllowingStateLoss does not throw if the state was already saved, but the
            // transaction can then be lost when the activity is restored.
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_content, detailInstance)
                .commitAllowingStateLoss()
        }.onFailure { it.printStackTrace() }
    }

    override fun setUpViews() {
        // Back simply finishes, with no result returned to the caller.
        binding.ivBack.setOnSafeClickListener {
            finish()
        }
    }

}
