package com.telrenia.android.localnews.db

import com.telrenia.android.localnews.model.News
import app.room.h0_2
import app.room.o_2
import k4.g_2

/**
 * Writes one News as a full row. The 70 column names and 70 placeholders must stay in the same
 * order as the indexes used in d.
 */
class InsertNewsStatement(__db: h0_2) : o_2<News>(__db) {
  /**
   * INSERT OR REPLACE deletes and rewrites a row that clashes on a unique key, so every column,
   * including is_read and push_shown, takes the entity's value. The 69th placeholder is wrapped in
   * nullif, so an id of 0 is stored as NULL.
   */
  public override fun b(): String = "INSERT OR REPLACE INTO `news` (`news_id`,`title`,`org_img_url`,`img_url`,`content`,`link_url`,`author`,`type`,`news_type`,`like_count`,`publish_time`,`video_id`,`media_id`,`media_name`,`media_icon_url`,`followed`,`comment_count`,`is_read`,`is_shown`,`media_home_url`,`content_total_length`,`full_content`,`voice_id`,`push_shown`,`thumbnail_url`,`topic_id`,`duplicate_show`,`hot_word_flag`,`share_count`,`is_liked`,`read_count`,`create_time`,`update_time`,`tags`,`category_id`,`area_keywords`,`image_size`,`hot_comment`,`is_web_view`,`article_tags`,`cover_list`,`custom_info`,`hot_tags`,`category_tags`,`push_group`,`commentator_list`,`last_read_time`,`content_type`,`res_id`,`show_fragment`,`area_list`,`summary`,`obj_type`,`user_content`,`election_content`,`ai_rewrite_flag`,`news_source_title`,`day_time`,`description`,`similarity_flag`,`collection_count`,`need_reporting`,`push_type`,`event_id`,`recommend_type`,`state_name`,`city_name`,`iso`,`id`,`requestId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?)"

