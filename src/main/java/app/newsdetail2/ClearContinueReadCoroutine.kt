/*
 * Asks the view model's news repository to clear the continue-reading data for the given
 * parameter.
 */
package app.newsdetail2

import com.telrenia.android.localnews.model.ContinueNewsParameter
import detail.NewsDetailViewModel

suspend fun clearContinueRead(viewModel: NewsDetailViewModel, parameter: ContinueNewsParameter) {
    viewModel.newsRepository.clearContinueRead(parameter)
}
