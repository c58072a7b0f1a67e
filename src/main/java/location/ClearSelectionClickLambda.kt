package location

import android.view.View
import app.city.CityLocator

object ClearSelectionClickLambda : (View) -> Unit {
    override fun invoke(view: View) {
        // Same sendLocationEvent arguments as ResetLocationClickLambda; one stateless instance serves
        // every view.
        CityLocator.sendLocationEvent(-1, "")
    }
}
