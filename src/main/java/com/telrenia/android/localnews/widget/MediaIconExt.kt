package com.telrenia.android.localnews.widget

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.telrenia.android.localnews.model.News

/** Shows the news' media (or post author) avatar in this view and its name in [nameView]. */
fun ImageView.bindMedia(news: News, nameView: TextView) {
    nameView.text = news.showMediaName
    Glide.with(context).load(news.showMediaUrl).circleCrop().into(this)
}
