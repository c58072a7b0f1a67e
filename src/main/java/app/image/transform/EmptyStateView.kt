/*
 * Builds the recommend-media panel from its layout and wires its input field, clear icon and
 * search button to listener objects that receive this view. attachTo stores the callback and
 * places the panel over a parent, and setDefaultInput pre-fills the text.
 */
package app.image.transform

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import app.databinding.LayoutRecommendMediaBinding
import app.dispatch.MediaMorningPaperClickListener
import com.localnews.android.telrenia.kr.R

/**
 * Shown when a media search finds nothing: the user can type a media name and recommend it
 * through [listener].
 */
class EmptyStateView(context: Context) : FrameLayout(context, null, 0) {
    val binding: LayoutRecommendMediaBinding
    var listener: RecommendMediaCallback? = null

    init {
        // The layout is inflated without attaching it and then added by hand, so that the binding
        // is created from the inflated root.
        val mainView = LayoutInflater.from(context).inflate(R.layout.layout_recommend_media, this, false)
        addView(mainView)
        binding = LayoutRecommendMediaBinding.bind(mainView)
        binding.inputText.addTextChangedListener(ClearButtonWatcher(this))
        binding.icClose.setOnClickListener(ClearTextClickListener(this))
        // The search button's handler receives this view and the value 3.
        binding.searchButton.setOnClickListener(MediaMorningPaperClickListener(this, 3))
    }

    fun attachTo(view: ViewGroup?, listener: RecommendMediaCallback) {
        this.listener = listener
        // With a null parent only the listener is stored. Otherwise the panel is added at index 0
        // to fill the parent, and bringToFront then moves it above the other children.
        view?.addView(
            this, 0,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        bringToFront()
    }

    fun setDefaultInput(text: String?) {
        binding.inputText.setText(text)
        // The cursor is placed after the last character so that typing continues the given text.
        binding.inputText.setSelection(binding.inputText.text.length)
    }
}
