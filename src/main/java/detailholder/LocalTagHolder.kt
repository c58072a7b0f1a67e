package detailholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.atomic.AtomicBoolean

/** The local content tags under the detail body; the tag popup opens at tagPositionY. */
class LocalTagHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    companion object {
        /** Whether the tag row is on screen in the last visibility pass. */
        val isShowing = AtomicBoolean(false)
        var tagPositionY = 0
    }
}
