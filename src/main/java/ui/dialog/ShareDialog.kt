/*
 * Bottom-sheet share menu that previews one news item and reports the share target the user picks
 * to the host through onShareItemSelected. The host sets news, the show flags and both callbacks
 * before the sheet is shown, because onViewCreated reads them only once. onCreateView builds
 * ShareDialogBinding by hand, and onViewCreated fills the preview, hides the optional targets and
 * routes every item's click into onShareItemClicked. The last chosen target is kept in MMKV under
 * one key: onShareItemClicked writes it, and onViewCreated reads it back to move that target into
 * the itemLastShare slot and hide its normal entry.
 */
package ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import com.facebook.internal.GsonProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.imageview.ShapeableImageView
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.model.AuthModel
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.widget.AvatarView
import com.telrenia.android.localnews.widget.ShareItemView
import com.tencent.mmkv.MMKV
import app.databinding.ShareDialogBinding
import com.bumptech.glide.Glide
import share.ShareItem
import app.support.setOnSafeClickListener
import app.image.transform.RoundedCornerTransform
import androidx.viewbinding.ViewBindings

class ShareDialog : BottomSheetDialogFragment() {
    /**
     * Set only in onCreateView, and only after every required child is found; onViewCreated
     * returns early while it is null.
     */
    var binding: ShareDialogBinding? = null

    /**
     * Each show flag is read once in onViewCreated; false hides the matching item and also keeps
     * that target out of the last-share slot.
     */
    var showLine = false
    var showReddit = false
    var showWhatsapp = false
    var showTelegram = false
    var showNextDoor = false
    /**
     * Read only in onViewCreated, so it has to be assigned before the view is created to affect
     * the preview.
     */
    var news: News? = null

    /**
     * Targets that may be stored as the last share. Items outside this list, such as
     * ITEM_COPY_LINK, ITEM_SHARE_IMAGE and ITEM_MORE, still reach onShareItemSelected but never
     * overwrite the stored name, so the last-share slot keeps the previous target.
     */
    val shareItems: List<ShareItem> = arrayListOf(
        ShareItem.ITEM_FACEBOOK,
        ShareItem.ITEM_TWITTER,
        ShareItem.ITEM_FACEBOOK_GROUPS,
        ShareItem.ITEM_NEXT_DOOR,
        ShareItem.ITEM_REDDIT,
        ShareItem.ITEM_STORIES,
        ShareItem.ITEM_EMAIL,
        ShareItem.ITEM_TEXT_MESSAGE,
        ShareItem.ITEM_WHATSAPP,
        ShareItem.ITEM_TELEGRAM,
        ShareItem.ITEM_FACEBOOK_MESSENGER,
        ShareItem.ITEM_INSTAGRAM,
        ShareItem.ITEM_LINE
    )

    /**
     * Receives every tapped item, the last-share slot included, after the choice has been stored;
     * nothing in this class dismisses the sheet after a pick.
     */
    var onShareItemSelected: ((ShareItem) -> Unit)? = null

    /**
     * Called from onDismiss after the base class has handled the dismissal.
     */
    var onDismissCallback: (() -> Unit)? = null

