package util

import android.app.Activity
import android.view.View
import com.blankj.utilcode.util.BarUtils

/** Pads the view's top by the status bar height, so content drawn under the status bar stays clear of it. */
fun View.immersionPaddingTopView(activity: Activity) {
    if (activity.isFinishing) return
    setPadding(paddingLeft, paddingTop + BarUtils.getStatusBarHeight(), paddingRight, paddingBottom)
}
