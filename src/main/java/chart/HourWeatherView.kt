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

/** dp to px for the chart views. */
internal fun Context.dp(value: Number): Float = value.toFloat() * resources.displayMetrics.density

/** One hour of the hourly chart: x centre (index), y of its temperature (yIndex). */
class HourPoint(val time: String, val resId: Int, val temp: Int) {
    var index = 0F
    var yIndex = 0F
}

/**
 * The hourly temperature line: time on top, icon, then the line with each temperature above its
 * point, and a shadow under the line. HourWeatherUpdater fills items and the y positions.
 */
class HourWeatherView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {
    val items = ArrayList<HourPoint>()
    var itemWidth = context.dp(76)
    var reversed = false
    private val iconSize = context.dp(24)
    val chartTop = context.dp(88)
    val chartHeight = context.dp(60)

    /** Fills the shadow under the line (its shader is set by the updater). */
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = context.dp(2)
        color = Color.WHITE
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = context.dp(13)
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
    }
    var needsLayout = false
    var dataReady = false

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = if (dataReady) (items.size * itemWidth + context.dp(20)).toInt()
        else MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(width, (chartTop + chartHeight + context.dp(16)).toInt())
        needsLayout = false
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!dataReady || items.isEmpty()) return
        val line = Path()
        items.forEachIndexed { i, point ->
            canvas.drawText(point.time, point.index, context.dp(18), textPaint)
            ContextCompat.getDrawable(context, point.resId)?.let {
                val left = (point.index - iconSize / 2).toInt()
                val top = context.dp(28).toInt()
                it.setBounds(left, top, left + iconSize.toInt(), top + iconSize.toInt())
                it.draw(canvas)
            }
            canvas.drawText(
                WeatherConst.showTemp(point.temp.toDouble()) + "°", point.index,
                point.yIndex - context.dp(8), textPaint
            )
            if (i == 0) line.moveTo(point.index, point.yIndex) else line.lineTo(point.index, point.yIndex)
        }
        val bottom = chartTop + chartHeight + context.dp(16)
        val shadow = Path(line).apply {
            lineTo(items.last().index, bottom)
            lineTo(items.first().index, bottom)
            close()
        }
        canvas.drawPath(shadow, paint)
        canvas.drawPath(line, linePaint)
    }
}
