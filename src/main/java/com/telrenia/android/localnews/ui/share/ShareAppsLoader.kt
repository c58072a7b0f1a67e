/*
 * Finds which of five supported share apps are installed and publishes that, with one news item,
 * to the view model. load() fetches the news from the view model's repository. It then asks the
 * package manager for every activity that accepts a plain-text send intent and tests each one with
 * ShareHelper.matchesItem. The news and five flags are posted as one ShareUiBean to uiState, and a
 * missing news item posts null instead. load is a suspend function, so it needs a coroutine.
 */
package com.telrenia.android.localnews.ui.share

import android.content.Intent
import android.content.pm.PackageManager
import com.telrenia.android.localnews.NewsApplication
import share.ShareHelper
import share.ShareItem

class ShareAppsLoader(
    private val viewModel: ShareViewModel,
    private val newsId: Long
) {

    suspend fun load() {
        val news = viewModel.repository.getNewsById(newsId)
        // A null result skips the package query and posts null, so observers can tell that the
        // item was not found.
        if (news != null) {
            var hasInstallLine = false
            var hasInstallReddit = false
            var hasInstallWhatsapp = false
            var hasInstallTelegram = false
            var hasInstallNextDoor = false
            runCatching {
                val intent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                val pm = NewsApplication.context.packageManager
                val resInfos = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                // Find out which of the supported share targets are installed
                resInfos.forEach { resInfo ->
                    if (!hasInstallLine) {
                        // Each flag latches: once one activity matches, the guard stops later
                        // activities that don't match from setting it back to false.
                        hasInstallLine = ShareHelper.matchesItem(resInfo, ShareItem.ITEM_LINE)
                    }
                    if (!hasInstallReddit) {
                        hasInstallReddit = ShareHelper.matchesItem(resInfo, ShareItem.ITEM_REDDIT)
                    }
                    if (!hasInstallWhatsapp) {
                        hasInstallWhatsapp = ShareHelper.matchesItem(resInfo, ShareItem.ITEM_WHATSAPP)
                    }
                    if (!hasInstallTelegram) {
                        hasInstallTelegram = ShareHelper.matchesItem(resInfo, ShareItem.ITEM_TELEGRAM)
                    }
                    if (!hasInstallNextDoor) {
                        hasInstallNextDoor = ShareHelper.matchesItem(resInfo, ShareItem.ITEM_NEXT_DOOR)
                    }
                }
            }.onFailure {
                // A failed query is only logged. Flags set before the failure keep their values,
                // and the result is still posted.
                it.printStackTrace()
            }
            viewModel.uiState.postValue(
                ShareViewModel.ShareUiBean(
                    news,
                    hasInstallLine,
                    hasInstallReddit,
                    hasInstallWhatsapp,
                    hasInstallTelegram,
                    hasInstallNextDoor
                )
            )
        } else {
            viewModel.uiState.postValue(null)
        }
    }

}
