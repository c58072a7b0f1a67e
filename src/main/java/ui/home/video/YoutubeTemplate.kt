package ui.home.video

/** Ids of the long (over ten minutes) videos already reported in this process. */
object YoutubeTemplate {
    val reportedIds: MutableSet<Long> = HashSet()
}
