package app.toast

import com.blankj.utilcode.util.Utils

/** Where a toast sits on screen. */
interface ToastStyle {
    val gravity: Int
    val xOffset: Int get() = 0
    val yOffset: Int get() = 0
}

/** Shows a toast text in a style. */
interface ToastStrategy {
    fun show(text: CharSequence)
}

/**
 * App-wide toasts: the style set last applies to the toasts shown after it.
 */
object ToastManager {
    var style: ToastStyle? = null
        private set
    var strategy: ToastStrategy = DefaultToastStrategy()

    fun setStyle(style: ToastStyle) {
        this.style = style
        (strategy as? DefaultToastStrategy)?.toastStyle = style
    }

    fun show(resId: Int) = show(Utils.getApp().getText(resId))

    fun show(text: CharSequence) = strategy.show(text)
}
