/*
 * Base popup window that shows only while its activity is neither finishing nor destroyed, and
 * logs rather than rethrows failures from the show and update overloads it overrides. Before each
 * show it records the activity's status bar color in savedStatusBarColor. The dismiss listener
 * installed at construction reads that value and the optional callback queue, so both must be set
 * before the popup is dismissed. The show overloads catch any Throwable, while the update
 * overloads catch only IllegalArgumentException, so other errors from update still propagate.
 */
package app.popup

import android.view.View
import android.widget.PopupWindow
import androidx.fragment.app.FragmentActivity
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.ui.home.weather.WeatherDetailActivity
import app.support.AppLogger
import app.support.PopupQueue

abstract class BasePopupWindow constructor(open val activity: FragmentActivity) : PopupWindow(activity) {
    var dismissed = false
    var statusBarChanged = false
    /**
     * Zero means nothing to restore, since the dismiss listener skips the restore when this is 0.
     */
    var savedStatusBarColor = 0
    /**
     * Queue that the dismiss listener advances; when it is null, dismissing only restores the
     * color.
     */
    var callback: PopupQueue? = null

    init {
        // The listener keeps a reference to this popup and reads its fields at dismiss time, not
        // at construction.
        this.setOnDismissListener(PopupDismissListener(this));
    }
    
    fun markDismissed() {
        dismissed = true
    }
    
    fun applyStatusBarColor() {
        savedStatusBarColor = activity.window.statusBarColor
        // When the bar currently has the translucent20 color and this is not the weather detail
        // screen, c1 is recorded instead, so dismissal sets c1 rather than the translucent color.
        if (savedStatusBarColor == activity.getColor(R.color.translucent20) && activity !is WeatherDetailActivity) {
            savedStatusBarColor = activity.getColor(R.color.c1)
        }
    }

    /**
     * Unlike the other show methods this overload is not final, so a subclass can replace the
     * activity check and logging.
     */
    override fun showAsDropDown(anchor: View?) {
        try {
            if(!activity.isFinishing && !activity.isDestroyed) {
                applyStatusBarColor()
                super.showAsDropDown(anchor)
            }
        } catch (e: Throwable) {
            AppLogger.logError("showAsDropDown:", e)
        }
    }

    final override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int) {
        try {
            if(!activity.isFinishing && !activity.isDestroyed) {
                applyStatusBarColor()
                super.showAsDropDown(anchor, xoff, yoff)
            }
        } catch (e: Throwable) {
            AppLogger.logError("showAsDropDown:", e)
        }
    }

    final override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int, gravity: Int) {
        try {
            if(!activity.isFinishing && !activity.isDestroyed) {
                applyStatusBarColor()
                super.showAsDropDown(anchor, xoff, yoff, gravity)
            }
        } catch (e: Throwable) {
            AppLogger.logError("showAsDropDown:", e)
        }
    }

    final override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        try {
            if(!activity.isFinishing && !activity.isDestroyed) {
                applyStatusBarColor()
                super.showAtLocation(parent, gravity, x, y)
            }
        } catch (e: Throwable) {
            AppLogger.logError("showAtLocation:", e)
        }
    }

    /**
     * Only IllegalArgumentException is caught here and in the other update overloads, so any other
     * exception reaches the caller.
     */
    final override fun update() {
        try {
            super.update()
        } catch (e: IllegalArgumentException) {
            AppLogger.logError("update:", e)
        }
    }

    final override fun update(width: Int, height: Int) {
        try {
            super.update(width, height)
        } catch (e: IllegalArgumentException) {
            AppLogger.logError("update:", e)
        }
    }

    final override fun update(anchor: View?, xoff: Int, yoff: Int, width: Int, height: Int) {
        try {
            super.update(anchor, xoff, yoff, width, height)
        } catch (e: IllegalArgumentException) {
            AppLogger.logError("update:", e)
        }
    }

    final override fun update(x: Int, y: Int, width: Int, height: Int) {
        try {
            super.update(x, y, width, height)
        } catch (e: IllegalArgumentException) {
            AppLogger.logError("update:", e)
        }
    }

    final override fun update(x: Int, y: Int, width: Int, height: Int, force: Boolean) {
        try {
            super.update(x, y, width, height, force)
        } catch (e: IllegalArgumentException) {
            AppLogger.logError("update:", e)
        }
    }

    final override fun update(anchor: View?, xoff: Int, yoff: Int) {
        try {
            super.update(anchor, xoff, yoff)
        } catch (e: IllegalArgumentException) {
            AppLogger.logError("update:", e)
        }
    }
}
