package com.telrenia.android.localnews.widget

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.TextView
import kotlin.math.abs

/**
 * Layout that follows a horizontal swipe: its content moves with the finger and the listener gets
 * the fading alpha; released past a third of the width it finishes, a tap navigates.
 */
class SwipeBackLayout(context: Context) : FrameLayout(context) {

    interface OnSwipeListener {
        fun navigateToMain()
        fun onSwipeProgress(alpha: Float)
        fun onFinish()
    }

    var listener: OnSwipeListener? = null
    private var downX = 0f

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val dx = event.rawX - downX
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> downX = event.rawX
            MotionEvent.ACTION_MOVE -> {
                translationX = dx
                listener?.onSwipeProgress(1f - (abs(dx) / width).coerceIn(0f, 1f))
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (abs(dx) > width / 3f) {
                    listener?.onFinish()
                } else {
                    translationX = 0f
                    listener?.onSwipeProgress(1f)
                    if (abs(dx) < 10f && event.actionMasked == MotionEvent.ACTION_UP) listener?.navigateToMain()
                }
            }
        }
        return true
    }

    companion object {
        /** A layout holding one centred title line, finishing through onFinish. */
        fun withTitle(context: Context, title: String?, onFinish: () -> Unit) = SwipeBackLayout(context).apply {
            addView(TextView(context).apply { text = title; gravity = Gravity.CENTER })
            listener = object : OnSwipeListener {
                override fun navigateToMain() = onFinish()
                override fun onSwipeProgress(alpha: Float) { this@apply.alpha = alpha }
                override fun onFinish() = onFinish()
            }
        }
    }
}
