/*
 * Holds the share screen's state, the news being shared plus flags for installed apps, in a
 * LiveData that the image share actions read; they do nothing while it is null.
 */
package com.telrenia.android.localnews.ui.share

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.telrenia.android.localnews.model.News
import repository.newsdb.NewsRepository

class ShareViewModel: ViewModel() {

    data class ShareUiBean(
        val news: News,
        val hasInstallLine: Boolean,
        val hasInstallReddit: Boolean,
        val hasInstallWhatsapp: Boolean,
        val hasInstallTelegram: Boolean,
        val hasInstallNextDoor: Boolean
    )

    val repository = NewsRepository.instance

    val uiState: MutableLiveData<ShareUiBean?> = MutableLiveData()

}
