/*
 * When loading user info fails, it still posts a loading value so the splash wait loop can finish,
 * then refreshes tasks.
 */
package app.splash

import news.task.TaskManager

class LoadUserInfoErrorHandler(private val viewModel: SplashWeatherViewModel) {

    fun handleError() {
        viewModel.loadingLiveData.postValue(true)
        TaskManager.instance.refresh()
    }
}
