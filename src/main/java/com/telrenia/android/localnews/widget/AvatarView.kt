package com.telrenia.android.localnews.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import app.support.AvatarUtils
import com.bumptech.glide.Glide
import com.telrenia.android.localnews.model.News

/**
 * Round user or media avatar: the picture at the given url, and until it loads (or without one)
 * the default background with the first letter of the name.
 */
class AvatarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var letter = ""
    private val letterPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
    }

    /** The avatar of the news' media, or of its author for posts and discussions. */
    fun setData(news: News) = setAvatar(news.showMediaUrl, news.showMediaName, AvatarUtils.getAvatarBg(news.mediaId.toLong()), 16f)

    /** strokeWidth is the letter's size in sp. */
    fun setAvatar(avatar: String?, name: String?, defaultAvatarRes: Int, strokeWidth: Float) {
        letter = name?.trim()?.firstOrNull()?.uppercase() ?: ""
        letterPaint.textSize =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, strokeWidth, resources.displayMetrics)
        setBackgroundResource(defaultAvatarRes)
        Glide.with(this).clear(this)
        setImageDrawable(null)
        if (!avatar.isNullOrEmpty()) {
            Glide.with(this).load(avatar).circleCrop().into(this)
        }
        invalidate()
    }

    /** The news' media (or post author) avatar here and its name in [nameView]; textSize in sp. */
    fun setMedia(news: News, activity: FragmentActivity?, nameView: TextView, textSize: Float) {
        nameView.text = news.showMediaName
        setAvatar(news.showMediaUrl, news.showMediaName, AvatarUtils.getAvatarBg(news.mediaId.toLong()), textSize)
    }

    fun bindNews(news: News, activity: FragmentActivity?, nameView: TextView) = setMedia(news, activity, nameView, 8f)

    /** The news' media (or post author) avatar, with the letter until it loads. */
    fun bind(news: News) {
        setAvatar(news.showMediaUrl, news.showMediaName, AvatarUtils.getAvatarBg(news.mediaId.toLong()), 14f)
    }

    companion object {
        /** The news' media avatar on view, an AvatarView, with a 12sp letter. */
        fun bind(view: View, news: News) = (view as AvatarView).setAvatar(news.showMediaUrl, news.showMediaName, AvatarUtils.getAvatarBg(news.mediaId.toLong()), 12f)

        /** [view] shows the news' avatar and [nameView] its name; textSize in sp. */
        fun load(view: AvatarView, news: News, context: Context, nameView: TextView, textSize: Int) {
            nameView.text = news.showMediaName
            view.setAvatar(news.showMediaUrl, news.showMediaName, AvatarUtils.getAvatarBg(news.mediaId.toLong()), textSize.toFloat())
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (drawable == null && letter.isNotEmpty()) {
            val y = height / 2f - (letterPaint.descent() + letterPaint.ascent()) / 2f
            canvas.drawText(letter, width / 2f, y, letterPaint)
        }
    }
}
