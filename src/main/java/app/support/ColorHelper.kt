/*
 * Tints drawables with colors from resource arrays. randomColors is loaded when the object is
 * first accessed, and payColors is loaded on the first setPayBackground call.
 */
package app.support

import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication

object ColorHelper {
  val randomColors = NewsApplication.getApplication().resources.getIntArray(R.array.random_colors)

  var payColors: IntArray? = null

  fun setPayBackground(background: Drawable?, position: Int) {
    background ?: return
    if (payColors == null) {
      payColors = NewsApplication.getApplication().resources.getIntArray(R.array.pay_colors)
    }

    payColors?.let {
      if (it.isEmpty()) return
      // Cycles through the palette by position: with 5 colors, position 7 picks index 2. An empty
      // array returns early, so the modulo never divides by zero.
      val color = it[position % it.size]
      applyBackgroundColor(color, background)
    }
  }

  fun applyBackgroundColor(color: Int, background: Drawable) {
    val colorStateList = ColorStateList.valueOf(color)
    // Only ShapeDrawable, GradientDrawable and ColorDrawable are recolored; any other drawable is
    // left unchanged.
    when (background) {
      is ShapeDrawable -> {
        background.paint.color = color
      }

      is GradientDrawable -> {
        background.color = colorStateList
      }

      is ColorDrawable -> {
        background.color = color
      }
    }
  }
}
