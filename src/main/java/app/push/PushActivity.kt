package app.push

import android.view.View
import push.BasePushActivity

/** Push page shown as a popup card; the card slides up and fades out before the page closes. */
abstract class PushActivity : BasePushActivity() {
    var popupView: View? = null
}
