package chart

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.localnews.android.telrenia.kr.R

/**
 * One index card of the weather detail (humidity, rainfall, UV, ...): its title and its value,
 * followed by the unit given in the layout or by the caller.
 */
class WeatherIndexView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    private val titleView = TextView(context)
    private val valueView = TextView(context)
    private val unit: String

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        val a = context.obtainStyledAttributes(attrs, R.styleable.WeatherIndexView)
        titleView.text = a.getString(R.styleable.WeatherIndexView_indexTitle)
        unit = a.getString(R.styleable.WeatherIndexView_indexUnit) ?: ""
        a.recycle()
        addView(titleView)
        addView(valueView)
    }

    fun setIndexValue(value: String?) {
        valueView.text = "${value ?: ""}$unit"
    }

    fun setValueWithUnit(value: String?, unit: String?) {
        valueView.text = "${value ?: ""}${unit ?: ""}"
    }
}
