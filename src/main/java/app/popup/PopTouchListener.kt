/*
 * Routes touches for the tip popup. A touch goes through to the page underneath if it falls
 * outside the content layout's hit rect, or if MainActivity reports a refreshing window
 * background. A touch inside goes to the popup's root view. Only the inside case returns true; any
 * exception is printed and the result is false.
 */
package app.popup

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity

class PopTouchListener(private val owner: AddWeatherDeskWidgetTipPop, private  val touchTarget: View) : View.OnTouchListener{
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        var isEventHandled = false
        try {
            val outRect = Rect()
            owner.binding.contentLayout.getHitRect(outRect)
            val isMainActivity = owner.activity is MainActivity
            val mainActivityState = if(isMainActivity) (owner.activity as MainActivity).hasWindowBackgroundRefreshing() else false

            if (!(outRect.contains(event!!.x.toInt(), event.y.toInt())) ||
                mainActivityState) {
                if (owner.activity is NewsDetailActivity) {
                    val newsActivity = owner.binding.root.context as NewsDetailActivity
                    val newsActivity2 = owner.binding.root.context as NewsDetailActivity
                    // In NewsDetailActivity the event goes to the activity itself, passed through
                    // offsetForStatusBar, instead of to touchTarget.
                    newsActivity2.dispatchTouchEvent(owner.offsetForStatusBar(event))
                } else {
                    touchTarget.dispatchTouchEvent(event)
                }
            } else {
                owner.binding.root.dispatchTouchEvent(event)
                isEventHandled = true
            }

        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return isEventHandled
    }
}
