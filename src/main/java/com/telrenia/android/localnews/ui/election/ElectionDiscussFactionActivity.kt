/*
 * Hosts the discussion screen for one party. `Launcher` stores the party's `code` under
 * `intent_faction`. `init` maps that code to a toolbar title: 1 gives Republic, 2 gives Democracy,
 * and anything else gives Neutral. The discussion fragment reads the same extra to choose its
 * feed.
 */
package com.telrenia.android.localnews.ui.election

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import app.analytics.BaseBindingActivity
import com.localnews.android.telrenia.kr.R
import databinding.ElectionDiscussFactionBinding
import app.election.Party

class ElectionDiscussFactionActivity : BaseBindingActivity<ElectionDiscussFactionBinding>() {

    companion object {
        val launcher = Launcher()
    }

    override fun init() {
        // A missing extra defaults to 3, which falls into the Neutral branch below.
        val faction = (intent.getIntExtra("intent_faction", 3))
        when (faction) {
            1 -> {
                setToolbarTitle(getString(R.string.App_Republic))
            }
            2 -> {
                setToolbarTitle(getString(R.string.App_Democracy))
            }
            else -> {
                setToolbarTitle(getString(R.string.App_Neutral))
            }
        }
        mToolbarBinding.actionRightMainMenu.visibility = View.GONE
    }

    override fun createBinding(parentView: ViewGroup?): ElectionDiscussFactionBinding {
        return ElectionDiscussFactionBinding.inflate(layoutInflater, parentView, false)
    }

    override fun setUpViews() {
    }

    class Launcher {

        /**
         * The activity is null-tolerant: with a null activity nothing is started.
         */
        fun launch(activity: Activity?, camp: Party) {
            val intent = Intent(activity, ElectionDiscussFactionActivity::class.java)
            intent.putExtra("intent_faction", camp.code)
            activity?.startActivity(intent)
        }
    }
}
