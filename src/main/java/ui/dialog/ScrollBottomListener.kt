package ui.dialog

import android.view.ViewTreeObserver
import app.databinding.RateDialogBinding

class ScrollBottomListener(val binding: RateDialogBinding):ViewTreeObserver.OnScrollChangedListener {
    /**
     * Runs on every scroll change of the observed tree and changes no state.
     */
    override fun onScrollChanged() {
        // The bottom position is read but not used any further.
        val bottom = binding.scrollContent.bottom
    }

}
