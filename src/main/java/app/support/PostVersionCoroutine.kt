/*
 * Delivers a version result, possibly null, to the helper's LiveData with postValue, so it can run
 * off the main thread.
 */
package app.support

import com.telrenia.android.localnews.network.rsp.VersionResp

class PostVersionCoroutine(
    val owner: CheckUpdateAppHelper
) : suspend (VersionResp?) -> Unit {
    override suspend fun invoke(result: VersionResp?) =
        owner.versionLiveData.postValue(result)
}
