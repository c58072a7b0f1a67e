package location

import android.widget.RadioButton
import android.widget.RadioGroup
import com.telrenia.android.localnews.ui.settings.SelectLanguageActivity

/**
 * A language the user taps is sent to the server behind the loading dialog; the result comes back
 * through appLanguageResult. Checks made by selectCurrentLanguage are not taps and are ignored.
 */
class LanguageCheckListener(private val activity: SelectLanguageActivity) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        if (group.findViewById<RadioButton>(checkedId)?.isPressed != true) return
        val binding = activity.binding
        val language = when (checkedId) {
            binding.rbEs.id -> "es"
            binding.rbFr.id -> "fr"
            else -> "en"
        }
        activity.showLanguageDialog()
        activity.viewModel.updateAppLanguage(language)
    }
}
