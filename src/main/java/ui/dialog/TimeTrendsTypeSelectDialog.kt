/*
 * Dialog that lets the user pick a realtime news category. It inflates its layout by hand into a
 * TimeTrendsTypeSelectBinding, then hides the row of the type already in selectedType. A tap on a
 * category label posts a SelectTimeTrendsEvent through onTypeSelected and closes the dialog. A tap
 * on the root closes it without posting anything. Because initView reads selectedType, the caller
 * has to set it before the view is created.
 */
package ui.dialog

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.base.BaseDialogFragment
import app.databinding.TimeTrendsTypeSelectBinding
import app.support.setOnSafeClickListener
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import com.telrenia.android.localnews.core.eventbus.SelectTimeTrendsEvent
import com.telrenia.android.localnews.model.RealtimeNewsType

class TimeTrendsTypeSelectDialog : BaseDialogFragment<ViewBinding>() {
    /**
     * Defaults to ALL, so a dialog shown without setting this hides the ALL row.
     */
    var selectedType = RealtimeNewsType.ALL

    /**
     * Inflates with no parent and checks every needed child by id. A missing view makes it throw
     * at once, naming the resource, instead of failing later on first use.
     */
    override fun createBinding(): ViewBinding {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.dialog_time_trends_type_select, null, false)

        // Looks up a child that the layout must contain and fails with its resource name otherwise
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // The body container is only checked, it is not part of the binding
        requireChild<LinearLayout>(R.id.lly_body)
        // Arguments go in the order the binding constructor takes them: the root, seven labels,
        // then six divider views. No divider is bound for ALL.
        return TimeTrendsTypeSelectBinding(
            view as ConstraintLayout,
            requireChild(R.id.tv_all),
            requireChild(R.id.tv_business),
            requireChild(R.id.tv_entertainment),
            requireChild(R.id.tv_health),
            requireChild(R.id.tv_sci),
            requireChild(R.id.tv_sport),
            requireChild(R.id.tv_stories),
            requireChild(R.id.v_business),
            requireChild(R.id.v_entertainment),
            requireChild(R.id.v_health),
            requireChild(R.id.v_sci),
            requireChild(R.id.v_sport),
            requireChild(R.id.v_stories)
        )
    }

    /**
     * Hides the label and divider of the current type so the list offers only the other choices. A
     * null binding skips this, and enum values not listed keep every row visible.
     */
    override fun initView() {
        (this.binding as TimeTrendsTypeSelectBinding?)?.let { binding ->
            when (selectedType) {
                // There is no ALL divider in the binding, so this branch hides vHealth together
                // with tvAll.
                RealtimeNewsType.ALL -> {
                    binding.vHealth.visibility = View.GONE
                    binding.tvAll.visibility = View.GONE
                }
                RealtimeNewsType.HEALTH -> {
                    binding.vHealth.visibility = View.GONE
                    binding.tvHealth.visibility = View.GONE
                }
                RealtimeNewsType.STORIES -> {
                    binding.vStories.visibility = View.GONE
                    binding.tvStories.visibility = View.GONE
                }
                RealtimeNewsType.SCI -> {
                    binding.vSci.visibility = View.GONE
                    binding.tvSci.visibility = View.GONE
                }
                RealtimeNewsType.BUSINESS -> {
                    binding.vBusiness.visibility = View.GONE
                    binding.tvBusiness.visibility = View.GONE
                }
                RealtimeNewsType.SPORTS -> {
                    binding.vSport.visibility = View.GONE
                    binding.tvSport.visibility = View.GONE
                }
                RealtimeNewsType.ENTERTAINMENT -> {
                    binding.vEntertainment.visibility = View.GONE
                    binding.tvEntertainment.visibility = View.GONE
                }
                else -> {}
            }
        }
    }

    /**
     * Wires the clicks through setOnSafeClickListener. A tap on the root only dismisses, so the
     * user can leave without picking a type.
     */
    override fun initData() {
        (this.binding as TimeTrendsTypeSelectBinding?)?.let { binding ->
            binding.root.setOnSafeClickListener {
                dismiss()
            }
            // Each label posts its own type first and dismisses second, so the event is sent
            // before the dialog goes away.
            binding.tvAll.setOnSafeClickListener {
                onTypeSelected.invoke(RealtimeNewsType.ALL)
                dismiss()
            }
            binding.tvHealth.setOnSafeClickListener {
                onTypeSelected.invoke(RealtimeNewsType.HEALTH)
                dismiss()
            }
            binding.tvStories.setOnSafeClickListener {
                onTypeSelected.invoke(RealtimeNewsType.STORIES)
                dismiss()
            }
            binding.tvSci.setOnSafeClickListener {
                onTypeSelected.invoke(RealtimeNewsType.SCI)
                dismiss()
            }
            binding.tvBusiness.setOnSafeClickListener {
                onTypeSelected.invoke(RealtimeNewsType.BUSINESS)
                dismiss()
            }
            binding.tvSport.setOnSafeClickListener {
                onTypeSelected.invoke(RealtimeNewsType.SPORTS)
                dismiss()
            }
            binding.tvEntertainment.setOnSafeClickListener {
                onTypeSelected.invoke(RealtimeNewsType.ENTERTAINMENT)
                dismiss()
            }
        }
    }

    /**
     * As a property, this is set up while the object is constructed, so it is ready before
     * initData runs even though it is declared below. If EventBusHolder.get() returns null, the
     * safe call skips the post and the selection is dropped silently.
     */
    val onTypeSelected: (RealtimeNewsType) -> Unit = { type ->
        EventBusHolder.get()?.post(
            false,
            SelectTimeTrendsEvent::class.java.name,
            SelectTimeTrendsEvent(type)
        )
    }

    companion object {
    }
}
