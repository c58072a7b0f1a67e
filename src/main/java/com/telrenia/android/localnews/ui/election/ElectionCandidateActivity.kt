/*
 * Shows the candidate screen with a fixed title and the right-hand menu action hidden. `Launcher`
 * passes the candidate id as an intent extra and also records it in the shared `lastCandidateId`.
 */
package com.telrenia.android.localnews.ui.election

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import app.analytics.BaseBindingActivity
import com.localnews.android.telrenia.kr.R
import databinding.ElectionCandidateBinding

class ElectionCandidateActivity : BaseBindingActivity<ElectionCandidateBinding>() {

    companion object {
        val launcher = Launcher()
        /**
         * Written only by `launch`, before the start call, so it is set even when the activity
         * passed in is null; it stays null until the first launch.
         */
        var lastCandidateId: Int? = null
        private const val intent_election_candidate_id = "intent_election_candidate_id"
    }

    override fun init() {
        setToolbarTitle(getString(R.string.App_Candidate))
        mToolbarBinding.actionRightMainMenu.visibility = View.GONE
    }

    override fun createBinding(parentView: ViewGroup?): ElectionCandidateBinding {
        return ElectionCandidateBinding.inflate(layoutInflater, parentView, false)
    }

    override fun setUpViews() {
    }

    class Launcher {

        fun launch(activity: Activity?, candidateId: Int) {
            val intent = Intent(activity, ElectionCandidateActivity::class.java)
            intent.putExtra(intent_election_candidate_id, candidateId)
            lastCandidateId = candidateId
            activity?.startActivity(intent)
        }
    }
}
