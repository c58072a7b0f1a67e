/*
 * A full-size overlay for an empty local feed. The constructor inflates layout_local_empty into
 * this view, and attachTo inserts it at index 0 of a parent and raises it above its siblings.
 * showChangeLocation then fills the change-location row and wires its click.
 */
package app.image.transform

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import app.databinding.LayoutLocalEmptyBinding
import app.support.setOnSafeClickListener
import com.localnews.android.telrenia.kr.R

class LocalEmptyView constructor(
        context: Context
) : FrameLayout(context, null, 0) {

    lateinit var binding: LayoutLocalEmptyBinding

    init {

        val mainView = LayoutInflater.from(context).inflate(R.layout.layout_local_empty, this, false)
        addView(mainView)
        binding = LayoutLocalEmptyBinding.bind(mainView)
    }

    fun attachTo(view: ViewGroup?) {
        // With a null parent nothing is added, but bringToFront still runs.
        view?.addView(
                this, 0,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        bringToFront()
    }

    fun showChangeLocation(onClickLister: () -> Unit) {
        // The icon and label come from fixed resources; only the click action is supplied by the
        // caller.
        binding.actionChangeLocation.iconLocation.setImageResource(R.drawable.icon_location)
        binding.actionChangeLocation.changeName.text = context.getString(R.string.App_Manage_City)
        binding.actionChangeLocation.root.setOnSafeClickListener {
            onClickLister()
        }
    }
}
