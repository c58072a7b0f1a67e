/*
 * Click handler that casts its argument to View and opens the privacy terms screen for AI_PRIVACY
 * using the holder's context.
 */
package app.newsdetail

import android.view.View

import com.telrenia.android.localnews.ui.settings.privacy.PrivacyTermsActivity

import model.PrivacyType

internal class PrivacyClick(
  private val holder: LikeShareHolder,
) : (Any?) -> Unit {
  override fun invoke(p0: Any?) {
    p0 as View
    PrivacyTermsActivity.start(holder.context, PrivacyType.AI_PRIVACY)
  }

}
