/*
 * Decides where each touch on the popup window goes. A touch inside the owner's card hit rectangle
 * goes to the popup root view and counts as handled. Any other touch passes through to the screen
 * below. On a news detail screen the event is first shifted by the owner's status bar adjustment
 * and sent to that activity; otherwise it goes to the given view. While the main screen's window
 * background is refreshing, even card touches pass through.
 */
package app.popup

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity

class PopupTouchListener(
    private val owner: AddDeskWidgetTipPop,
    private val view: View
) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        var handled: Boolean = false
        try {
            val rect = Rect()
            // 获取 card 的点击区域
            owner.binding.card.getHitRect(rect)
            val listIsLoading =
                if (owner.activity is MainActivity) {
                    (owner.activity as MainActivity).hasWindowBackgroundRefreshing()
                } else {
                    false
                }
            if (rect.contains(event.x.toInt(), event.y.toInt()) && !listIsLoading) {
                // 触摸事件在 card 区域内，则分发给弹窗根视图处理
                owner.binding.root.dispatchTouchEvent(event)
                handled = true
            } else {
                // 触摸事件在 card 区域外，则转发给下层界面
                //如果当前界面为新闻详情页面 则修正状态栏高度后分发给该页面
                if (owner.activity is NewsDetailActivity) {
                    val activity = owner.binding.root.context as NewsDetailActivity
                    val activity1 = owner.binding.root.context as NewsDetailActivity
                    activity1.dispatchTouchEvent(owner.adjustForStatusBar(event))
                } else {
                    this@PopupTouchListener.view.dispatchTouchEvent(event)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        // Only card touches return true. Pass-through touches, and any touch whose handling threw,
        // return false.
        return handled
    }
}