    override fun getTheme() = R.style.BottomSheetDialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to container; the root has to be a LinearLayout because it is
        // cast to one once the lookups succeed.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_share, container, false)
        // Every child is required; the id of the first one that is missing gets reported
        var missingId = R.id.action_close
        // A failed lookup returns from this labelled block only, not from onCreateView, so control
        // falls through to the throw.
        run lookup@{
            // The cast to a nullable type passes null through to the elvis return, but a view of
            // another type under this id throws ClassCastException rather than being reported as
            // missing.
            val actionClose = ViewBindings.findChildViewById<View>(view, R.id.action_close) as CardView? ?: return@lookup
            missingId = R.id.card_stories
            val cardStories = ViewBindings.findChildViewById<View>(view, R.id.card_stories) as CardView? ?: return@lookup
            missingId = R.id.item_copy_link
            val itemCopyLink = ViewBindings.findChildViewById<View>(view, R.id.item_copy_link) as ShareItemView? ?: return@lookup
            missingId = R.id.item_email
            val itemEmail = ViewBindings.findChildViewById<View>(view, R.id.item_email) as ShareItemView? ?: return@lookup
            missingId = R.id.item_facebook
            val itemFacebook = ViewBindings.findChildViewById<View>(view, R.id.item_facebook) as ShareItemView? ?: return@lookup
            missingId = R.id.item_facebook_groups
            val itemFacebookGroups =
                ViewBindings.findChildViewById<View>(view, R.id.item_facebook_groups) as ShareItemView? ?: return@lookup
            missingId = R.id.item_facebook_messenger
            val itemFacebookMessenger =
                ViewBindings.findChildViewById<View>(view, R.id.item_facebook_messenger) as ShareItemView? ?: return@lookup
            missingId = R.id.item_instagram
            val itemInstagram = ViewBindings.findChildViewById<View>(view, R.id.item_instagram) as ShareItemView? ?: return@lookup
            missingId = R.id.item_last_share
            val itemLastShare = ViewBindings.findChildViewById<View>(view, R.id.item_last_share) as ShareItemView? ?: return@lookup
            missingId = R.id.item_line
            val itemLine = ViewBindings.findChildViewById<View>(view, R.id.item_line) as ShareItemView? ?: return@lookup
            missingId = R.id.item_more
            val itemMore = ViewBindings.findChildViewById<View>(view, R.id.item_more) as ShareItemView? ?: return@lookup
            missingId = R.id.item_next_door
            val itemNextDoor = ViewBindings.findChildViewById<View>(view, R.id.item_next_door) as ShareItemView? ?: return@lookup
            missingId = R.id.item_reddit
            val itemReddit = ViewBindings.findChildViewById<View>(view, R.id.item_reddit) as ShareItemView? ?: return@lookup
            missingId = R.id.item_share_image
            val itemShareImage =
                ViewBindings.findChildViewById<View>(view, R.id.item_share_image) as ShareItemView? ?: return@lookup
            missingId = R.id.item_stories
            val itemStories = ViewBindings.findChildViewById<View>(view, R.id.item_stories) as ShareItemView? ?: return@lookup
            missingId = R.id.item_telegram
            val itemTelegram = ViewBindings.findChildViewById<View>(view, R.id.item_telegram) as ShareItemView? ?: return@lookup
            missingId = R.id.item_text_message
            val itemTextMessage =
                ViewBindings.findChildViewById<View>(view, R.id.item_text_message) as ShareItemView? ?: return@lookup
            missingId = R.id.item_twitter
            val itemTwitter = ViewBindings.findChildViewById<View>(view, R.id.item_twitter) as ShareItemView? ?: return@lookup
            missingId = R.id.item_whatsapp
            val itemWhatsapp = ViewBindings.findChildViewById<View>(view, R.id.item_whatsapp) as ShareItemView? ?: return@lookup
            missingId = R.id.iv_news_cover
            val ivNewsCover =
                ViewBindings.findChildViewById<View>(view, R.id.iv_news_cover) as ShapeableImageView? ?: return@lookup
            missingId = R.id.iv_news_source
            val ivNewsSource = ViewBindings.findChildViewById<View>(view, R.id.iv_news_source) as AvatarView? ?: return@lookup
            missingId = R.id.tv_news_source
            val tvNewsSource =
                ViewBindings.findChildViewById<View>(view, R.id.tv_news_source) as AppCompatTextView? ?: return@lookup
            missingId = R.id.tv_news_title
            val tvNewsTitle =
                ViewBindings.findChildViewById<View>(view, R.id.tv_news_title) as AppCompatTextView? ?: return@lookup

            // Reached only after all 23 lookups have succeeded.
            val root = view as LinearLayout
            // Arguments are positional, and several neighbours share the ShareItemView type, so
            // this order has to match ShareDialogBinding's parameter list or views would be
            // swapped without a compile error.
            binding = ShareDialogBinding(
                root, actionClose, cardStories, itemCopyLink, itemEmail,
                itemFacebook, itemFacebookGroups, itemFacebookMessenger, itemInstagram, itemLastShare,
                itemLine, itemMore, itemNextDoor, itemReddit, itemShareImage,
                itemStories, itemTelegram, itemTextMessage, itemTwitter, itemWhatsapp,
                ivNewsCover, ivNewsSource, tvNewsSource, tvNewsTitle
            )
            return root
        }
        // Reached only through return@lookup; getResourceName turns the id into its resource name
        // for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base dismissal, and only when the host has set a callback.
        onDismissCallback?.invoke()
    }

    /**
     * Every host-set field is read here once, so changing news or a show flag later does not
     * update a sheet that is already shown.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a binding nothing is filled in and no click is wired.
        val binding = binding ?: return

        // With news null the cover, source and title views keep their inflated content; author and
        // content start empty so every branch leaves non-null text.
        news?.let { news ->
            var author = ""
            var content = ""
            // objType is compared with the enum's type values; any value other than Post or
            // Discuss takes the media name and title.
            when (news.objType) {
                ObjTypeEnum.Post.type -> {
                    author = news.realPostContent?.author ?: ""
                    content = news.realPostContent?.content ?: ""

                    // The cover is loaded from firstImg with rounded corners; on failure Glide
                    // falls back to a second RoundedCornerTransform built with the errorRes,
                    // placeholderRes and boardColor resources.
                    Glide.with(binding.ivNewsCover).load(news.firstImg)
                        .transform(
                            RoundedCornerTransform(
                                context = binding.ivNewsCover.context
                            )
                        )
                        .error(
                            RoundedCornerTransform(
                                context = binding.ivNewsCover.context,
                                errorRes = R.drawable.small_news_user_content,
                                placeholderRes = android.R.color.white,
                                boardColor = R.color.c5,
                            )
                        ).into(binding.ivNewsCover)
                }
                ObjTypeEnum.Discuss.type -> {
                    author = news.realElectionContent?.author ?: ""
                    content = news.realElectionContent?.content ?: ""

                    // The stored auth JSON is read only to choose the placeholder; a failed read
                    // or parse at either level gives null, which selects big_news_loading.
                    val authModel = try {
                        val json = try {
                            MMKV.defaultMMKV().decodeString("key_auth_model") ?: ""
                        } catch (e: Exception) {
                            e.toString()
                            ""
                        }
                        GsonProvider.getGson().fromJson(json, AuthModel::class.java) as AuthModel?
                    } catch (e: Exception) {
                        e.toString()
                        null
                    }

                    // Unlike the other branches this sets a placeholder rather than an error
                    // fallback: small_election_share only when electionFlag equals "US".
                    Glide.with(binding.ivNewsCover).load(news.firstImg).transform(
                        RoundedCornerTransform(
                            context = binding.ivNewsCover.context
                        )
                    )
                        .placeholder(
                            if (authModel?.electionFlag == "US"
                            ) R.drawable.small_election_share
                            else R.drawable.big_news_loading
                        ).into(binding.ivNewsCover)
                }
                else -> {
                    author = news.mediaName ?: ""
                    content = news.title ?: ""

                    // Default items fall back to a plain rounded transform with no extra
                    // resources.
                    Glide.with(binding.ivNewsCover).load(news.firstImg).transform(
                        RoundedCornerTransform(
                            context = binding.ivNewsCover.context
                        )
                    ).error(
                        RoundedCornerTransform(
                            context = binding.ivNewsCover.context
                        )
                    ).into(binding.ivNewsCover)
                }
            }

            // AvatarView.bind receives the whole news object, while the two text views take the
            // strings chosen above.
            AvatarView.bind(binding.ivNewsSource, news)
            binding.tvNewsSource.text = author
            binding.tvNewsTitle.text = content

        }

        // Applied before the last-share block, which may hide one of these items again; reversing
        // the order would show the remembered target twice.
        binding.itemLine.visibility = if (showLine) View.VISIBLE else View.GONE
        binding.itemReddit.visibility = if (showReddit) View.VISIBLE else View.GONE
        binding.itemWhatsapp.visibility = if (showWhatsapp) View.VISIBLE else View.GONE
        binding.itemTelegram.visibility = if (showTelegram) View.VISIBLE else View.GONE
        binding.itemNextDoor.visibility = if (showNextDoor) View.VISIBLE else View.GONE

        // Reads the name stored by onShareItemClicked; a missing key, a read error or a name that
        // matches no constant leaves this null.
        val shareItem: ShareItem? = try {
            val name = try {
                MMKV.defaultMMKV().decodeString("last_share_item_name") ?: ""
            } catch (e: Exception) {
                e.toString()
                ""
            }
            // valueOf throws for an unknown name, and catching Throwable turns that into null.
            ShareItem.valueOf(name)
        } catch (e: Throwable) {
            null
        }
        if (shareItem == null) {
            binding.itemLastShare.visibility = View.GONE
        } else {
            binding.itemLastShare.visibility = View.VISIBLE
            // For ITEM_TWITTER the slot gets itemTwitter's info and itemTwitter is hidden, so the
            // target appears once. Optional targets also check their flag: a stored ITEM_REDDIT
            // with showReddit false hides the slot instead, and itemReddit stays hidden from the
            // flag step.
            binding.itemLastShare.apply {
                when (shareItem) {
                    ShareItem.ITEM_LINE -> {
                        if (showLine) {
                            setInfo(binding.itemLine)
                            binding.itemLine.visibility = View.GONE
                        } else {
                            visibility = View.GONE
                        }
                    }
                    ShareItem.ITEM_FACEBOOK -> {
                        setInfo(binding.itemFacebook)
                        binding.itemFacebook.visibility = View.GONE
                    }
                    ShareItem.ITEM_TWITTER -> {
                        setInfo(binding.itemTwitter)
                        binding.itemTwitter.visibility = View.GONE
                    }
                    ShareItem.ITEM_FACEBOOK_GROUPS -> {
                        setInfo(binding.itemFacebookGroups)
                        binding.itemFacebookGroups.visibility = View.GONE
                    }
                    ShareItem.ITEM_NEXT_DOOR -> {
                        if (showNextDoor) {
                            setInfo(binding.itemNextDoor)
                            binding.itemNextDoor.visibility = View.GONE
                        } else {
                            visibility = View.GONE
                        }
                    }
                    ShareItem.ITEM_REDDIT -> {
                        if (showReddit) {
                            setInfo(binding.itemReddit)
                            binding.itemReddit.visibility = View.GONE
                        } else {
                            visibility = View.GONE
                        }

                    }
                    ShareItem.ITEM_WHATSAPP -> {
                        if (showWhatsapp) {
                            setInfo(binding.itemWhatsapp)
                            binding.itemWhatsapp.visibility = View.GONE
                        } else {
                            visibility = View.GONE
                        }

                    }
                    ShareItem.ITEM_TELEGRAM -> {
                        if (showTelegram) {
                            setInfo(binding.itemTelegram)
                            binding.itemTelegram.visibility = View.GONE
                        } else {
                            visibility = View.GONE
                        }
                    }
                    ShareItem.ITEM_TEXT_MESSAGE -> {
                        setInfo(binding.itemTextMessage)
                        binding.itemTextMessage.visibility = View.GONE
                    }
                    ShareItem.ITEM_EMAIL -> {
                        setInfo(binding.itemEmail)
                        binding.itemEmail.visibility = View.GONE
                    }
                    ShareItem.ITEM_STORIES -> {
                        setInfo(binding.itemStories)
                        // In this case the whole cardStories container is hidden, not only
                        // itemStories.
                        binding.cardStories.visibility = View.GONE
                    }
                    ShareItem.ITEM_FACEBOOK_MESSENGER -> {
                        setInfo(binding.itemFacebookMessenger)
                        binding.itemFacebookMessenger.visibility = View.GONE
                        // Besides hiding itemFacebookMessenger, this case turns setShowLine off on
                        // itemTextMessage; the ITEM_INSTAGRAM case does the same for
                        // itemFacebookGroups.
                        ShareItemView.setShowLine(binding.itemTextMessage, false)
                    }
                    ShareItem.ITEM_INSTAGRAM -> {
                        setInfo(binding.itemInstagram)
                        binding.itemInstagram.visibility = View.GONE
                        ShareItemView.setShowLine(binding.itemFacebookGroups, false)
                    }
                    else -> {
                        // Every member of shareItems has its own case, so onShareItemClicked never
                        // stores a name that lands here; any other constant hides the slot.
                        visibility = View.GONE
                    }
                }
                // Runs for every stored item, even when a branch above hid the slot; a tap replays
                // the remembered item through onShareItemClicked, which stores it again.
                ShareItemView.setShowLine(this, true)
                setOnSafeClickListener {
                    onShareItemClicked(shareItem)
                }
            }
        }

        // 弹窗的关闭事件
        binding.actionClose.setOnSafeClickListener {
            dismiss()
        }

        // 复制链接
        binding.itemCopyLink.setOnSafeClickListener {
            // Reported to the host but never stored, because ITEM_COPY_LINK is not in shareItems;
            // the same holds for ITEM_SHARE_IMAGE and ITEM_MORE below.
            onShareItemClicked(ShareItem.ITEM_COPY_LINK)
        }

        // 分享到Line
        binding.itemLine.setOnSafeClickListener {
            onShareItemClicked(ShareItem.ITEM_LINE)
        }

        // 分享到Facebook
        binding.itemFacebook.setOnSafeClickListener {
            onShareItemClicked(ShareItem.ITEM_FACEBOOK)
        }

        // 分享到Twitter
        binding.itemTwitter.setOnSafeClickListener {
            onShareItemClicked(ShareItem.ITEM_TWITTER)
        }

        // 分享到Facebook Groups
        binding.itemFacebookGroups.setOnSafeClickListener {
            onShareItemClicked(ShareItem.ITEM_FACEBOOK_GROUPS)
        }

        // 分享到NextDoor
        binding.itemNextDoor.setOnSafeClickListener {
            onShareItemClicked(ShareItem.ITEM_NEXT_DOOR)
        }

        // 分享到Reddit
        binding.itemReddit.setOnSafeClickListener {
            onShareItemClicked(ShareItem.ITEM_REDDIT)
        }

        // 分享到Stories
        binding.itemStories.setOnSafeClickListener {
            onShareItemClicked(ShareItem.ITEM_STORIES)
        }

        // 分享到Email
        binding.itemEmail.setOnSafeClickListener {
            onShareItemClicked(ShareItem.ITEM_EMAIL)
        }

        // 分享到短信
        binding.itemTextMessage.setOnSafeClickListener {
            onShareItemClicked(ShareItem.ITEM_TEXT_MESSAGE)
        }

        // 分享到WhatsApp
        binding.itemWhatsapp.setOnSafeClickListener {
            onShareItemClicked(ShareItem.ITEM_WHATSAPP)
        }

        // 分享到Telegram
        binding.itemTelegram.setOnSafeClickListener {
            onShareItemClicked(ShareItem.ITEM_TELEGRAM)
        }

        // 分享到Facebook Messenger
        binding.itemFacebookMessenger.setOnSafeClickListener {
            onShareItemClicked(ShareItem.ITEM_FACEBOOK_MESSENGER)
        }

        // 分享到Instagram
        binding.itemInstagram.setOnSafeClickListener {
            onShareItemClicked(ShareItem.ITEM_INSTAGRAM)
        }

        // 分享到图片
        binding.itemShareImage.setOnSafeClickListener {
            onShareItemClicked(ShareItem.ITEM_SHARE_IMAGE)
        }

        // 更多
        binding.itemMore.setOnSafeClickListener {
            onShareItemClicked(ShareItem.ITEM_MORE)
        }
    }


    companion object {
        @JvmStatic
        fun ShareDialog.onShareItemClicked(
            shareItem: ShareItem
        ) {
            // Only real share targets are remembered as the last used one
            if (shareItems.contains(shareItem)) {
                try {
                    // Writes the name that onViewCreated later passes to valueOf; a failed write
                    // is swallowed and the callback below still runs.
                    MMKV.defaultMMKV().encode("last_share_item_name", shareItem.name)
                } catch (e: Exception) {
                    e.toString()
                }
            }
            // Invoked for every item, stored or not; when no callback is set, a tap only updates
            // storage.
            onShareItemSelected?.invoke(shareItem)
        }
    }

}
