/*
 * Turns one page of replies into adapter models for RepliesListActivity and updates its paging
 * state and views. The reply models are built off the main thread, and a "no more" hint is added
 * on the last page. On the first page the main comment is prepended, the header is filled and the
 * adapter's list is replaced; later pages are appended. The activity's from field is the page
 * cursor: it picks first-page handling and is then set to the response's nextPageNo. The empty tip
 * is shown or hidden by the adapter's item count.
 */
package com.telrenia.android.localnews.ui.comment

import localnews.api.UserCenter
import android.view.View
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.CommentModel
import com.telrenia.android.localnews.model.CommentModel.CommentMain
import com.telrenia.android.localnews.model.CommentModel.CommentNoMoreHint
import com.telrenia.android.localnews.model.CommentModel.CommentSecondary
import com.telrenia.android.localnews.network.rsp.comment.ReplyList
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.support.AvatarUtils
import app.support.CountFormatter
import app.image.transform.EmptyTipView

class RepliesLoader(
    private val replyList: ReplyList?,
    private val activity: RepliesListActivity
) {

    suspend fun load() {
        replyList?.let { list ->
            val models = withContext(Dispatchers.IO) {
                arrayListOf<CommentModel>().apply {
                    ensureCapacity(list.list.size)

                    list.list.forEach {
                        add(CommentSecondary(it))
                    }
                }
            }.toMutableList()
            // A nextPageNo equal to the page just requested counts as the end: from 3 with
            // nextPageNo 3 adds the hint and sets hasMore false, while nextPageNo 4 keeps paging.
            activity.hasMore = if (activity.from == list.nextPageNo) {
                val sMoreHint = activity.getString(R.string.App_Comment_No_More)
                models.add(CommentNoMoreHint(sMoreHint))
                false
            } else {
                true
            }
            if (activity.from == 1) {
                val comment = list.comment
                models.add(0, CommentMain(comment))

                activity.binding.mTxtReplyNumMainComment.setText(comment.likeCount.toString())
                if (comment.isLike) {
                    activity.binding.mLikeBg
                        .setImageResource(R.drawable.ic_fabulous_selector)
                } else {
                    activity.binding.mLikeBg
                        .setImageResource(R.drawable.ic_fabulous_normal)
                }
                val layoutTop = activity.binding.layoutTop
                layoutTop.ivAvatar.setBackgroundResource(AvatarUtils.getAvatarBg(comment.userId))
                layoutTop.viewAvatarBg.setBackgroundResource(R.color.c1_1)
                // The avatar background color comes from the user id; the image loads when
                // present, else the name abbreviation, else "U".
                if (comment.hasAvatar()) {
                    Glide.with(NewsApplication.getAppContext()).load(comment.avatar)
                        .into(
                            layoutTop.ivAvatar
                        )
                } else if (comment.hasUserName()) {
                    layoutTop.tvAbbr.text = comment.nameAsAvatar
                } else {
                    layoutTop.tvAbbr.text = "U"
                }
                layoutTop.tvUserName.text = comment.userName

                val isMe = UserCenter.getUser()?.let { user ->
                    comment.userId == user.id
                } ?: false
                layoutTop.tvMe.visibility = if (isMe) View.VISIBLE else View.GONE

                layoutTop.tvDate.text = CountFormatter.formatDate(
                    activity.binding.root.context, comment.createTime
                )
                layoutTop.tvContent.text = comment.content

                activity.updateLikeView(comment)

                // The copy action reads the comment from the activity, so it must be stored here.
                activity.comment = comment
                activity.adapter.setComments(models)
            } else {
                with(activity.adapter) {
                    comments.addAll(models)
                    notifyDataSetChanged()
                }
            }
            // Updated only after both page checks above, which compare against the page just
            // loaded.
            activity.from = list.nextPageNo
        }

        // This also runs when replyList is null, so an empty adapter still shows the tip.
        if (activity.adapter.itemCount == 0) {
            // The tip view is created and attached once, then reused by toggling its visibility.
            if (activity.emptyView == null) {
                activity.emptyView = EmptyTipView(activity).apply {
                    setTipTxt(R.string.App_commet_notexist)
                    attachTo(activity.binding.root)
                }
            }
            activity.emptyView?.setVisibility(View.VISIBLE)
            activity.binding.list.visibility = View.GONE
        } else {
            activity.emptyView?.visibility = View.GONE
            activity.binding.list.visibility = View.VISIBLE
        }
    }
}
