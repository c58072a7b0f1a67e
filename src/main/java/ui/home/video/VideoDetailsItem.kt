/*
 * List entry for a video-details ad slot, identified by positionId.
 */
package ui.home.video

/**
 * 广告 Item
 */
data class VideoDetailsItem(
    val positionId: String = "VideoDetails"
) : VideoListItem() {
    override fun toString(): String {
        return "VideoAdItem(positionId=$positionId)"
    }
}
