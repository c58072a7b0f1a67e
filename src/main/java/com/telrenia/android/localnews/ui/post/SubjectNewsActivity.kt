/*
 * Hosts SubjectNewsFragment for one subject. The companion start method builds an intent carrying
 * the subject id and name. init reads them back, sets the toolbar title, hides the right menu and
 * adds the fragment with the id as its argument.
 */
package com.telrenia.android.localnews.ui.post

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import app.analytics.BaseBindingActivity
import com.localnews.android.telrenia.kr.R
import app.databinding.SubjectNewsActivityBinding
import java.util.Objects

class SubjectNewsActivity : BaseBindingActivity<ViewBinding>() {

    override fun createBinding(container: ViewGroup?): ViewBinding {
        // The inflated root is cast to FrameLayout and passed twice to the binding constructor.
        val view = layoutInflater.inflate(R.layout.activity_subject_news, container, false)
        Objects.requireNonNull(view, "rootView")
        val root = view as FrameLayout
        return SubjectNewsActivityBinding(root, root)
    }

    override fun setUpViews() {

    }

    override fun init() {
        // The default of -1 marks a missing id, so a subject whose real id is -1 would also close
        // the screen.
        val subjectId = intent.getLongExtra("key_subject_id", -1)
        if (subjectId == -1L) {
            finish()
            return
        }
        // A missing name gives an empty title.
        setToolbarTitle(intent.getStringExtra("key_subject_name") ?: "")
        mToolbarBinding.actionRightMainMenu.visibility = View.GONE
        try {
            val fragment = SubjectNewsFragment()
            fragment.arguments = Bundle().apply {
                putLong("key_subject_id", subjectId)
            }
            // commitAllowingStateLoss lets the add go through even after state has been saved,
            // though the add may then be lost on restore.
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.main_content,
                    fragment,
                    SubjectNewsFragment::class.java.name
                )
                .commitAllowingStateLoss()
        } catch (e: Throwable) {
            // A failure is only logged, so the screen stays open without content.
            e.printStackTrace()
        }
    }

    companion object SubjectNewsLauncher {
        fun start(context: Context, id: Long, subjectName: String) {
            context.startActivity(Intent(context, SubjectNewsActivity::class.java).apply {
                // Starting an activity from a context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK.
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                putExtra("key_subject_id", id)
                putExtra("key_subject_name", subjectName)
            })
        }
    }
}
