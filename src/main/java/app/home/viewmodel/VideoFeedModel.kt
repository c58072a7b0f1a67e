package app.home.viewmodel

import com.telrenia.android.localnews.model.ElectionPostContent
import com.telrenia.android.localnews.model.PostContent
import com.telrenia.android.localnews.model.PostContentImage

/** What the notice screen hands to the post and discussion players. */
class VideoFeedModel {
    var postModel: PostContent? = null
    var postSlice: List<PostContentImage>? = null
    var electionModel: ElectionPostContent? = null
    var discuss = false
    private var source: String? = null

    fun setSource(source: String) {
        this.source = source
    }
}
