/*
 * Bottom sheet that lists image share targets. onCreateView looks up each required child view,
 * builds ShareImageBinding by hand, and sets the sheet to open expanded. onStart stretches the
 * sheet to full height. onViewCreated wires each target so that a click passes the matching
 * ShareItem to itemClickListener. Callers must set itemClickListener to get clicks, and binding
 * stays null until onCreateView finds every view.
 */
package ui.dialog

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.widget.ShareItemToImageView
import app.databinding.ShareImageBinding
import share.ShareItem
import app.support.setOnSafeClickListener

class ShareImageDialog : BottomSheetDialogFragment() {
    /**
     * Null until onCreateView has found every required view; onViewCreated does nothing while it
     * is null.
     */
    var binding: ShareImageBinding? = null
    /**
     * Receives the chosen share target; while it is null, clicks on targets are ignored.
     */
    var itemClickListener: ((ShareItem) -> Unit)? = null

    override fun getTheme(): Int = R.style.BottomSheetDialog

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_share_image_to, container, false)
        // Holds the id of the view being looked up, reported if it is missing
        var id = R.id.action_close
        // Each lookup leaves this block early if its view is missing, so control falls through to
        // the throw below with id still naming the missing view. For example, if
        // item_image_message is absent, the exception reports that id.
        run {
            val actionClose = ViewBindings.findChildViewById<CardView>(view, id) ?: return@run
            // The inflated root itself is taken as the binding's root and must be a
            // ConstraintLayout, or this cast throws.
            val root = view as ConstraintLayout
            id = R.id.item_image_facebook
            val itemImageFacebook = ViewBindings.findChildViewById<ShareItemToImageView>(view, id) ?: return@run
            id = R.id.item_image_message
            val itemImageMessage = ViewBindings.findChildViewById<ShareItemToImageView>(view, id) ?: return@run
            id = R.id.item_image_messenger
            val itemImageMessenger = ViewBindings.findChildViewById<ShareItemToImageView>(view, id) ?: return@run
            id = R.id.item_image_more
            val itemImageMore = ViewBindings.findChildViewById<ShareItemToImageView>(view, id) ?: return@run
            id = R.id.item_image_save
            val itemImageSave = ViewBindings.findChildViewById<ShareItemToImageView>(view, id) ?: return@run
            id = R.id.item_image_telegram
            val itemImageTelegram = ViewBindings.findChildViewById<ShareItemToImageView>(view, id) ?: return@run
            id = R.id.item_image_twitter
            val itemImageTwitter = ViewBindings.findChildViewById<ShareItemToImageView>(view, id) ?: return@run
            id = R.id.iv_share_image
            val ivShareImage = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = R.id.ll_bottom
            // ll_bottom only has to be present; it is not passed to the binding.
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.loading
            val loading = ViewBindings.findChildViewById<ProgressBar>(view, id) ?: return@run
            binding = ShareImageBinding(
                    root, actionClose, itemImageFacebook, itemImageMessage, itemImageMessenger,
                    itemImageMore, itemImageSave, itemImageTelegram, itemImageTwitter, ivShareImage, loading
            )
            dialog?.setOnShowListener { dialogInterface ->
                // Opens the sheet fully as soon as it is shown
                val bottomSheet = (dialogInterface as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)
                if (bottomSheet != null) {
                    BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
            // Returns from onCreateView, so the throw below is reached only when a lookup failed.
            return binding?.root
        }
        // Converts the id of the first missing view into its resource name for the exception
        // message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onStart() {
        super.onStart()
        val sheetDialog = dialog as BottomSheetDialog
        val bottomSheetView = sheetDialog.findViewById<View>(R.id.design_bottom_sheet)
        // Makes the sheet's container fill the parent's height; the show listener then handles
        // expanding it.
        bottomSheetView?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            actionClose.setOnSafeClickListener {
                dismiss()
            }
            // The save target is shown and wired only on Android 10 (API 29) and above; on older
            // versions it is hidden and gets no listener.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                itemImageSave.visibility = View.VISIBLE
                itemImageSave.setOnSafeClickListener {
                    itemClickListener?.invoke(ShareItem.ITEM_IMAGE_SAVE)
                }
            } else {
                itemImageSave.visibility = View.GONE
            }
            itemImageMessage.setOnSafeClickListener {
                itemClickListener?.invoke(ShareItem.ITEM_IMAGE_MESSAGE)
            }
            itemImageFacebook.setOnSafeClickListener {
                itemClickListener?.invoke(ShareItem.ITEM_IMAGE_FACEBOOK)
            }
            itemImageMessenger.setOnSafeClickListener {
                // The messenger button maps to ITEM_IMAGE_FACEBOOK_MESSENGER, which is a separate
                // value from the plain Facebook item.
                itemClickListener?.invoke(ShareItem.ITEM_IMAGE_FACEBOOK_MESSENGER)
            }
            itemImageTwitter.setOnSafeClickListener {
                itemClickListener?.invoke(ShareItem.ITEM_IMAGE_TWITTER)
            }
            itemImageTelegram.setOnSafeClickListener {
                itemClickListener?.invoke(ShareItem.ITEM_IMAGE_TELEGRAM)
            }
            itemImageMore.setOnSafeClickListener {
                itemClickListener?.invoke(ShareItem.ITEM_IMAGE_MORE)
            }
        }
    }

    /**
     * Only hands off to the superclass; binding and itemClickListener are left as they are.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
