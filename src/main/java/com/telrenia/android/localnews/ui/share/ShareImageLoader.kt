/*
 * Runnable that sets the share screenshot's cover image: a given drawable is used as is, otherwise
 * a default is picked from the news object type. After setting the image it marks the shared load
 * flag true and posts the completion callback to the main handler, like ShareIconTask.
 */
package com.telrenia.android.localnews.ui.share

import android.graphics.drawable.Drawable
import databinding.ViewShareImageToScreenshotBinding
import com.facebook.internal.GsonProvider
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.model.AuthModel
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.tencent.mmkv.MMKV
import kotlin.jvm.internal.Ref

internal class ShareImageLoader(
    private val placeholder: Drawable?,
    private val binding: ViewShareImageToScreenshotBinding,
    private val news: News,
    private val loadState: Ref.BooleanRef,
    private val activity: ShareAppActivity,
    private val onDone: Runnable,
) : Runnable {

    override fun run() {
        if (placeholder != null) {
            binding.ivNewsCover.setImageDrawable(placeholder)
        } else {
            val defaultPlaceholder = when {
                // User posts get the user-content thumbnail whatever the auth state.
                news.objType == ObjTypeEnum.Post.type -> R.drawable.small_news_user_content
                // Discussions read the saved auth model JSON from MMKV; when reading or parsing
                // fails and no model results, the election check fails and the loading artwork is
                // used.
                news.objType == ObjTypeEnum.Discuss.type -> {
                    val authModel = try {
                        var json = ""
                        try {
                            val saved = MMKV.defaultMMKV().decodeString("key_auth_model")
                            if (saved != null) {
                                json = saved
                            }
                        } catch (e: Exception) {
                            e.toString()
                        }
                        GsonProvider.getGson().fromJson(json, AuthModel::class.java) as AuthModel?
                    } catch (e: Exception) {
                        e.toString()
                        null
                    }
                    // Discussions of US election users get the election artwork
                    if (authModel?.electionFlag == "US") R.drawable.small_election_share else R.drawable.big_news_loading
                }
                else -> R.drawable.big_news_loading
            }
            binding.ivNewsCover.setImageResource(defaultPlaceholder)
        }
        // Unlike ShareIconTask, the flag is set only after the image, and onDone then runs later
        // on the main thread.
        loadState.element = true
        activity.mainHandler.post(onDone)
    }
}
