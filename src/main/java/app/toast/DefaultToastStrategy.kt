package app.toast

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.blankj.utilcode.util.Utils

/**
 * Shows a short system toast on the main thread, placed by toastStyle. A new toast replaces the
 * one still showing.
 */
class DefaultToastStrategy : ToastStrategy {
    var toastStyle: ToastStyle? = null
    private var current: Toast? = null
    private val handler = Handler(Looper.getMainLooper())

    override fun show(text: CharSequence) {
        handler.post {
            current?.cancel()
            current = Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).apply {
                toastStyle?.let { setGravity(it.gravity, it.xOffset, it.yOffset) }
                show()
            }
        }
    }
}
