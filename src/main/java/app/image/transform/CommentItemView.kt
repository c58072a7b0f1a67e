/*
 * Builds a comment row. The constructor inflates a layout into a hand-built binding and then wires
 * the click handlers, while subclasses supply the like state and like action through the three
 * abstract methods. A tap on the like action, when not yet liked, plays a Lottie animation that is
 * created once and attached to the ConstraintLayout holding this view; LikeAnimationListener
 * re-enables the button and hides the animation when it ends. dispatchTouchEvent highlights the
 * menu and comment actions on touch-down, and refreshLikeState redraws the icon and count after
 * every like tap and on setContentData.
 */
package app.image.transform

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.lottie.LottieAnimationView
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.widget.ExpandableTextView

import app.databinding.CommentItemViewBinding
import app.support.dpToPx
import app.support.formatCount
import app.support.setOnSafeClickListener

abstract class CommentItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Set by inflate during construction. Every use goes through a null check or a run block, so a
     * null binding makes those methods do nothing.
     */
    var binding: CommentItemViewBinding? = null
    /**
     * Width and height of the like animation view, also used to center it horizontally over the
     * like action.
     */
    val likeAnimSize = 66.dpToPx().toInt()
    /**
     * Created lazily on the first like tap while not liked, and reused afterwards;
     * LikeAnimationListener reads it to hide the view when playback ends.
     */
    var likeAnimation: LottieAnimationView? = null

    /**
     * Invoked with the tapped action view; when left null, the comment and menu taps do nothing.
     */
    var onActionComment: ((item: View) -> Unit)? = null
    var onActionMenu: ((item: View) -> Unit)? = null

    /**
     * Inflates without attaching, then adds the layout root as a child of this view, so
     * binding.root.parent is this view. A missing required child throws a NullPointerException
     * naming the resource, and a root that is not a ConstraintLayout makes the cast throw.
     */
    private fun inflate() {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_comment_view, this, false)
        this.addView(view)

        val actionCommentView = view.findViewById<LinearLayout>(R.id.action_comment)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(R.id.action_comment)
                )
            )
        val actionLikeView = view.findViewById<LinearLayout>(R.id.action_like)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(R.id.action_like)
                )
            )
        val actionMenuView = view.findViewById<LinearLayout>(R.id.action_menu)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(R.id.action_menu)
                )
            )
        val commentView = view.findViewById<ExpandableTextView>(R.id.comment)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(R.id.comment)
                )
            )
        val iconLikeView = view.findViewById<AppCompatImageView>(R.id.icon_like)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(R.id.icon_like)
                )
            )
        val likeNumView = view.findViewById<TextView>(R.id.like_num)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(R.id.like_num)
                )
            )

        binding = CommentItemViewBinding(
            view as ConstraintLayout,
            actionCommentView,
            actionLikeView,
            actionMenuView,
            commentView,
            iconLikeView,
            likeNumView
        )
    }

    /**
     * Order matters: initEvents runs inside binding?.run, so it must follow inflate or no click
     * listeners would be registered.
     */
    init {
        inflate()
        initEvents()
    }



    /**
     * On ACTION_DOWN only, highlights whichever of the menu and comment actions contains the touch
     * point and clears the other. The event is then always passed to the normal dispatch, so
     * clicks still reach the children.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null && binding != null) {
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    val x: Int = ev.x.toInt()
                    val y: Int = ev.y.toInt()
                    // The action's bounds are in its parent's coordinates and are compared with
                    // the touch point in this view's coordinates; Rect.contains excludes the right
                    // and bottom edges.
                    val mActionMenuRect = Rect(
                        binding!!.actionMenu.left,
                        binding!!.actionMenu.top,
                        binding!!.actionMenu.right,
                        binding!!.actionMenu.bottom
                    )
                    if (mActionMenuRect.contains(x, y)) {
                        binding!!.actionMenu.setBackgroundResource(R.drawable.bg_comment_item)
                    } else {
                        binding!!.actionMenu.setBackgroundColor(Color.TRANSPARENT)
                    }

                    val mActionCommentRect = Rect(
                        binding!!.actionComment.left,
                        binding!!.actionComment.top,
                        binding!!.actionComment.right,
                        binding!!.actionComment.bottom
                    );
                    if (mActionCommentRect.contains(x, y)) {
                        binding!!.actionComment.setBackgroundResource(R.drawable.bg_comment_item)
                    } else {
                        binding!!.actionComment.setBackgroundColor(Color.TRANSPARENT)
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun initEvents(){
        binding?.run {
            actionLike.setOnSafeClickListener {
                run {
                    // The animation plays only when the item is not liked yet; onLikeClick and
                    // refreshLikeState below run on every tap, liked or not.
                    if (!isLiked()) {
                        try {
                            if (likeAnimation == null) {
                                likeAnimation = LottieAnimationView(context)
                                likeAnimation!!.layoutParams = LayoutParams(likeAnimSize, likeAnimSize)
                                likeAnimation!!.setAnimation(R.raw.json_dianzan)
                                likeAnimation!!.repeatCount = 0
                                likeAnimation!!.addAnimatorListener(
                                    LikeAnimationListener(
                                        this@CommentItemView
                                    )
                                )
                            }
                            likeAnimation?.run {
                                try {
                                    val parent = binding?.root?.parent
                                    // The animation goes into the grandparent: binding.root's
                                    // parent is this view, and this view's parent must be a
                                    // ConstraintLayout. Otherwise nothing is added, but
                                    // playAnimation is still called.
                                    if (parent is CommentItemView) {
                                        val parent1 = parent.parent
                                        if (parent1 is ConstraintLayout) {
                                            if (parent1.indexOfChild(likeAnimation) == -1) {
                                                likeAnimation?.run {
                                                    val newLayoutParams = layoutParams as ConstraintLayout.LayoutParams
                                                    // Center of the like action minus half the animation
                                                    // size. For example, left 100, right 200 and a size
                                                    // of 132 give 150 - 66 = 84, used as the left margin
                                                    // against this view's ID.
                                                    val startX =
                                                        (binding!!.actionLike.left + binding!!.actionLike.right) / 2f - likeAnimSize / 2f
                                                    newLayoutParams.leftToLeft = parent.id
                                                    newLayoutParams.bottomToBottom = parent.id
                                                    newLayoutParams.leftMargin = startX.toInt()
                                                    newLayoutParams.bottomMargin = binding!!.actionLike.height + 10.dpToPx().toInt()
                                                    parent1.addView(likeAnimation)
                                                }
                                            } else {
                                                // Already attached on an earlier tap and set GONE by
                                                // LikeAnimationListener; showing it again avoids
                                                // adding it twice.
                                                likeAnimation?.visibility = View.VISIBLE
                                            }

                                        }
                                    }
                                    likeAnimation?.playAnimation()
                                    // Blocks further like taps while the animation plays;
                                    // LikeAnimationListener.onAnimationEnd re-enables the action.
                                    actionLike.isEnabled = false
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }catch (e: Exception){
                            e.printStackTrace()
                        }
                    }
                    onLikeClick()
                    refreshLikeState()
                }
            }
            actionComment.setOnSafeClickListener {
                onActionComment?.invoke(it)
            }
            actionMenu.setOnSafeClickListener {
                onActionMenu?.invoke(it)
            }
        }
    }

    /**
     * 设置数据
     */
    fun setContentData(content: SpannableString) {
        this.binding?.run {
            refreshLikeState()
            comment.originalText = content
        }
    }

    /**
     * Clears both highlights; dispatchTouchEvent sets them on touch-down but does not clear them
     * on release.
     */
    fun resetBackgrounds() {
        binding?.actionMenu?.setBackgroundColor(Color.TRANSPARENT)
        binding?.actionComment?.setBackgroundResource(0)
    }

    /**
     * 刷新“ 赞”状态
     */
    fun refreshLikeState() {
        this.binding?.run {
            if (isLiked()) {
                iconLike.setImageResource(R.drawable.ic_fabulous_selector)
            } else {
                iconLike.setImageResource(R.drawable.ic_fabulous_normal)
            }
            val likeCount = getLikeCount()
            // A zero count shows an empty label instead of 0; any other value, including a
            // negative one, goes through formatCount.
            if (likeCount == 0) {
                likeNum.text = ""
            } else {
                likeNum.text = likeCount.formatCount()
            }
        }

    }

    /**
     * 返回当前 “赞”状态
     */
    abstract fun isLiked(): Boolean

    /**
     * 当前赞的数量
     */
    abstract fun getLikeCount(): Int

    /**
     * 赞的点击事件，由子类实现具体的逻辑
     */
    abstract fun onLikeClick()
}
