/*
 * A full-size overlay for network failure with a retry button. setRetryListener checks
 * connectivity once, at the moment it is called, and stores the result in connected. It picks the
 * label and the wifi icon's visibility from that result. The click handler reuses the stored value
 * instead of checking again.
 */
package app.image.transform

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.databinding.LayoutCommonNoNetworkBinding
import app.support.NetworkUtils
import app.support.Analytics
import app.support.setOnSafeClickListener
import com.localnews.android.telrenia.kr.R

class NoNetworkView constructor(
        context: Context
) : FrameLayout(context, null, 0) {

    lateinit var binding: LayoutCommonNoNetworkBinding

    /**
     * Stays true until setRetryListener runs; from then on it holds the state read by the latest
     * call.
     */
    var connected = true

    init {
        val mainView = LayoutInflater.from(context).inflate(R.layout.layout_common_no_network, this, false)
        addView(mainView)
        binding = LayoutCommonNoNetworkBinding.bind(mainView)
    }

    fun attachTo(view: ViewGroup?) {
        view?.addView(
                this, 0,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        bringToFront()
    }

    fun setRetryListener(l: View.OnClickListener) {
        connected = NetworkUtils.isConnected(context)
        binding.tvTip.text = if (connected) {
            binding.ivAddWifi.visibility = GONE
            context.getString(R.string.App_Retry)
        } else {
            binding.ivAddWifi.visibility = VISIBLE
            context.getString(R.string.App_Link_Network)
        }
        // On click, the tag is set first, then the analytics event is logged, and then the
        // caller's listener runs.
        binding.btnRetry.setOnSafeClickListener {
            // The connection state is handed to the listener through the view's tag
            it.tag = connected
            Analytics.logEvent("NotNetWork_Refresh_Click")
            l.onClick(it)
        }
    }
}
