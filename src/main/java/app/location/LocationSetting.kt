package app.location

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult

/** Asks the user to turn on the location settings a location request was refused for. */
object LocationSetting {

    /** The resolution the location services handed back for the refused request. */
    class LocationSettingContractInput(val intentSender: IntentSender)

    /** Gives true when the user turned the settings on. */
    class LocationSettingContract : ActivityResultContract<LocationSettingContractInput, Boolean>() {
        override fun createIntent(context: Context, input: LocationSettingContractInput): Intent =
            Intent(StartIntentSenderForResult.ACTION_INTENT_SENDER_REQUEST).putExtra(
                StartIntentSenderForResult.EXTRA_INTENT_SENDER_REQUEST,
                IntentSenderRequest.Builder(input.intentSender).build()
            )

        override fun parseResult(resultCode: Int, intent: Intent?): Boolean = resultCode == Activity.RESULT_OK
    }
}
