/*
 * Full-screen transparent popup that shows the progress of a post upload. showAsDropDown installs
 * a touch interceptor, tints the status bar, shows the popup at the bottom of the anchor's window
 * and starts a timed progress animation. When the animation ends, the text switches to the success
 * state, the view button appears, and the popup dismisses itself three seconds later. Touches
 * outside the card reach the screen below, shifted by the status bar height on the detail screen.
 * Tapping the root or the view button dismisses the popup and starts navigation.
 */
package app.popup

import android.animation.ObjectAnimator
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.databinding.PostSuccessTipBinding
import com.bumptech.glide.Glide
import app.support.AppDispatchers
import app.support.AppLogger
import app.support.launchWithLifecycle
import app.support.setOnSafeClickListener
import app.support.setStatusBarColor
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlin.random.Random

class PostSuccessTipPopup(
    private val activity2: FragmentActivity,
    val news: News
) : BasePopupWindow(activity2) {
    /**
     * Assigned in init before any other member can run, so later methods may use it freely.
     */
    private lateinit var binding: PostSuccessTipBinding

    companion object {
        var lastNews: News? = null
    }

    init {
        val view = LayoutInflater.from(activity2).inflate(R.layout.layout_post_success_tip_pop, null, false)

        binding = PostSuccessTipBinding.bind(view)

        // The root forwards a tap to tvView only once tvView is visible, which happens after the
        // animation ends. During the success state the whole screen therefore acts as the view
        // button.
        binding.root.setOnSafeClickListener {
            if (binding.tvView.isVisible) {
                binding.tvView.performClick()
            }
        }

        // Dismissal is launched on a new MainScope and postSuccessNav on AppDispatchers.appScope
        // as separate coroutines, so neither waits for the other.
        binding.tvView.setOnSafeClickListener {
            MainScope().launch {
                dismissPostSuccess()
            }
             AppDispatchers.appScope.launch {
                 postSuccessNav()
            }
        }

        contentView = binding.root

        // 设置背景
        setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))

        // 设置动画
        animationStyle = R.style.popwin_anim_style

        // 设置宽高
        width = FrameLayout.LayoutParams.MATCH_PARENT
        height = FrameLayout.LayoutParams.MATCH_PARENT

        // 可获取焦点
        isFocusable = true

        // 点击外部不可关闭
        isOutsideTouchable = false

        statusBarChanged = true

        launchWithLifecycle(activity2.lifecycleScope, activity2.lifecycle) { dismiss() }

    }

    // 加上状态栏高度，修正转发给详情页的触摸坐标
    fun adjustTouchForStatusBar(event: MotionEvent): MotionEvent {
        val y = event.y
        // The platform status_bar_height dimension is looked up by name. If it is not found the id
        // is 0 and no shift is applied. For example, y=100 with a 63px bar becomes y=163.
        val statusBarHeightId = NewsApplication.application.resources
            .getIdentifier("status_bar_height", "dimen", "android")
        val statusBarHeight = if (statusBarHeightId > 0) {
            NewsApplication.application.resources.getDimensionPixelSize(statusBarHeightId)
        } else 0
        val adjustedY = y + statusBarHeight
        // A new event is obtained with every field copied from the input; only y changes.
        return MotionEvent.obtain(
            event.downTime,
            event.eventTime,
            event.action,
            event.x,
            adjustedY,
            event.pressure,
            event.size,
            event.metaState,
            event.xPrecision,
            event.yPrecision,
            event.deviceId,
            event.edgeFlags
        )
    }

    fun startPostingAnimation() {
        with(binding) {
            tvTitle.setText(activity2.getString(R.string.App_Post_3) + "...")
            tvDesc.setText(R.string.App_PostTime)

            tvView.isVisible = false

            val placeholderResId = R.drawable.posting_no_image
            Glide.with(iv)
                .load(news.firstImg)
                .placeholder(placeholderResId)
                .into(iv)

            // Random.nextLong excludes its upper bound, so the +1 makes the duration range 2000 to
            // 4000 ms inclusive.
            val animator = ObjectAnimator.ofFloat(loadBar, "progress", 0f, 100f).apply {
                duration = Random.nextLong(2000L, 4000L + 1) // 随机时长
            }

            // Sets the progress explicitly as an int on every frame, truncating the float, so 42.7
            // shows as 42.
            animator.addUpdateListener { animation ->
                val animatedValue = animation.animatedValue as Float
                loadBar.progress = animatedValue.toInt()
            }

            animator.addListener(object : android.animation.AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    // 动画完成，更新 UI
                    tvTitle.setText(R.string.App_PostUpload)
                    tvDesc.setText(R.string.App_PostSuccess)
                    tvView.isVisible = true

                    // 延迟关闭弹窗
                    root.postDelayed({
                        dismiss()
                    }, 3000L) // 3000ms = 3秒
                }
            })

            animator.start()
        }
    }

    override fun showAsDropDown(anchor: View?) {
        // Does nothing when the popup is already showing or the anchor is null, so repeated calls
        // never stack a second animation.
        if (!isShowing && anchor != null) {
            try {
                //自定义 点击触摸 屏障
                setTouchInterceptor(object : View.OnTouchListener {
                    override fun onTouch(v: View, event: MotionEvent): Boolean {
                        var handled: Boolean = false
                        try {
                            val rect = Rect()
                            // 获取 card 的点击区域
                            binding.card.getHitRect(rect)
                            // When the main activity reports its list is loading, card touches are
                            // treated like outside touches and go below.
                            val listIsLoading =
                                if (activity2 is MainActivity) {
                                    (activity2 as MainActivity).isListLoading()
                                } else {
                                    false
                                }
                            if (rect.contains(event.x.toInt(), event.y.toInt()) && !listIsLoading) {
                                // 触摸事件在 card 区域内，则分发给弹窗根视图处理
                                binding.root.dispatchTouchEvent(event)
                                handled = true
                            } else {
                                // 触摸事件在 card 区域外，则转发给下层界面
                                //如果当前界面为新闻详情页面 则修正状态栏高度后分发给该页面
                                 if (activity2 is NewsDetailActivity) {
                                     val activity = binding.root.context as NewsDetailActivity
                                     val activity1 = binding.root.context as NewsDetailActivity
                                     // The shifted event adds the status bar height to y before it
                                     // reaches the detail activity.
                                     activity1.dispatchTouchEvent(adjustTouchForStatusBar(event))
                                } else {
                                     // For any other screen the event goes unchanged to the anchor
                                     // view.
                                     anchor.dispatchTouchEvent(event)
                                }
                            }
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }

                        // True only for card-area touches that were sent to the popup root.
                        return handled
                    }
                })
                setStatusBarColor(activity2, ContextCompat.getColor(activity2, R.color.translucent20))
                // 设置弹出位置
                AppLogger.logInfo("PostSuccessTipPop showAtLocation")
                // Since width and height are MATCH_PARENT, bottom gravity with zero offsets makes
                // the popup cover the whole window.
                showAtLocation(anchor, Gravity.BOTTOM, 0, 0)
                // 启动动画逻辑
                startPostingAnimation()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Exposes the constructor's activity through the base class property.
     */
    override val activity: FragmentActivity get() = activity2
}
