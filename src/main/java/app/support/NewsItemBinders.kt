package app.support

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import app.analytics.ClickType
import app.databinding.NewsItemBinding
import app.image.transform.RoundedCornerTransform
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.imageview.ShapeableImageView
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.model.News

/**
 * A ranked row's picture and type mark, as in the hottest-news rows: no orgImgUrl hides both;
 * otherwise video/voice news show their mark and the picture loads (imgUrl once orgImgUrl failed).
 */
fun bindRankItem(newsImage: ShapeableImageView, imgType: ImageView, news: News, listener: (View, Any, ClickType) -> Unit) {
    if (TextUtils.isEmpty(news.orgImgUrl)) {
        newsImage.visibility = View.GONE
        imgType.visibility = View.GONE
        return
    }
    newsImage.visibility = View.VISIBLE
    when {
        news.isVideoNews -> imgType.setImageResource(R.drawable.icon_video)
        news.isVoiceNews -> imgType.setImageResource(R.drawable.ic_audio_frequency_list)
    }
    imgType.visibility = if (news.isVideoNews || news.isVoiceNews) View.VISIBLE else View.GONE
    val isOrgImage = !failedImageIds.contains(news.newsId)
    Glide.with(newsImage.context)
        .load(if (isOrgImage) news.orgImgUrl else news.imgUrl)
        .placeholder(RoundedCornerTransform(newsImage.context, 0, 0, 0, 30))
        .dontAnimate()
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .listener(ImageLoadListener(isOrgImage, news, listener, newsImage, System.currentTimeMillis()))
        .into(newsImage)
}

/**
 * A news row's picture block: hidden for text-only rows (type 1), else shown and loaded through
 * loadImage with the cover view behind it.
 */
fun bindNewsLayout(news: News, binding: NewsItemBinding, onFailLoadImage: (View, Any, ClickType) -> Unit) {
    if (news.showContentType == 1) {
        binding.newsImageView.visibility = View.GONE
        return
    }
    binding.newsImageView.visibility = View.VISIBLE
    loadImage(binding.newsImage, binding.coverImage, null, news, onFailLoadImage)
}
