/*
 * Fills a reply row from a ReplyComment and sets its taps, each of which reaches onClickLister
 * through holderListener.
 */
package app.comment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClickType
import app.databinding.SecondaryBinding
import app.support.CountFormatter
import app.support.avatarBackground
import app.support.setOnSafeClickListener
import com.bumptech.glide.Glide
import com.telrenia.android.localnews.network.rsp.comment.ReplyComment
import localnews.api.UserCenter

/** Row of a reply under a comment. */
class SecondaryCommentHolder(
    val binding: SecondaryBinding,
    val onClickLister: (View, Any, ClickType) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * showRefer shows "@name" of the reply this one answers; the quoted text is left out when that
     * user's own row is already in the list.
     */
    fun bind(objType: Int, reply: ReplyComment, showRefer: Boolean, referInList: Boolean) {
        binding.avatar.setBackgroundResource(reply.userId.avatarBackground())
        // Rows are recycled, so the letter left by an earlier reply is cleared before either
        // branch.
        binding.tvAvatarText.text = ""
        if (reply.hasAvatar()) {
            Glide.with(binding.root.context).load(reply.avatar).into(binding.avatar)
        } else {
            // Clearing drops any earlier load into this view, so an old picture cannot show on a
            // reply without an avatar.
            Glide.with(binding.root.context).clear(binding.avatar)
            binding.tvAvatarText.text = if (reply.hasUserName()) reply.nameAsAvatar else "U"
        }
        binding.name.text = reply.userName
        // A null user makes the test false, so the tag stays hidden.
        binding.tvMe.visibility =
            if (UserCenter.user?.run { this.id == reply.userId } == true) View.VISIBLE else View.GONE
        binding.tvTime.text = CountFormatter.formatTime(binding.root.context, reply.createTime)
        // For referId 5, referUserName "Ann" and content "hi", the row reads "@Ann hi"; referId 0
        // or no name leaves the plain content.
        val refer = showRefer && reply.referId != 0L && !reply.referUserName.isNullOrEmpty()
        binding.content.text = if (refer) "@${reply.referUserName} ${reply.content.orEmpty()}" else reply.content
        binding.tvRefer.text = reply.referContent
        // The quote needs a mention, the referred row absent from the list and non-empty quoted
        // text.
        binding.tvRefer.visibility = if (refer && !referInList && !reply.referContent.isNullOrEmpty()) View.VISIBLE else View.GONE
        binding.replyLike.comment = reply
        binding.replyLike.objType = objType
        // Runs after comment and objType are set, so the like state is read for this reply.
        binding.replyLike.refreshLikeState()

        binding.root.setOnSafeClickListener(CommentClickListener(this, reply))
        binding.avatar.setOnSafeClickListener(AvatarClickListener(this, reply))
        binding.name.setOnSafeClickListener(NameClickListener(this, reply))
    }
}
