package listener

import android.content.Context
import android.view.View
import com.telrenia.android.localnews.ui.settings.privacy.PrivacyTermsActivity
import model.PrivacyType

/** Opens the AI privacy terms from the link under an AI summary. */
class PrivacyLinkListener(private val context: Context) : (View) -> Unit {
    override fun invoke(view: View) {
        PrivacyTermsActivity.start(context, PrivacyType.AI_PRIVACY)
    }
}
