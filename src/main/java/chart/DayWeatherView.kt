/*
 * DayPoint carries one day's values plus two vertical positions that are set from outside.
 * DayWeatherView gives each DayPoint a column and joins their high and low positions into two
 * polylines. The measured width is the widest label, text, sub or icon plus 16 dp, once per day,
 * but never less than the width offered. Nothing is drawn until hasData is true and items is not
 * empty.
 */
package chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.telrenia.android.localnews.weather.data.WeatherConst

/**
 * One day of the daily chart: label, icon, low (temp1) and high (temp2) in Centigrade; the y
 * indexes are fractions of the chart height from the top.
 */
class DayPoint(val label: String, val resId: Int, val temp1: Int, val temp2: Int) {
    /**
     * Drawn at y = chartTop + index × chartHeight, so 0 is the top of the chart area and 1 its
     * bottom. Values outside that range are not clamped.
     */
    var yTempMinIndex = 0.0
    var yTempMaxIndex = 0.0

    /**
     * text shows the high (temp2) and sub the low (temp1), each followed only by a degree sign.
     */
    fun text(): String = WeatherConst.showTemp(temp2.toDouble()) + "°"

    fun sub(): String = WeatherConst.showTemp(temp1.toDouble()) + "°"
}

/**
 * The daily chart: one column a day with its label and icon, and two lines for the highs (text
 * above) and the lows (sub below). DayWeatherUpdater fills items and the summary fields.
 */
class DayWeatherView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {
    val items = ArrayList<DayPoint>()
    var mMinTemp = 0
    var mMinTempDate = ""
    var rainDays = 0
    val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = context.dp(13)
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
    }
    val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = context.dp(13)
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
    }
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = context.dp(2)
        color = Color.WHITE
    }
    /**
     * These are measured text widths set from outside; only onMeasure reads them, through
     * columnWidth.
     */
    var maxLabelWidth = 0F
    var maxTextWidth = 0F
    var maxSubWidth = 0F
    /**
     * This is cleared on every measure; nothing in this class sets it to true.
     */
    var needsLayout = false
    var hasData = false
    private val iconSize = context.dp(24)
    private val chartTop = context.dp(80)
    private val chartHeight = context.dp(100)

    /** The lowest temperature of the days, in the chosen unit. */
    fun getMinTemp(): String = WeatherConst.showTemp(mMinTemp.toDouble()) + WeatherConst.unit

    /**
     * At density 2, label 30, text 40 and sub 35 px against a 48 px icon give 48 + 32 = 80 px per
     * column.
     */
    private fun columnWidth(): Float =
        maxOf(maxLabelWidth, maxTextWidth, maxSubWidth, iconSize) + context.dp(16)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With data, 7 columns of 80 px ask for 560 px; if 720 is offered, the view takes 720. The
        // height is fixed at chartTop + chartHeight + 24 dp, whatever the spec says.
        val width = if (hasData) (items.size * columnWidth()).toInt().coerceAtLeast(MeasureSpec.getSize(widthMeasureSpec))
        else MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(width, (chartTop + chartHeight + context.dp(24)).toInt())
        needsLayout = false
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!hasData || items.isEmpty()) return
        // Columns are spread evenly over the measured width, not set to columnWidth. A width of
        // 720 px over 7 days gives about 102.9 px each, so the first centre is near 51.4.
        val column = width / items.size.toFloat()
        val highs = Path()
        val lows = Path()
        items.forEachIndexed { i, day ->
            val x = column * i + column / 2
            canvas.drawText(day.label, x, context.dp(18), labelPaint)
            ContextCompat.getDrawable(context, day.resId)?.let {
                val left = (x - iconSize / 2).toInt()
                // The icon is a square of iconSize, centred on the column's x and placed 30 dp
                // from the top.
                val top = context.dp(30).toInt()
                it.setBounds(left, top, left + iconSize.toInt(), top + iconSize.toInt())
                it.draw(canvas)
            }
            val yMax = chartTop + (day.yTempMaxIndex * chartHeight).toFloat()
            val yMin = chartTop + (day.yTempMinIndex * chartHeight).toFloat()
            // The high text sits 8 dp above its point and the low text 18 dp below its own point.
            canvas.drawText(day.text(), x, yMax - context.dp(8), textPaint)
            canvas.drawText(day.sub(), x, yMin + context.dp(18), textPaint)
            // The first day starts each path and later days extend it, so a single day draws its
            // labels but no line segment.
            if (i == 0) {
                highs.moveTo(x, yMax)
                lows.moveTo(x, yMin)
            } else {
                highs.lineTo(x, yMax)
                lows.lineTo(x, yMin)
            }
        }
        canvas.drawPath(highs, linePaint)
        canvas.drawPath(lows, linePaint)
    }
}
