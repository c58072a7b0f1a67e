/*
 * The view draws a horizontal gradient bar centred vertically and inset by the indicator radius at
 * both ends, so a circle at 0 or 1 stays inside the view. The circle's position comes only from
 * shownProgress, which only the animating setter changes. Progress must be set before animating.
 */
package chart

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.localnews.android.telrenia.kr.R

/**
 * The air quality gauge: a bar coloured from aqi_1 to aqi_5 over 0..maxValue, and an indicator in
 * indicatorColor at progress (0 to 1). Setting animating moves the indicator from 0 to progress.
 */
class AqiProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {
    val maxValue = 300
    /** Width of one aqi band. */
    val divisor = 50
    var progress = 0F
    var indicatorColor = ContextCompat.getColor(context, R.color.aqi_1)
    var showIndicator = false
    /**
     * Until animating is assigned, this stays 0 and the circle sits at the left end, whatever
     * progress is.
     */
    private var shownProgress = 0F
    var animating = false
        set(value) {
            field = value
            if (value) {
                // Each time animating becomes true, the animation restarts from 0 and ends at the
                // progress read now. A later change to progress does not retarget it. With
                // progress 0.4, the circle moves over 600 ms to 40% of the bar.
                ValueAnimator.ofFloat(0F, progress).apply {
                    duration = 600
                    addUpdateListener {
                        shownProgress = it.animatedValue as Float
                        invalidate()
                    }
                    start()
                }
            } else {
                // Setting false jumps straight to progress without invalidate, so the new position
                // appears on the next redraw.
                shownProgress = progress
            }
        }
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val barHeight = context.dp(4)
    private val radius = context.dp(6)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cy = height / 2F
        val left = radius
        val right = width - radius
        // The shader is rebuilt on every draw from the five colour resources, spaced evenly
        // because positions is null.
        barPaint.shader = LinearGradient(
            left, 0F, right, 0F,
            intArrayOf(R.color.aqi_1, R.color.aqi_2, R.color.aqi_3, R.color.aqi_4, R.color.aqi_5)
                .map { ContextCompat.getColor(context, it) }.toIntArray(),
            null, Shader.TileMode.CLAMP
        )
        canvas.drawRoundRect(left, cy - barHeight / 2, right, cy + barHeight / 2, barHeight, barHeight, barPaint)
        if (showIndicator) {
            indicatorPaint.color = indicatorColor
            // With a width of 300 px and a radius of 18 px, the bar runs from 18 to 282, so
            // shownProgress 0.5 centres the circle at 150.
            canvas.drawCircle(left + (right - left) * shownProgress, cy, radius, indicatorPaint)
        }
    }
}
