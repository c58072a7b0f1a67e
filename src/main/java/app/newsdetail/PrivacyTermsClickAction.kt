/*
 * Click handler that opens the privacy terms screen with the AI privacy type.
 */
package app.newsdetail

import android.view.View
import com.telrenia.android.localnews.ui.settings.privacy.PrivacyTermsActivity
import model.PrivacyType

class PrivacyTermsClickAction(private val holder: NewsContentViewHolder) : (View) -> Unit {
    override fun invoke(view: View) {
        PrivacyTermsActivity.start(holder.context, PrivacyType.AI_PRIVACY)
    }
}
