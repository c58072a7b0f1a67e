/*
 * Lets the user pick between a client city and a server city, each shown as "cityName, stateName".
 * Each choice logs an analytics event and hands the City to the listener, and the dialog then
 * closes. setCities and setOnChooseListener return the dialog for chaining. Call both before the
 * dialog is shown, because initView reads the cities and the click handlers invoke the listener.
 */
package ui.dialog

import android.view.LayoutInflater
import app.base.BaseDialogFragment
import app.databinding.DialogLocationChooseBinding
import app.support.Analytics
import app.support.setOnSafeClickListener
import com.telrenia.android.localnews.model.City

class LocationChooseDialog : BaseDialogFragment<DialogLocationChooseBinding>() {
    private var clientCity: City? = null
    private var serverCity: City? = null
    /**
     * Because this is lateinit, clicking a non-null city before setOnChooseListener has been
     * called throws UninitializedPropertyAccessException.
     */
    private lateinit var onChooseListener: (City) -> Unit

    override fun createBinding(): DialogLocationChooseBinding {
        return DialogLocationChooseBinding.inflate(LayoutInflater.from(context))
    }

    override fun initView() {
        // A null city leaves that row with its layout's default text.
        clientCity?.run {
            binding?.cityName1?.text = "$cityName, $stateName"
        }
        serverCity?.run {
            binding?.cityName2?.text = "$cityName, $stateName"
        }
        setCancelable(false)
    }

    override fun initData() {
        val binding = binding ?: return
        // Closing the dialog falls back to the server-provided city
        binding.actionClose.setOnSafeClickListener {
            Analytics.logEvent("Sum_Location_Number", "Style", "Server")
            serverCity?.let {
                onChooseListener.invoke(it)
            }
            dismiss()
        }
        // When clientCity is null, both the event and the listener call are skipped, but the
        // dialog still dismisses.
        binding.itemCity1.setOnSafeClickListener {
            clientCity?.let {
                Analytics.logEvent("Sum_Location_Number", "Style", "Client")
                onChooseListener.invoke(it)
            }
            dismiss()
        }
        binding.itemCity2.setOnSafeClickListener {
            serverCity?.let {
                Analytics.logEvent("Sum_Location_Number", "Style", "Server")
                onChooseListener.invoke(it)
            }
            dismiss()
        }
    }

    fun setCities(city1: City, city2: City) = apply {
        this.clientCity = city1
        this.serverCity = city2
    }

    fun setOnChooseListener(listener: (City) -> Unit) = apply {
        this.onChooseListener = listener
    }
}
