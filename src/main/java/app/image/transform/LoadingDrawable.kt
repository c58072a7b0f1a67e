package app.image.transform

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableWrapper

/**
 * Draws the wrapped icon turned by rotateDegrees around its centre (the spinning refresh icon of
 * the bottom bar).
 */
class LoadingDrawable(resources: Resources, drawable: Drawable?) : DrawableWrapper(drawable) {
    var rotateDegrees = 0f

    override fun draw(canvas: Canvas) {
        val saved = canvas.save()
        canvas.rotate(rotateDegrees, bounds.exactCenterX(), bounds.exactCenterY())
        super.draw(canvas)
        canvas.restoreToCount(saved)
    }
}
