/*
 * Handles a language pick on the guide location screen. It stores the label in the shared ref and
 * logs an analytics event with a normalized name. It then updates the shown label and passes the
 * pick to the activity.
 */
package com.telrenia.android.localnews.ui.splash

import com.localnews.android.telrenia.kr.R
import kotlin.jvm.internal.Ref
import app.support.Analytics

class LanguageSelectListener(
    private val selectedLanguage: Ref.ObjectRef<String>,
    private val activity: NewGuideLocationActivity
) : (String) -> Unit {

    override fun invoke(keyItemLabel: String) {
        // Picking the language the ref already holds does nothing, so no duplicate event or
        // reselect happens.
        if (selectedLanguage.element != keyItemLabel) {
            selectedLanguage.element = keyItemLabel
            val valueItemLabel = when (keyItemLabel) {
                // The country is fixed at "KR", so both English labels log "US_English". Labels
                // that match no case are logged unchanged.
                activity.getString(R.string.App_English_Canada),
                activity.getString(R.string.App_English_US) -> {
                    // country code of this build
                    when ("KR") {
                        "CA" -> "Canada_English"
                        else -> "US_English"
                    }
                }
                activity.getString(R.string.App_Spanish_US) -> "US_Spanish"
                activity.getString(R.string.App_French_Canada) -> "Canada_French"
                else -> keyItemLabel
            }
            Analytics.logEvent("Location_ChangeLanguage_Click", "From", valueItemLabel)
            activity.binding.language.text = selectedLanguage.element
            activity.selectLanguage(keyItemLabel, activity)
        }
    }

}
