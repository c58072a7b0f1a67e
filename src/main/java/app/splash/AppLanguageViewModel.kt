package app.splash

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class AppLanguageViewModel : ViewModel() {
    /**
     * Holds the sent language, or an empty string after a failed request.
     */
    val languageLiveData: MutableLiveData<String> = MutableLiveData()

    fun updateAppLanguage(language: String) {
        viewModelScope.launch { UpdateAppLanguageCoroutine(this@AppLanguageViewModel, language) }
    }
}
