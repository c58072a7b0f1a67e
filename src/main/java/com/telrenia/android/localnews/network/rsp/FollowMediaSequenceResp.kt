/*
 * Lists news media, in the order the server returns them.
 */
package com.telrenia.android.localnews.network.rsp

import com.telrenia.android.localnews.model.NewsMedia

data class FollowMediaSequenceResp(val list: List<NewsMedia> = emptyList())
