/*
 * After a one-second wait, reads the current Facebook profile on the main thread and does nothing
 * if there is none. Otherwise it settles on a picture URI, building a Graph API picture URL when
 * the profile has none. It then stores the name and picture as ThirdAuthModel JSON in MMKV and
 * asks the activity's view model to complete third-party login with the profile id and authKey.
 */
package com.telrenia.android.localnews.ui.login

import android.net.Uri
import com.facebook.AccessToken
import com.facebook.FacebookSdk
import com.facebook.ProfileManager
import com.facebook.internal.ServerProtocol
import com.facebook.internal.Utility
import com.facebook.internal.Validate
import com.facebook.internal.GsonProvider
import com.telrenia.android.localnews.model.ThirdAuthModel
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.support.dpToPx
import java.util.Locale
import java.util.Objects

suspend fun LoginSuccessCoroutine(activity: LoginActivity, authKey: String) {
    // Suspends before the profile is read; if the coroutine is cancelled during the wait, nothing
    // below runs.
    delay(1000)
    withContext(Dispatchers.Main) {
        val account = ProfileManager.getInstance().currentProfile
        Objects.toString(account)
        if (account != null) {
            // Both sides use the same 80dp value in pixels, so the requested picture is square.
            val photoWidth = 80.dpToPx().toInt()
            val photoHeight = 80.dpToPx().toInt()

            var photoUri = account.pictureUri
            if (null == photoUri) {
                // Empty string when no session is active, which sends the token choice below to
                // the app-token fallback.
                val accessToken = if (AccessToken.isCurrentAccessTokenActive()) AccessToken.getCurrentAccessToken()?.token else ""
                val userId = account.id
                Validate.notNullOrEmpty(userId, "userId")
                val width = maxOf(photoWidth, 0)
                val height = maxOf(photoHeight, 0)
                // After maxOf neither side is negative, so this only throws when both sides are 0,
                // for example if the dp conversion rounds down to 0.
                require(width != 0 || height != 0) { "Either width or height must be greater than 0" }
                photoUri = Uri.parse(ServerProtocol.getGraphUrlBase())
                    .buildUpon()
                    .path(String.format(Locale.US, "%s/%s/picture", FacebookSdk.getGraphApiVersion(), userId))
                    .apply {
                        if (height != 0) {
                            appendQueryParameter("height", height.toString())
                        }
                        if (width != 0) {
                            appendQueryParameter("width", width.toString())
                        }
                        appendQueryParameter("migration_overrides", "{october_2012:true}")
                        // An active user token wins; otherwise the app token
                        // "applicationId|clientToken" is used; with neither, the URL carries no
                        // access_token.
                        if (!Utility.isNullOrEmpty(accessToken)) {
                            appendQueryParameter("access_token", accessToken)
                        } else if (!Utility.isNullOrEmpty(FacebookSdk.getClientToken()) &&
                            !Utility.isNullOrEmpty(FacebookSdk.getApplicationId())
                        ) {
                            appendQueryParameter(
                                "access_token",
                                "${FacebookSdk.getApplicationId()}|${FacebookSdk.getClientToken()}",
                            )
                        }
                    }
                    .build()
            }

            // The same login type 2 is passed to thirdLogin below.
            val thirdAuthModel = ThirdAuthModel(
                account.name,
                photoUri.toString(),
                2
            )

            // Serialisation and write failures are swallowed, so login still proceeds even when
            // the profile was not cached.
            try {
                MMKV.defaultMMKV()
                val json = GsonProvider.getGson().toJson(thirdAuthModel)
                try {
                    MMKV.defaultMMKV().encode("third_auth_key", json)
                } catch (e: Exception) {
                    e.toString()
                }
            } catch (e: Exception) {
                e.toString()
            }

            val id = account.id
            // Without a profile id the JSON stays saved, but no login request is made.
            if (null != id) {
                activity.viewModel.thirdLogin(2, id, authKey)
            }
        }
    }
}
