/*
 * Restyles a SeekBar to a preset Size by setting padding, track height, thumb and progress
 * drawable in one call. applySeekBarMode records the mode and applies it. seekBarModeEnum only
 * remembers the last mode applied, so assigning it directly changes nothing on screen.
 */
package com.telrenia.android.localnews.widget

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.widget.ProgressBar
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import app.image.transform.Size
import app.support.dpToPx
import com.localnews.android.telrenia.kr.R

class SeekBarModeView : SeekBar {
    constructor(context: Context, attributeSet: AttributeSet?) : super(
        context,
        attributeSet,
        0
    )

    var seekBarModeEnum = Size.SMALL

    /**
     * Setting min and max to the same value fixes the track at exactly that height. From Android Q
     * the public setters are used. Older versions write ProgressBar's private mMaxHeight and
     * mMinHeight by reflection and then request a layout.
     */
    private fun setMaxMin(height: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            maxHeight = height
            minHeight = height
        } else {
            try {
                val maxMethod = ProgressBar::class.java
                    .getDeclaredField("mMaxHeight")
                maxMethod.isAccessible = true
                maxMethod[this] = height
                val minMethod = ProgressBar::class.java
                    .getDeclaredField("mMinHeight")
                minMethod.isAccessible = true
                minMethod[this] = height
                requestLayout()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Each branch sets padding, height, thumb and progress drawable, so switching modes replaces
     * the whole previous look. toInt drops the fractional part of every dpToPx result.
     */
    fun applySeekBarMode(mode: Size) {
        seekBarModeEnum = mode
        when (seekBarModeEnum) {
            Size.SMALL -> {
                layoutParams
                setPadding(0, dpToPx(14).toInt(), 0, 0)                                     //slider padding
                setMaxMin(dpToPx(2).toInt())                                               //slider height
                thumb = ContextCompat.getDrawable(context, R.drawable.thumb_small_dot)    //thumb shape
                progressDrawable = ContextCompat.getDrawable(getContext(),
                    R.drawable.seek_bar_small_style)                       //seekbar style
            }
            Size.NORMAL -> {
                layoutParams
                setPadding(0, dpToPx(7).toInt(), 0, dpToPx(3).toInt())                             //slider padding
                setMaxMin(dpToPx(4).toInt())                                             //slider height
                thumb = ContextCompat.getDrawable(context, R.drawable.thumb_normal_dot)   //thumb shape
                progressDrawable = ContextCompat.getDrawable(getContext(),
                    R.drawable.seek_bar_style)                           //seekbar style
            }
            Size.LARGE -> {
                layoutParams
                setPadding(0, 0, 0, 0)                                                                          //slider padding
                setMaxMin(dpToPx(8).toInt())                                                          //slider height
                thumb = ContextCompat.getDrawable(context, R.drawable.thumb_large_dot)              //thumb shape
                progressDrawable = ContextCompat.getDrawable(getContext(),
                    R.drawable.seek_bar_large_style)                      //seekbar style
            }
        }
    }
}
