/*
 * Shows a paging footer row inflated from item_local_expand. The constructor looks up each
 * required child view and builds the binding only when all are present. bindLoadState then toggles
 * the progress bar, error text and retry button for a given LoadState. The error messages
 * "NextPage" and "empty" hide all three, and any other error shows its message with retry. Each
 * bind also reattaches the retry and change-location click listeners.
 */
package localnews.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.analytics.ClickType
import app.databinding.ItemLocalExpandBinding
import app.dispatch.SearchAutoStartClickListener
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.localnews.android.telrenia.kr.R

/**
 * A ViewHolder for a single [LoadState] instance within a [RecyclerView] list.
 */
class LoadStateViewHolder(
    parent: ViewGroup,
    val onClickLister: (View, Any, ClickType) -> Unit
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context)
        .inflate(R.layout.item_local_expand, parent, false)
) {
    companion object {
        const val VIEW_TYPE = 0
    }

    val binding: ItemLocalExpandBinding

    init {
        // Bind the inflated layout; a missing required view is reported by its resource name
        var id = R.id.action_change_location
        // Stays null unless every lookup below succeeds.
        var bound: ItemLocalExpandBinding? = null
        // Each step updates id before its lookup, so on failure id names the first missing view:
        // if error_msg is absent, id is R.id.error_msg when the throw runs.
        val actionChangeLocation = ViewBindings.findChildViewById<ConstraintLayout>(itemView, id)
        if (actionChangeLocation != null) {
            id = R.id.change_name
            if (ViewBindings.findChildViewById<TextView>(itemView, id) != null) {
                id = R.id.error_msg
                val errorMsg = ViewBindings.findChildViewById<TextView>(itemView, id)
                if (errorMsg != null) {
                    id = R.id.icon_location
                    if (ViewBindings.findChildViewById<AppCompatImageView>(itemView, id) != null) {
                        id = R.id.progress_bar
                        val progressBar = ViewBindings.findChildViewById<CircularProgressIndicator>(itemView, id)
                        if (progressBar != null) {
                            id = R.id.retry_button
                            val retryButton = ViewBindings.findChildViewById<TextView>(itemView, id)
                            if (retryButton != null) {
                                // The root is cast to LinearLayout, so any other root type throws
                                // ClassCastException; change_name and icon_location are checked
                                // for presence but not passed in.
                                bound = ItemLocalExpandBinding(
                                    itemView as LinearLayout,
                                    actionChangeLocation,
                                    errorMsg,
                                    progressBar,
                                    retryButton
                                )
                            }
                        }
                    }
                }
            }
        }
        // Any missing view ends construction with a NullPointerException that carries that view's
        // resource name.
        binding = bound ?: throw NullPointerException(
            "Missing required view with ID: ".plus(itemView.resources.getResourceName(id))
        )
    }

    fun bindLoadState(loadState: LoadState) {
        // Progress shows only for Loading; for NotLoading and Error it starts hidden.
        binding.progressBar.isVisible = loadState is LoadState.Loading
        // These defaults hold for every state, so Loading and NotLoading show retry with no error
        // text; only the Error branch changes them.
        binding.retryButton.isVisible = true
        binding.errorMsg.isVisible = false
        when (loadState) {
            is LoadState.Error -> {
               val message = loadState.error.message
                // The messages "NextPage" and "empty" both hide all three indicators and show no
                // text.
                if (message == "NextPage"){
                    binding.errorMsg.isVisible = false
                    binding.retryButton.isVisible = false
                    binding.progressBar.isVisible = false
                } else if (message == "empty") {
                    binding.errorMsg.isVisible = false
                    binding.retryButton.isVisible = false
                    binding.progressBar.isVisible = false
                } else {
                    // Other errors, including one with a null message, show the message (empty for
                    // null) with retry and no progress.
                    binding.errorMsg.isVisible = true
                    binding.errorMsg.text = loadState.error.message
                    binding.retryButton.isVisible = true
                    binding.progressBar.isVisible = false
                }
            }
            else -> {}
        }
        // Listeners are set on every bind and replace the previous ones; retry gets
        // SearchAutoStartClickListener with this holder and code 1.
        binding.retryButton.setOnClickListener(SearchAutoStartClickListener(this, 1))
        // Change-location clicks go to the shared callback, tagged "change_location" and
        // CLICK_SUBSCRIBE_AREA.
        binding.actionChangeLocation.setOnClickListener { onClickLister(it, "change_location", ClickType.CLICK_SUBSCRIBE_AREA) }
    }
}
