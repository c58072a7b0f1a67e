/*
 * Tells RecyclerView's DiffUtil how to match and compare NewsModel rows of many kinds.
 * areItemsTheSame decides whether an old and a new row are the same entry, mostly by news id or
 * another key. DiffUtil then calls areContentsTheSame only for matched pairs, and getChangePayload
 * only for matched pairs whose contents differ. Both comparisons are chains of type checks on
 * NewsModel subtypes. A pair of different subtypes reaches the final else and gives false, so a
 * row that changes kind is removed and inserted rather than updated.
 */
package app.adapter

import androidx.recyclerview.widget.DiffUtil
import com.telrenia.android.localnews.model.NewsModel

class NewsDiffCallback : DiffUtil.ItemCallback<NewsModel>() {
    override fun areItemsTheSame(oldItem: NewsModel, newItem: NewsModel): Boolean {
        // A branch matches only when both sides are the same subtype; for example, a
        // CommonSmallItem and a CommonNewsItem with equal newsId skip every branch and are not the
        // same item.
        return if (oldItem is NewsModel.CommonSmallItem && newItem is NewsModel.CommonSmallItem) {
            newItem.news.newsId == oldItem.news.newsId
        } else if (oldItem is NewsModel.CommonNewsItem && newItem is NewsModel.CommonNewsItem) {
            newItem.news.newsId == oldItem.news.newsId
        } else if (oldItem is NewsModel.HotCommentNewsItem && newItem is NewsModel.HotCommentNewsItem) {
            newItem.news.newsId == oldItem.news.newsId
        } else if (oldItem is NewsModel.WeatherHeaderItem && newItem is NewsModel.WeatherHeaderItem) {
            // Identity here uses the same test as areContentsTheSame, so any change to weatherInfo
            // or list makes DiffUtil treat the header as a new row instead of updating it in
            // place; the ForyouLocationItem, ForyouElectionScheduleItem, LocalKrBlogRecommend,
            // KrPolicyRecommend and ShortsVideoItem branches follow the same pattern.
            oldItem.weatherInfo == newItem.weatherInfo && oldItem.list == newItem.list
        } else if (oldItem is NewsModel.LocalHeaderItem && newItem is NewsModel.LocalHeaderItem) {
            oldItem.list == newItem.list
        } else if (oldItem is NewsModel.ExpandItem && newItem is NewsModel.ExpandItem) {
            // ExpandItem is matched by groupId but its contents are compared by desc, so a new
            // desc on the same group is an in-place change.
            oldItem.groupId == newItem.groupId
        } else if (oldItem is NewsModel.ForyouLocationItem && newItem is NewsModel.ForyouLocationItem) {
            oldItem.desc == newItem.desc
        } else if (oldItem is NewsModel.SearchNewsItem && newItem is NewsModel.SearchNewsItem) {
            newItem.news.newsId == oldItem.news.newsId
        } else if (oldItem is NewsModel.ForyouElectionScheduleItem && newItem is NewsModel.ForyouElectionScheduleItem) {
            oldItem.scheduleInfos == newItem.scheduleInfos
        } else if (oldItem is NewsModel.LocalKrBlogRecommend && newItem is NewsModel.LocalKrBlogRecommend) {
            oldItem.news == newItem.news
        } else if (oldItem is NewsModel.KrPolicyRecommend && newItem is NewsModel.KrPolicyRecommend) {
            oldItem.news == newItem.news
        } else if (oldItem is NewsModel.ShortsVideoItem && newItem is NewsModel.ShortsVideoItem) {
            oldItem.list == newItem.list
        } else if (oldItem is NewsModel.ElectionScheduleItem && newItem is NewsModel.ElectionScheduleItem) {
            // Election schedules are matched by specialId, while their contents are compared with
            // getContentSame on scheduleInfo.
            oldItem.scheduleInfo.specialId == newItem.scheduleInfo.specialId
        } else if ((oldItem is NewsModel.ElectionCandidateSummary && newItem is NewsModel.ElectionCandidateSummary) ||
            (oldItem is NewsModel.ElectionCandidateH2hModel && newItem is NewsModel.ElectionCandidateH2hModel) ||
            (oldItem is NewsModel.ElectionSingleCandidateItem && newItem is NewsModel.ElectionSingleCandidateItem)
        ) {
            // Any two items of one of these three election kinds always match, and
            // areContentsTheSame has no branch for them, so it returns false and every diff
            // rebinds them with the payload.
            true
        } else if (oldItem is NewsModel.ElectionDiscussItem && newItem is NewsModel.ElectionDiscussItem) {
            oldItem.news.newsId == newItem.news.newsId
        } else if (oldItem is NewsModel.NorPostItem && newItem is NewsModel.NorPostItem) {
            oldItem.news.newsId == newItem.news.newsId
        } else if (oldItem is NewsModel.LocalContentTagItem && newItem is NewsModel.LocalContentTagItem) {
            // LocalContentTagItem, SectionHeader and LocalContentTagInfoItem always match any item
            // of their own subtype; their contents are then compared by list, name and tag id.
            true
        } else if (oldItem is NewsModel.SectionHeader && newItem is NewsModel.SectionHeader) {
            true
        } else if (oldItem is NewsModel.LocalContentTagInfoItem && newItem is NewsModel.LocalContentTagInfoItem) {
            true
        } else if (oldItem is NewsModel.AdItem && newItem is NewsModel.AdItem) {
            // Ads use id for both identity and contents, so two matched ads always compare as
            // unchanged and the diff never rebinds them.
            oldItem.id == newItem.id
        } else if (oldItem is NewsModel.AdSmallItem && newItem is NewsModel.AdSmallItem) {
            oldItem.id == newItem.id
        } else if (oldItem is NewsModel.HintNoticeItem && newItem is NewsModel.HintNoticeItem) {
            // HintNoticeItem is true in both methods, so any two notices count as one unchanged
            // row.
            true
        } else if (oldItem is NewsModel.ComicsItem && newItem is NewsModel.ComicsItem) {
            oldItem.news.newsId == newItem.news.newsId
        } else {
            // Subtypes with no branch above never match anything, not even an item of their own
            // kind.
            false
        }
    }