  /**
   * Index n fills the n-th placeholder, so inserting a column mid-list means shifting every later
   * index. Nullable fields take a separate branch so a missing value is stored as NULL.
   */
  public override fun d(statement: g_2, entity: News) {
    // newsId is written with no null check, so every entity must carry one.
    statement.h0(1, entity.newsId)
    if (entity.title == null) {
      statement.v0(2)
    } else {
      statement.V(2, entity.title)
    }
    if (entity.orgImgUrl == null) {
      statement.v0(3)
    } else {
      statement.V(3, entity.orgImgUrl)
    }
    if (entity.imgUrl == null) {
      statement.v0(4)
    } else {
      statement.V(4, entity.imgUrl)
    }
    if (entity.content == null) {
      statement.v0(5)
    } else {
      statement.V(5, entity.content)
    }
    if (entity.linkUrl == null) {
      statement.v0(6)
    } else {
      statement.V(6, entity.linkUrl)
    }
    if (entity.author == null) {
      statement.v0(7)
    } else {
      statement.V(7, entity.author)
    }
    if (entity.type == null) {
      statement.v0(8)
    } else {
      statement.V(8, entity.type)
    }
    if (entity.newsType == null) {
      statement.v0(9)
    } else {
      statement.V(9, entity.newsType)
    }
    // Int fields are widened with toLong(); the remaining numeric fields are passed as they are.
    statement.h0(10, entity.likeCount.toLong())
    statement.h0(11, entity.publishTime.toLong())
    if (entity.videoId == null) {
      statement.v0(12)
    } else {
      statement.V(12, entity.videoId)
    }
    statement.h0(13, entity.mediaId)
    if (entity.mediaName == null) {
      statement.v0(14)
    } else {
      statement.V(14, entity.mediaName)
    }
    if (entity.mediaIconUrl == null) {
      statement.v0(15)
    } else {
      statement.V(15, entity.mediaIconUrl)
    }
    statement.h0(16, entity.followed.toLong())
    statement.h0(17, entity.commentCount.toLong())
    statement.h0(18, entity.isRead.toLong())
    statement.h0(19, entity.isShown.toLong())
    if (entity.mediaHomeUrl == null) {
      statement.v0(20)
    } else {
      statement.V(20, entity.mediaHomeUrl)
    }
    statement.h0(21, entity.contentLength.toLong())
    if (entity.fullContent == null) {
      statement.v0(22)
    } else {
      statement.V(22, entity.fullContent)
    }
    if (entity.voiceId == null) {
      statement.v0(23)
    } else {
      statement.V(23, entity.voiceId)
    }
    statement.h0(24, entity.pushShown)
    if (entity.thumbnailUrl == null) {
      statement.v0(25)
    } else {
      statement.V(25, entity.thumbnailUrl)
    }
    if (entity.topicId == null) {
      statement.v0(26)
    } else {
      statement.V(26, entity.topicId)
    }
    statement.h0(27, entity.duplicateShow)
    statement.h0(28, entity.hotWordFlag)
    statement.h0(29, entity.shareCount)
    statement.h0(30, entity.isLiked)
    statement.h0(31, entity.readCount)
    statement.h0(32, entity.createTime)
    statement.h0(33, entity.updateTime)
    if (entity.tags == null) {
      statement.v0(34)
    } else {
      statement.V(34, entity.tags)
    }
    statement.h0(35, entity.categoryId)
    if (entity.areaKeywords == null) {
      statement.v0(36)
    } else {
      statement.V(36, entity.areaKeywords)
    }
    if (entity.imageSize == null) {
      statement.v0(37)
    } else {
      statement.V(37, entity.imageSize)
    }
    if (entity.hotCommentJson == null) {
      statement.v0(38)
    } else {
      statement.V(38, entity.hotCommentJson)
    }
    statement.h0(39, entity.isWebView.toLong())
    if (entity.articleTag == null) {
      statement.v0(40)
    } else {
      statement.V(40, entity.articleTag)
    }
    if (entity.coverListJson == null) {
      statement.v0(41)
    } else {
      statement.V(41, entity.coverListJson)
    }
    if (entity.customInfoJson == null) {
      statement.v0(42)
    } else {
      statement.V(42, entity.customInfoJson)
    }
    if (entity.hotTags == null) {
      statement.v0(43)
    } else {
      statement.V(43, entity.hotTags)
    }
    if (entity.categoryTags == null) {
      statement.v0(44)
    } else {
      statement.V(44, entity.categoryTags)
    }
    statement.h0(45, entity.pushGroup.toLong())
    if (entity.commentatorListJson == null) {
      statement.v0(46)
    } else {
      statement.V(46, entity.commentatorListJson)
    }
    statement.h0(47, entity.lastReadTime)
    statement.h0(48, entity.showContentType.toLong())
    statement.h0(49, entity.resId.toLong())
    statement.h0(50, entity.showFragment.toLong())
    if (entity.areaListJson == null) {
      statement.v0(51)
    } else {
      statement.V(51, entity.areaListJson)
    }
    if (entity.summary == null) {
      statement.v0(52)
    } else {
      statement.V(52, entity.summary)
    }
    // obj_type is what MarkNotReadObjType3Statement and MarkNotReadExceptObjType3Statement split
    // on.
    statement.h0(53, entity.objType)
    if (entity.userContentJson == null) {
      statement.v0(54)
    } else {
      statement.V(54, entity.userContentJson)
    }
    if (entity.electionContentJson == null) {
      statement.v0(55)
    } else {
      statement.V(55, entity.electionContentJson)
    }
    statement.h0(56, entity.aiNewsFlag.toLong())
    if (entity.newsSourceTitle == null) {
      statement.v0(57)
    } else {
      statement.V(57, entity.newsSourceTitle)
    }
    statement.h0(58, entity.dayTime)
    if (entity.description == null) {
      statement.v0(59)
    } else {
      statement.V(59, entity.description)
    }
    statement.h0(60, entity.similarityFlag.toLong())
    statement.h0(61, entity.collectionCount)
    if (entity.needReporting == null) {
      statement.v0(62)
    } else {
      // needReporting is nullable but numeric: when absent it stays NULL, and when present it is
      // widened to a long.
      statement.h0(62, entity.needReporting.toLong())
    }
    statement.h0(63, entity.pushType.toLong())
    if (entity.eventId == null) {
      statement.v0(64)
    } else {
      statement.V(64, entity.eventId)
    }
    if (entity.recommendType == null) {
      statement.v0(65)
    } else {
      statement.V(65, entity.recommendType)
    }
    if (entity.stateName == null) {
      statement.v0(66)
    } else {
      statement.V(66, entity.stateName)
    }
    if (entity.cityName == null) {
      statement.v0(67)
    } else {
      statement.V(67, entity.cityName)
    }
    if (entity.iso == null) {
      statement.v0(68)
    } else {
      statement.V(68, entity.iso)
    }
    // This goes to the nullif(?, 0) placeholder, so an id of 0 becomes NULL in the row.
    statement.h0(69, entity.id.toLong())
    // requestId is the 70th and last placeholder; the SQL count and this index must agree.
    if (entity.requestId == null) {
      statement.v0(70)
    } else {
      statement.V(70, entity.requestId)
    }
  }
}
