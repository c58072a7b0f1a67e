/*
 * Turns any failed version request into a null post, which the helper treats as finished.
 */
package app.support

class UpdateErrorHandler(
    val owner: CheckUpdateAppHelper
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        owner.versionLiveData.postValue(null)
    }
}