    override fun getChangePayload(oldItem: NewsModel, newItem: NewsModel): Any? {
        // DiffUtil calls this only for matched pairs whose contents differ, so the recheck yields
        // the string "changeItem" there, and that value is handed to the adapter's payload-aware
        // bind.
        return if (!areContentsTheSame(oldItem, newItem)) "changeItem" else null
    }

    /**
     * Example: an old and a new CommonNewsItem both with newsId 42 were matched by
     * areItemsTheSame, and getContentSame on their news now decides whether the row is redrawn.
     */
    override fun areContentsTheSame(oldItem: NewsModel, newItem: NewsModel): Boolean {
        return if (oldItem is NewsModel.CommonSmallItem && newItem is NewsModel.CommonSmallItem) {
            newItem.news.getContentSame(oldItem.news)
        } else if (oldItem is NewsModel.CommonNewsItem && newItem is NewsModel.CommonNewsItem) {
            newItem.news.getContentSame(oldItem.news)
        } else if (oldItem is NewsModel.HotCommentNewsItem && newItem is NewsModel.HotCommentNewsItem) {
            newItem.news.getContentSame(oldItem.news)
        } else if (oldItem is NewsModel.WeatherHeaderItem && newItem is NewsModel.WeatherHeaderItem) {
            oldItem.weatherInfo == newItem.weatherInfo && oldItem.list == newItem.list
        } else if (oldItem is NewsModel.LocalHeaderItem && newItem is NewsModel.LocalHeaderItem) {
            oldItem.list == newItem.list
        } else if (oldItem is NewsModel.ExpandItem && newItem is NewsModel.ExpandItem) {
            oldItem.desc == newItem.desc
        } else if (oldItem is NewsModel.ForyouLocationItem && newItem is NewsModel.ForyouLocationItem) {
            oldItem.desc == newItem.desc
        } else if (oldItem is NewsModel.AdItem && newItem is NewsModel.AdItem) {
            oldItem.id == newItem.id
        } else if (oldItem is NewsModel.AdSmallItem && newItem is NewsModel.AdSmallItem) {
            oldItem.id == newItem.id
        } else if (oldItem is NewsModel.SearchNewsItem && newItem is NewsModel.SearchNewsItem) {
            newItem.news.getContentSame(oldItem.news)
        } else if (oldItem is NewsModel.HintNoticeItem && newItem is NewsModel.HintNoticeItem) {
            true
        } else if (oldItem is NewsModel.ElectionScheduleItem && newItem is NewsModel.ElectionScheduleItem) {
            oldItem.scheduleInfo.getContentSame(newItem.scheduleInfo)
        } else if (oldItem is NewsModel.ForyouElectionScheduleItem && newItem is NewsModel.ForyouElectionScheduleItem) {
            oldItem.scheduleInfos == newItem.scheduleInfos
        } else if (oldItem is NewsModel.LocalKrBlogRecommend && newItem is NewsModel.LocalKrBlogRecommend) {
            oldItem.news == newItem.news
        } else if (oldItem is NewsModel.KrPolicyRecommend && newItem is NewsModel.KrPolicyRecommend) {
            oldItem.news == newItem.news
        } else if (oldItem is NewsModel.ShortsVideoItem && newItem is NewsModel.ShortsVideoItem) {
            oldItem.list == newItem.list
        } else if (oldItem is NewsModel.NorPostItem && newItem is NewsModel.NorPostItem) {
            val oldContent = oldItem.news.realPostContent
            val newContent = newItem.news.realPostContent
            // If either side lacks realPostContent the row counts as changed; otherwise it is
            // unchanged only when contentChange reports no change.
            if (oldContent != null && newContent != null) {
                !oldContent.contentChange(newContent)
            } else {
                false
            }
        } else if (oldItem is NewsModel.ElectionDiscussItem && newItem is NewsModel.ElectionDiscussItem) {
            val oldContent = oldItem.news.realElectionContent
            val newContent = newItem.news.realElectionContent
            // Same rule as for posts, using realElectionContent.
            if (oldContent != null && newContent != null) {
                !oldContent.contentChange(newContent)
            } else {
                false
            }
        } else if (oldItem is NewsModel.LocalContentTagItem && newItem is NewsModel.LocalContentTagItem) {
            oldItem.list == newItem.list
        } else if (oldItem is NewsModel.SectionHeader && newItem is NewsModel.SectionHeader) {
            oldItem.name == newItem.name
        } else if (oldItem is NewsModel.LocalContentTagInfoItem && newItem is NewsModel.LocalContentTagInfoItem) {
            oldItem.tag.id == newItem.tag.id
        } else if (oldItem is NewsModel.ComicsItem && newItem is NewsModel.ComicsItem) {
            oldItem.news.getContentSame(newItem.news)
        } else {
            // Subtypes without a branch here, among them the three election candidate kinds,
            // always count as changed.
            false
        }
    }
}
