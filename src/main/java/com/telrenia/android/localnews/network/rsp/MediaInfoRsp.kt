package com.telrenia.android.localnews.network.rsp

import com.telrenia.android.localnews.model.NewsMedia

data class MediaInfoRsp(val mediaInfo: NewsMedia? = null)
