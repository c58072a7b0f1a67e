/*
 * Item holder for an HtmlFirstBinding layout that exposes its host activity and click callback,
 * and keeps a lambda that reloads the ad on the root view.
 */
package app.newsdetail

import android.view.View

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import app.databinding.HtmlFirstBinding

import app.analytics.ClickType

class ActionViewHolder(
  val activity: FragmentActivity,
  val binding: HtmlFirstBinding,
  val onClickListener: (View, Any, ClickType) -> Unit
) : RecyclerView.ViewHolder(
  binding.root
) {
  private val reloadAction = { binding.root.loadAd() }
}
