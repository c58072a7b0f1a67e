package util

import android.content.Intent

object IntentUtils {
    fun createAction(action: String): Intent = Intent(action)
}
