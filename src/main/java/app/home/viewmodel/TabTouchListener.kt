/*
 * Selects the given tab when the finger lifts, ignoring every other touch action.
 */
package app.home.viewmodel

import android.view.MotionEvent
import android.view.View
import com.google.android.material.tabs.TabLayout

class TabTouchListener(private val tab: TabLayout.Tab) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            tab.select()
        }
        // Returning true for every action consumes the whole gesture, so the view's own touch
        // handling never runs.
        return true
    }
}
