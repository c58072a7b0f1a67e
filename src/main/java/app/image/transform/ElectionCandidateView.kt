/*
 * Shows one line of a candidate biography. Construction inflates the layout, adds it as a child
 * and builds a binding from the root and the biography text; setShowText writes into that text
 * view.
 */
package app.image.transform

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.imageview.ShapeableImageView
import com.localnews.android.telrenia.kr.R

import app.databinding.ItemElectionCandidateBiographyBinding

class ElectionCandidateView(
    context: Context
) : ConstraintLayout(context, null, 0) {
    /**
     * Assigned in init, so it is ready before any caller can reach setShowText.
     */
    lateinit var binding: ItemElectionCandidateBiographyBinding

    private fun inflate() {
        val view = LayoutInflater.from(context).inflate(R.layout.item_election_candidate_biography, this, false)
        this.addView(view)
        val tvBiographyView = view.findViewById<TextView>(R.id.biography)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(R.id.biography)
                )
            )
        // The dot view is only checked for presence: a missing one throws, but the view is not
        // kept in the binding.
        val ivDotView = view.findViewById<ShapeableImageView>(R.id.dot)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(R.id.dot)
                )
            )

        binding = ItemElectionCandidateBiographyBinding(view as ConstraintLayout,tvBiographyView)
    }

    init {
        inflate()
    }

    fun setShowText(content: String){
        binding.biography.text = content
    }
}
