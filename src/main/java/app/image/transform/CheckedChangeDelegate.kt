/*
 * Passes each checked-change event, with its button and new state unchanged, on to the wrapped
 * listener.
 */
package app.image.transform

import android.widget.CompoundButton

class CheckedChangeDelegate(private val listener: CompoundButton.OnCheckedChangeListener) :
        CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        listener.onCheckedChanged(buttonView, isChecked)
    }
}
