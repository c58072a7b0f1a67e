/*
 * Shows a location prompt whose text view shows the current city name from CityLocator. The name
 * is refreshed 500 ms after setup and again 500 ms after every LocationEvent that arrives while
 * the dialog is at least CREATED. Showing the dialog stamps shownAtMillis and stores a true flag
 * under "permission_guide_location_show" in the default MMKV store, then hands over to the base
 * class. The OK button dismisses and then calls onConfirm; a tap on the root view does the same,
 * but only once clickIntervalMillis have passed since showing.
 */
package ui.dialog

import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import app.base.BaseDialogFragment
import app.city.CityLocator
import app.databinding.LocationGuideBinding
import app.support.setOnSafeClickListener
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.core.eventbus.LocationEvent
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import evranix.EventBusCore
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

class LocationGuideDialog : BaseDialogFragment<ViewBinding>() {

    /**
     * Minimum time between showing the dialog and a root-view tap that may close it.
     */
    private var clickIntervalMillis: Long = 2000L
    /**
     * Set in showInternal and read by the root-view click check.
     */
    private var shownAtMillis: Long = 0L
    var onConfirm: (() -> Unit)? = null

    override fun createBinding(): ViewBinding {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.dialog_location_guide, null, false)
        // id always holds the last view looked up, so when a lookup fails the exception below
        // names that view. The content view, the two image views and the layout are only checked
        // for presence; only btnOk and tvLocation go into the binding.
        var id = R.id.btn_ok
        val btnOk = ViewBindings.findChildViewById<TextView>(view, id)
        if (btnOk != null) {
            id = com.appsflyer.R.id.content
            if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                id = R.id.icon_location
                if (ViewBindings.findChildViewById<AppCompatImageView>(view, id) != null) {
                    id = R.id.iv_drop_down
                    if (ViewBindings.findChildViewById<AppCompatImageView>(view, id) != null) {
                        id = R.id.layout
                        if (ViewBindings.findChildViewById<LinearLayoutCompat>(view, id) != null) {
                            id = R.id.tv_location
                            val tvLocation = ViewBindings.findChildViewById<TextView>(view, id)
                            if (tvLocation != null) {
                                return LocationGuideBinding(view as ConstraintLayout, btnOk, tvLocation)
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initData() {

        val dispatcher = Dispatchers.Main.immediate
        // With no event bus instance, the observer is skipped and only the single delayed refresh
        // below runs.
        val eventBus = EventBusHolder.instance.get() as EventBusCore?
        eventBus?.observeEvent(
            this,
            LocationEvent::class.java.name,
            Lifecycle.State.CREATED,
            dispatcher,
            false
        ) { _: LocationEvent ->
            (binding as LocationGuideBinding?)?.tvLocation?.postDelayed({
                checkCity()
            }, 500)
        }

        (binding as LocationGuideBinding?)?.apply {
            tvLocation.postDelayed({
                checkCity()
            }, 500)

            btnOk.setOnSafeClickListener {
                dismiss()
                onConfirm?.invoke()
            }

            root.setOnSafeClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // Example: shown at 10,000 ms, a tap at 11,500 ms gives 1,500 < 2,000 and is
                // ignored, while a tap at 12,000 ms dismisses the dialog.
                if ((currentTimeMillis - shownAtMillis) >= clickIntervalMillis) {
                    dismiss()
                    onConfirm?.invoke()
                }
            }

        }
    }
    override fun initView() {
    }

    // Shows the current city in tvLocation.
    private fun checkCity() {
        (binding as LocationGuideBinding?)?.tvLocation?.text = CityLocator.getCityName2()
    }

    override fun showInternal(fragmentManager: FragmentManager) {
        // Stamped before super shows the dialog, so the tap interval counts from this call.
        shownAtMillis = System.currentTimeMillis()
        // A failure to write the MMKV flag is caught, so it does not stop the dialog from showing.
        try {
            val ms_localnews = MMKV.defaultMMKV()
            ms_localnews.encode("permission_guide_location_show", true)
        }catch (e: Exception){
            e.toString()
        }
        super.showInternal(fragmentManager)
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
