/*
 * Signals a follow change by posting true to the view model's followUpdated.
 */
package location

class NotifyFollowChangedLambda(private val viewModel: LocalFollowCityViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.followUpdated.postValue(true)
    }
}
