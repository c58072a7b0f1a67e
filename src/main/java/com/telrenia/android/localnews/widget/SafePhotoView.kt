/*
 * Every touch goes first to the scale detector, which multiplies the current scale by the pinch
 * factor and clamps it. The event then goes to the normal image view handling.
 */
package com.telrenia.android.localnews.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/** Picture of the image viewer: pinch zooms between 1x and maximumScale; a bad touch sequence is dropped, not thrown. */
class SafePhotoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    var maximumScale = 3.0f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // For example, scaleX 2.5 with a factor of 1.5 gives 3.75, which is clamped to 3.0
            // with the default maximum.
            val scale = (scaleX * detector.scaleFactor).coerceIn(1f, maximumScale)
            scaleX = scale
            scaleY = scale
            return true
        }
    })

    override fun onTouchEvent(event: MotionEvent): Boolean = try {
        scaleDetector.onTouchEvent(event)
        // Reports the event as handled while a pinch runs, so the later events of that gesture
        // keep arriving.
        super.onTouchEvent(event) || scaleDetector.isInProgress
    } catch (e: IllegalArgumentException) {
        e.printStackTrace()
        false
    }
}
