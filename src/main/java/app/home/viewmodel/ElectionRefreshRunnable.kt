/*
 * Runnable that launches AddCityClickAction as a coroutine in the HomeViewModel's viewModelScope.
 */
package app.home.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ElectionRefreshRunnable constructor(
	private val viewModel: HomeViewModel
) : Runnable{
	override fun run() {
		viewModel.viewModelScope.launch(block = AddCityClickAction(viewModel))
	}

}
