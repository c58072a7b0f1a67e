/*
 * Derives election state from the cached sign-in model. The flag is read by decoding a JSON string
 * from the default MMKV store and parsing it with Gson. The icon, colour and US checks repeat that
 * read on every call, and they return resources only when the flag equals "US". Writing the flag
 * loads the same cached model, changes it and passes it to UserCenter to save.
 */
package app.support

import android.text.TextUtils
import com.facebook.internal.GsonProvider
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.model.AuthModel
import com.telrenia.android.localnews.model.election.ElectionCartogramInfo
import com.telrenia.android.localnews.model.election.ElectoralCollegeVote
import com.tencent.mmkv.MMKV
import localnews.api.UserCenter
import region.RegionStore

// The SDK members that call library internals (ad-session checks, supertype traversal) are left out.
object ElectionHelper {
    /**
     * When the vote is null, the state name falls back to "" and info is set to null.
     */
    fun createElectionCartogramInfo(index: Int, electoralCollegeVote: ElectoralCollegeVote?): ElectionCartogramInfo {
        return ElectionCartogramInfo(electoralCollegeVote?.state ?: "", index).also {
            it.info = electoralCollegeVote
        }
    }

    fun getCachedElectionRegion(): String? {
        return RegionStore.get().value?.region
    }

    fun getElectionBlueColor(): Int? {
        return if (getElectionFlag() == "US") {
            R.color.election_blue
        } else {
            null
        }
    }

    /**
     * Read and parse failures are swallowed. The result is null when no model is cached, when the
     * JSON cannot be parsed, or when the model has no flag.
     */
    fun getElectionFlag(): String? {
        var flag: String? = null

        var authModel: AuthModel? = null
        try {
            var cacheAuthModel = ""
            try {
                cacheAuthModel = MMKV.defaultMMKV().decodeString("key_auth_model") ?: ""
            } catch (e: Exception) {
                e.toString()
            }
            authModel = GsonProvider.getGson().fromJson(
                cacheAuthModel,
                AuthModel::class.java
            )
        } catch (e: Exception) {
            e.toString()
        }

        if (authModel != null) {
            flag = authModel.electionFlag
        }
        return flag
    }

    fun getElectionIcon(): Int? {
        return if (getElectionFlag() == "US") {
            R.drawable.us_vote
        } else {
            null
        }
    }

    fun getElectionRedColor(): Int? {
        return if (getElectionFlag() == "US") {
            R.color.election_red
        } else {
            null
        }
    }

    fun isUsElection(): Boolean {
        // A null flag yields false instead of throwing.
        return getElectionFlag()?.let { it == "US" } ?: false
    }

    /**
     * The message may be null, in which case the thrown exception carries no message.
     */
    fun <T> requireNotNull(t: T?, errorMessageIfNull: String?) {
        if (t == null) {
            throw IllegalArgumentException(errorMessageIfNull)
        }
    }

    fun requireNotEmpty(str: String?, errorMessageIfEmpty: String?) {
        // TextUtils.isEmpty treats null and "" alike, so both throw.
        if (TextUtils.isEmpty(str)) {
            throw IllegalArgumentException(errorMessageIfEmpty)
        }
    }

    fun setElectionFlag(flag: String) {
        // This check skips the load and save when the cached flag already matches. If no model can
        // be loaded, nothing is saved and the call has no effect.
        if (getElectionFlag() != flag) {
            var authModel: AuthModel? = null

            try {
                var cacheAuthModel = ""
                try {
                    cacheAuthModel = MMKV.defaultMMKV().decodeString("key_auth_model") ?: ""
                } catch (e: Exception) {
                    e.toString()
                }
                authModel = GsonProvider.getGson().fromJson(
                    cacheAuthModel,
                    AuthModel::class.java
                )
            } catch (e: java.lang.Exception) { e.toString() }

            if (authModel != null) {
                authModel.electionFlag = flag
                UserCenter.saveAuthModel(authModel)
            }
        }
    }
}
