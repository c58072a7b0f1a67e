/*
 * Keeps a wrapped style's gravity and x offset with a new y offset; a null style means bottom
 * centre and x 0.
 */
package app.toast.style

import android.view.Gravity
import app.toast.ToastStyle

/** The wrapped style moved by yOffset pixels. */
class OffsetToastStyle(private val style: ToastStyle?, override val yOffset: Int) : ToastStyle {
    override val gravity: Int get() = style?.gravity ?: (Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
    override val xOffset: Int get() = style?.xOffset ?: 0
}
