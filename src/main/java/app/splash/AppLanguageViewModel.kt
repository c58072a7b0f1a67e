package app.splash

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData

class AppLanguageViewModel : ViewModel() {
    /**
     * Holds the sent language, or an empty string after a failed request.
     */
    val languageLiveData: MutableLiveData<String> = MutableLiveData()
}
