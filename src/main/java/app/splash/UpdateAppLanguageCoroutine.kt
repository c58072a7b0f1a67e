package app.splash

import localnews.api.UserSingleton

/**
 * Coroutine of updateAppLanguage: sends the app language and posts it on success, an empty string on failure
 */
suspend fun UpdateAppLanguageCoroutine(viewModel: AppLanguageViewModel, language: String) {
    val map = HashMap<String, String>()
    map["app_lang"] = language
    val flowResult = UserSingleton.request { updateUserInfo(map) }
    val value = flowResult.data
    // A request error, missing data or a nonzero code posts an empty string.
    if (flowResult.error == null && value != null && value.code == 0) {
        viewModel.languageLiveData.postValue(language)
    } else {
        viewModel.languageLiveData.postValue("")
    }
}
