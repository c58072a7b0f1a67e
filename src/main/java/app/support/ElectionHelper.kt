package app.support

import android.text.TextUtils
import ads.AdSession
import ads.AdType
import collections.ListUtils2
import com.facebook.internal.c0_2
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.model.AuthModel
import com.telrenia.android.localnews.model.election.ElectionCartogramInfo
import com.telrenia.android.localnews.model.election.ElectoralCollegeVote
import com.tencent.mmkv.MMKV
import descriptors.TypeConstructorOwner
import graph.Traversal
import localnews.api.UserCenter
import mappers.TypeMappers
import region.RegionStore
import sequences.SequenceUtils
import types.SupertypeRef

object ElectionHelper : Traversal.SupertypeSource<TypeConstructorOwner> {
    /**
     * Started is checked first, then not-finished, so a session that was never started reports
     * that instead.
     */
    fun checkAdSessionStarted(adSession: AdSession) {
        if (!adSession.started) {
            throw IllegalStateException("AdSession is not started")
        }
        checkAdSessionNotFinished(adSession)
    }

    fun checkAdSessionNotFinished(adSession: AdSession) {
        if (adSession.finished) {
            throw IllegalStateException("AdSession is finished")
        }
    }



    fun createElectionCartogramInfo(index: Int, electoralCollegeVote: ElectoralCollegeVote?): ElectionCartogramInfo {
        return ElectionCartogramInfo(electoralCollegeVote?.state ?: "", index).also {
            it.info = electoralCollegeVote
        }
    }

    /**
     * Throws for every ad type other than NATIVE.
     */
    fun checkNativeImpressionAllowed(adSession: AdSession) {
        val adType = adSession.config.type
        if (AdType.NATIVE != adType) {
            throw IllegalStateException("Impression event is not expected from the Native AdSession")
        }
    }

    /**
     * Null when the store holds no value or the value has no region.
     */
    fun getCachedElectionRegion(): String? {
        return RegionStore.get().value?.region
    }

    /**
     * Only the "US" flag maps to a colour; any other flag, or none cached, gives null.
     */
    fun getElectionBlueColor(): Int? {
        return if (getElectionFlag() == "US") {
            R.color.election_blue
        } else {
            null
        }
    }

    /**
     * Any exception while reading the cache or building the AuthModel leaves the flag null.
     */
    fun getElectionFlag(): String? {
        var flag: String? = null

        var authModel: AuthModel? = null
        try {
            var cacheAuthModel = ""
            try {
                // A failed read falls back to an empty string, which is still passed on below.
                cacheAuthModel = MMKV.defaultMMKV().decodeString("key_auth_model") ?: ""
            } catch (e: Exception) {
                e.toString()
            }
            authModel = c0_2.a().fromJson(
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

    /**
     * A missing flag counts as not US.
     */
    fun isUsElection(): Boolean {
        return getElectionFlag()?.let { it == "US" } ?: false
    }

    fun <T> requireNotNull(t: T?, errorMessageIfNull: String?) {
        if (t == null) {
            throw IllegalArgumentException(errorMessageIfNull)
        }
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty.
     */
    fun requireNotEmpty(str: String?, errorMessageIfEmpty: String?) {
        if (TextUtils.isEmpty(str)) {
            throw IllegalArgumentException(errorMessageIfEmpty)
        }
    }

    fun setElectionFlag(flag: String) {
        // Skips the write when the cached flag already matches.
        if (getElectionFlag() != flag) {
            var authModel: AuthModel? = null

            try {
                var cacheAuthModel = ""
                try {
                    cacheAuthModel = MMKV.defaultMMKV().decodeString("key_auth_model") ?: ""
                } catch (e: Exception) {
                    e.toString()
                }
                authModel = c0_2.a().fromJson(
                    cacheAuthModel,
                    AuthModel::class.java
                )
            } catch (e: java.lang.Exception) { e.toString() }

            // With no cached AuthModel nothing is saved, so the flag cannot be set before one
            // exists.
            if (authModel != null) {
                authModel.electionFlag = flag
                UserCenter.saveAuthModel(authModel)
            }
        }
    }

    // Classes reached through the supertypes of the given one, for graph traversal.
    override fun neighbors(current: TypeConstructorOwner): Iterable<TypeConstructorOwner> {
        val supertypes: Collection<SupertypeRef> = current.typeConstructor.supertypes
        return SequenceUtils.asIterable(SequenceUtils.map(ListUtils2.asSequence(supertypes), TypeMappers.INSTANCE))
    }
}
