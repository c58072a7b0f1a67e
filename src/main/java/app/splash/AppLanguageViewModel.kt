package app.splash

import androidx.lifecycle.ViewModel
import androidx.lifecycle.y_2

class AppLanguageViewModel : ViewModel() {
    /**
     * Holds the sent language, or an empty string after a failed request.
     */
    val languageLiveData: y_2<String> = y_2()
}
