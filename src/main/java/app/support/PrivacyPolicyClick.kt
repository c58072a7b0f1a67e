package app.support

import android.content.Context
import android.view.View
import com.telrenia.android.localnews.ui.settings.privacy.PrivacyTermsActivity
import model.PrivacyType

/** Opens the privacy policy page; fromAbout is true when the link sits on the About screen. */
class PrivacyPolicyClick(private val context: Context, private val fromAbout: Boolean) : (View) -> Unit {
    override fun invoke(view: View) {
        PrivacyTermsActivity.start(context, PrivacyType.PRIVACY)
    }
}
