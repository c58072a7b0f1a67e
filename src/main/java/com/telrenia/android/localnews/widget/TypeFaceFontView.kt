/*
 * Draws a font-size stepper and reports the step a touch selects. It shows a rounded track with
 * step dots and optional shrink and enlarge icons, a bar filled up to the chosen step, and a round
 * thumb. onMeasure sets viewWidth and viewHeight, the first selectFont builds the geometry from
 * them, onDraw paints it, and onTouchEvent maps touch x to a step, moves the thumb through
 * updateThumb and notifies the listener. Until selectFont has run, nothing is drawn and touches
 * are ignored.
 */
package com.telrenia.android.localnews.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import app.image.transform.IndexSelectedListener
import app.support.dpToPx
import com.localnews.android.telrenia.kr.R

class TypeFaceFontView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * These start at 200dp by 48dp and onMeasure replaces them. selectFont reads them once, so the
     * geometry follows whatever size was measured before its first call.
     */
    private var viewHeight = dpToPx(48)
    private var viewWidth = dpToPx(200)
    /**
     * Half the height (24dp by default). It is the corner radius of track and bar and the gap from
     * the bar's end to the thumb center. thumbSize, not this value, sets how big the thumb is
     * drawn.
     */
    private var thumbRadius = viewHeight / 2
    private var thumbCenterY = viewHeight / 2

    /**
     * Only right and bottom are ever assigned, so the bar always starts at the view's top-left
     * corner.
     */
    private var barRect = RectF()
    private var trackRect: RectF? = null
    private var reduceRect: RectF? = null                       //缩小字体icon区域
    private var enlargeRect: RectF? = null                      //放大字体icon区域
    private var reduceBitmap: Bitmap? = null                    //缩小字体icon
    private var enlargeBitmap: Bitmap? = null                   //放大字体icon
    private var bitmapPaint = Paint()
    private var thumbCenter = PointF()

    private var fontCount = 9                                   //字体档数
    /**
     * Set once in selectFont.
     */
    private var stepWidth = 0f                                  //每档字体的间隔宽度
    private var dotSize = dpToPx(8)                    //字体档位点大小
    private var thumbSize = dpToPx(40)                 //thumbsize
    private var thumbPaint: Paint? = null                          //thumb颜色，包括圆心颜色
    private var iconPaint: Paint? = null                           //thumb里icon颜色
    private var thumbColorPressed = 0                           //thumb选中颜色，包括圆形颜色
    private var iconColorPressed = 0                            //thumb里icon选中颜色
    private var thumbColor = 0                                  //thumb颜色，包括圆心颜色
    private var iconColor = 0                                   //thumb里icon颜色
    private var iconSize = dpToPx(14)                 //icon大小
    private var largeIconSize = dpToPx(20)            //放大icon大小
    /**
     * From attribute 6. A value of 0, the default, shows the icons; any other value hides them and
     * puts dots at the two end steps instead.
     */
    private var showIcons = true                                //是否显示缩放icon

    private var trackPaint: Paint? = null
    private var barPaint: Paint? = null
    private var dotPaint: Paint? = null

    /**
     * Created on the first full draw at the view's size at that moment and reused after that. This
     * class never rebuilds it.
     */
    private var cacheBitmap: Bitmap? = null                     //图标和档位点缓存

    /**
     * Set by selectFont. onTouchEvent passes each computed step to it.
     */
    private var fontSelectListener: IndexSelectedListener? = null

    init {
        // With a null context no attributes are read and the paints stay null, so onDraw returns
        // before drawing.
        if (null != context) {
            val array = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.TypeFaceFontView,
                0, 0
            )
            try {
                thumbSize = array.getDimension(13,
                    dpToPx(40))
                val shadowColor = array.getColor(12,
                    0x1A000000)
                thumbColor = array.getColor(8,
                    ContextCompat.getColor(context, R.color.white))
                iconColor = array.getColor(11,
                    ContextCompat.getColor(context, R.color.c5))
                thumbColorPressed = array.getColor(9,
                    ContextCompat.getColor(context, R.color.c5))
                iconColorPressed = array.getColor(10,
                    ContextCompat.getColor(context, R.color.white))
                dotSize = array.getDimension(2, dpToPx(8))
                val trackColor = array.getColor(1,ContextCompat.getColor(context, R.color.c2))
                var dotColor = array.getColor(0,ContextCompat.getColor(context, R.color.c2))
                val barColor = array.getColor(4,ContextCompat.getColor(context, R.color.c3))
                iconSize = array.getDimension(5, dpToPx(14))
                largeIconSize = array.getDimension(3, dpToPx(20))
                fontCount = array.getInteger(7, 9)
                showIcons = array.getInt(6, 0) == 0

                trackPaint = Paint().apply {
                    color = dotColor
                    // Setting alpha after color replaces the color's own alpha. Here 0.02 * 255 =
                    // 5.1 truncates to 5, and below 0.08 * 255 = 20.4 gives 20.
                    alpha = (0.02 * 255).toInt()
                    isAntiAlias = true
                }
                barPaint = Paint().apply {
                    color = barColor
                    isAntiAlias = true
                }
                dotPaint = Paint().apply {
                    color = trackColor
                    alpha = (0.08 * 255).toInt()
                    isAntiAlias = true
                }
                thumbPaint = Paint().apply {
                    color = thumbColor
                    isAntiAlias = true
                    // The blur radius is 4dp and the shadow is offset 2dp downward.
                    setShadowLayer(dpToPx(4),
                        0f,
                        dpToPx(2),
                        shadowColor)
                }
                iconPaint = Paint().apply {
                    color = iconColor
                    isAntiAlias = true
                }
                bitmapPaint.apply {
                    isFilterBitmap = true
                    isAntiAlias = true
                }
            } finally {
                // Runs even if a getter throws, so the TypedArray is always recycled.
                array.recycle()
            }
        }
    }

    /**
     * Example with the defaults (200dp width, 48dp height, 16dp inset, 9 steps, so stepWidth is
     * 21dp): step 3 puts the thumb center on its dot at 16 + 3 * 21 = 79dp, and the bar ends one
     * radius further at 103dp. Step 0 leaves the bar empty with the thumb flush against the left
     * end. The last step fills the whole track. Any step except 0 needs trackRect and reduceRect,
     * so selectFont must have built them first.
     */
    fun updateThumb(step: Int) {
        barRect.bottom = viewHeight
        when (step) {
            0 -> {
                barRect.right = 0f
                thumbCenter.x = thumbCenterY
                thumbCenter.y = thumbCenterY
            }
            fontCount - 1 -> {
                barRect.right = trackRect!!.right
                thumbCenter.x = barRect.right - thumbRadius
                thumbCenter.y = thumbCenterY
            }
            else -> {
                barRect.right = reduceRect!!.left + step * stepWidth + thumbRadius
                thumbCenter.x = barRect.right - thumbRadius
                thumbCenter.y = thumbCenterY
            }
        }
    }

    /**
     * The first call builds the track from the current size, loads both icons and computes
     * stepWidth; later calls only move the thumb. Each call that completes stores the listener and
     * requests a redraw. If an icon drawable can't be loaded, the method returns before the
     * listener is stored.
     */
    internal fun selectFont(progress: Int, selectFontListener: IndexSelectedListener) {
        if (trackRect == null) {
            trackRect = RectF(0f, 0f, viewWidth, viewHeight)
            reduceBitmap =
                AppCompatResources.getDrawable(context, R.drawable.icon_typeface_reduce)?.toBitmap()
                    ?: return
            val iconTop = (viewHeight - iconSize) / 2
            // Placed 16dp from the left edge and centered vertically. Its left edge is also the x
            // of step 0 for dot spacing and touch mapping.
            reduceRect = RectF(dpToPx(16),
                iconTop,
                dpToPx(16) + iconSize,
                iconTop + iconSize)

            enlargeBitmap =
                AppCompatResources.getDrawable(context, R.drawable.icon_typeface_enlarge)?.toBitmap()
                    ?: return
            val largeIconTop = (viewHeight - largeIconSize) / 2
            // Mirrors the shrink icon at 16dp from the right edge, using its own larger size.
            val largeIconLeft = viewWidth - dpToPx(16) - largeIconSize

            enlargeRect = RectF(largeIconLeft,
                largeIconTop,
                largeIconLeft + largeIconSize,
                largeIconTop + largeIconSize)
            // Spreads fontCount - 1 equal gaps between 16dp and viewWidth - 16dp, for example (200
            // - 32) / 8 = 21dp.
            stepWidth = (viewWidth - reduceRect!!.left * 2) / (fontCount - 1)

            //init progress bar
            thumbCenter.x = viewHeight / 2
            thumbCenter.y = viewHeight / 2
            // Derived again from the measured height, since the values set at construction assumed
            // 48dp.
            thumbRadius = viewHeight / 2
            thumbCenterY = viewHeight / 2
            updateThumb(progress)
        } else {
            updateThumb(progress)
        }
        fontSelectListener = selectFontListener
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // These are set only by init and the first selectFont, so before then the view stays
        // blank.
        if (trackPaint == null) return
        if (dotPaint == null) return
        if (trackRect == null) return
        if (reduceBitmap == null) return
        if (reduceRect == null) return
        if (enlargeBitmap == null) return
        if (enlargeRect == null) return

        cacheBitmap?.let {
            canvas.drawBitmap(it, 0f, 0f, null)
        } ?: kotlin.run {
            cacheBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            cacheBitmap?.let {
                val cacheCanvas = Canvas(it)
                cacheCanvas.drawRoundRect(trackRect!!,
                    thumbRadius,
                    thumbRadius,
                    trackPaint!!)
                if (showIcons) {
                    cacheCanvas.drawBitmap(reduceBitmap!!, null, reduceRect!!, bitmapPaint)
                    cacheCanvas.drawBitmap(enlargeBitmap!!, null, enlargeRect!!, bitmapPaint)
                }
                // With icons shown, the icons mark the end steps, so dots go only on steps 1 to
                // fontCount - 2 (7 dots for 9 steps).
                if (showIcons) {
                    for (index in 1 until fontCount - 1) {
                        val cx = reduceRect!!.left + stepWidth * index
                        cacheCanvas.drawCircle(cx,
                            thumbCenterY,
                            dotSize / 2,
                            dotPaint!!)
                    }
                } else {
                    for (index in 0 until fontCount) {
                        when (index) {
                            0 -> {
                                cacheCanvas.drawCircle(reduceRect!!.centerX(),
                                    thumbCenterY,
                                    dotSize / 2,
                                    dotPaint!!)
                            }
                            fontCount - 1 -> {
                                // Mirrors the first dot across the view's center, for example 200
                                // - 23 = 177dp with a 14dp icon at 16dp.
                                cacheCanvas.drawCircle(width - reduceRect!!.centerX(),
                                    thumbCenterY,
                                    dotSize / 2,
                                    dotPaint!!)
                            }
                            else -> {
                                val cx = reduceRect!!.left + stepWidth * index
                                cacheCanvas.drawCircle(cx,
                                    thumbCenterY,
                                    dotSize / 2,
                                    dotPaint!!)
                            }
                        }
                    }
                }
                // The newly filled cache is drawn here too, so the first frame already shows the
                // static layer.
                canvas.drawBitmap(cacheBitmap!!, 0f, 0f, null)
            }
        }

        //bar drawing
        canvas.drawRoundRect(barRect,
            thumbRadius,
            thumbRadius,
            barPaint!!)

        //thumb drawing
        canvas.drawCircle(thumbCenter.x,
            thumbCenterY,
            thumbSize / 2,
            thumbPaint!!)
        // The inner dot uses iconPaint, which changes color together with the thumb while pressed.
        canvas.drawCircle(thumbCenter.x,
            thumbCenterY,
            dotSize / 2,
            iconPaint!!)
    }


    /**
     * AT_MOST caps the stored size at the spec, EXACTLY takes the spec, and any other mode keeps
     * the stored value. Because the stored value carries over, an AT_MOST pass never enlarges it:
     * a 200dp width under AT_MOST 150dp becomes 150dp and stays there.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSpecMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSpecSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSpecMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSpecSize = MeasureSpec.getSize(heightMeasureSpec)

        viewWidth = when (widthSpecMode) {
            MeasureSpec.AT_MOST -> if (viewWidth > widthSpecSize) widthSpecSize.toFloat() else viewWidth
            MeasureSpec.EXACTLY -> widthSpecSize.toFloat()
            else -> viewWidth
        }
        viewHeight = when (heightSpecMode) {
            MeasureSpec.AT_MOST -> if (viewHeight > heightSpecSize) heightSpecSize.toFloat() else viewHeight
            MeasureSpec.EXACTLY -> heightSpecSize.toFloat()
            else -> viewHeight
        }
        setMeasuredDimension(viewWidth.toInt(), viewHeight.toInt())
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event ?: return false
        // reduceRect exists only after selectFont, so until then touches are not consumed.
        reduceRect ?: return false
        val touchX = event.x
        var step = 0
        // Boundaries lie halfway between the step dots, so a touch selects the nearest step. For
        // example, 16 + 21 / 2 gives 26.5dp, so with 21dp steps x = 37dp (the dot of step 1) falls
        // in (26.5, 47.5] and selects step 1. Anything past the last interval selects the last step.
        val offsetX = reduceRect!!.left + stepWidth / 2
        if (touchX < offsetX) { //小于0偏移量时选中第一档
            step = 0
        } else {
            for (i in 0 until fontCount) {
                // The i + 1 < fontCount guard ends at interval fontCount - 2, whose upper bound is
                // the last step's boundary.
                if (i + 1 < fontCount && touchX > (offsetX + stepWidth * i) && touchX <= (offsetX + stepWidth * (i + 1))) {  //距离左偏移量+i档距离
                    step = i + 1
                    break
                }
            }
            if (step == 0) {
                step = fontCount - 1
            }
        }
        // Every event, ACTION_UP included, recomputes the step and calls the listener, so one drag
        // can report the same step many times.
        updateThumb(step)
        fontSelectListener?.onSelected(step)

        // The paint colors are changed in place and take effect at the next onDraw. Down and move
        // use the pressed colors; any other action restores the normal ones.
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                thumbPaint?.color = thumbColorPressed
                iconPaint?.color = iconColorPressed
            }
            else -> {
                thumbPaint?.color = thumbColor
                iconPaint?.color = iconColor
            }
        }
        postInvalidate()
        return true
    }
}
