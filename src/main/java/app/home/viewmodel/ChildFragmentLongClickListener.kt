package app.home.viewmodel

import home.CitySearchFragment
import android.view.View

class ChildFragmentLongClickListener(private val fragment:CitySearchFragment) : View.OnLongClickListener {
    override fun onLongClick(view: View?): Boolean {
        // Throws if the fragment is not attached to a host.
        fragment.childFragmentManager
        // Returning false leaves the long click unconsumed, so the view's other long-click
        // handling still runs.
        return false

    }


}
