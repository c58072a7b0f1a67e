package location

import android.view.View
import app.city.CityLocator

object ResetLocationClickLambda : (View) -> Unit {
    override fun invoke(view: View) {
        // Same sendLocationEvent arguments as ClearSelectionClickLambda, so both clicks act alike.
        CityLocator.sendLocationEvent(-1, "")
    }
}
