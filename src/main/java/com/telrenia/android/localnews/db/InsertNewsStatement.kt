/*
 * Writes one News object into the news table as a single INSERT OR REPLACE row, for use through
 * Room's EntityInsertionAdapter. Room takes the SQL from createQuery and calls bind for each
 * entity before executing it, so every insert fills all 70 placeholders from the same News fields.
 * Nullable text fields become SQL NULL rather than empty strings, and numeric fields are stored as
 * 64-bit integers. A row that conflicts with an existing key replaces that row instead of failing.
 */
package com.telrenia.android.localnews.db

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

import com.telrenia.android.localnews.model.News

/**
 * Writes one News as a full row. The 70 column names and 70 placeholders must stay in the same
 * order as the indexes used in bind.
 */
class InsertNewsStatement(__db: RoomDatabase) : EntityInsertionAdapter<News>(__db) {
  /**
   * In SQLite, OR REPLACE deletes any row whose unique key collides and then inserts the new one.
   * Because bind fills every column, the stored row comes entirely from the new News, including
   * is_read, push_shown or last_read_time values that the update statements may have changed
   * earlier.
   */
  public override fun createQuery(): String = "INSERT OR REPLACE INTO `news` (`news_id`,`title`,`org_img_url`,`img_url`,`content`,`link_url`,`author`,`type`,`news_type`,`like_count`,`publish_time`,`video_id`,`media_id`,`media_name`,`media_icon_url`,`followed`,`comment_count`,`is_read`,`is_shown`,`media_home_url`,`content_total_length`,`full_content`,`voice_id`,`push_shown`,`thumbnail_url`,`topic_id`,`duplicate_show`,`hot_word_flag`,`share_count`,`is_liked`,`read_count`,`create_time`,`update_time`,`tags`,`category_id`,`area_keywords`,`image_size`,`hot_comment`,`is_web_view`,`article_tags`,`cover_list`,`custom_info`,`hot_tags`,`category_tags`,`push_group`,`commentator_list`,`last_read_time`,`content_type`,`res_id`,`show_fragment`,`area_list`,`summary`,`obj_type`,`user_content`,`election_content`,`ai_rewrite_flag`,`news_source_title`,`day_time`,`description`,`similarity_flag`,`collection_count`,`need_reporting`,`push_type`,`event_id`,`recommend_type`,`state_name`,`city_name`,`iso`,`id`,`requestId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?)"

  /**
   * Indexes are 1-based and follow the column list in createQuery. Each nullable text field is
   * checked first and bound as NULL when absent, so a null title is stored as NULL and not as an
   * empty string. Numeric fields go through toLong because bindLong is the only integer binder on
   * SupportSQLiteStatement.
   */
  public override fun bind(statement: SupportSQLiteStatement, entity: News) {
    statement.bindLong(1, entity.newsId)
    if (entity.title == null) {
      statement.bindNull(2)
    } else {
      statement.bindString(2, entity.title!!)
    }
    if (entity.orgImgUrl == null) {
      statement.bindNull(3)
    } else {
      statement.bindString(3, entity.orgImgUrl!!)
    }
    if (entity.imgUrl == null) {
      statement.bindNull(4)
    } else {
      statement.bindString(4, entity.imgUrl!!)
    }
    if (entity.content == null) {
      statement.bindNull(5)
    } else {
      statement.bindString(5, entity.content!!)
    }
    if (entity.linkUrl == null) {
      statement.bindNull(6)
    } else {
      statement.bindString(6, entity.linkUrl!!)
    }
    if (entity.author == null) {
      statement.bindNull(7)
    } else {
      statement.bindString(7, entity.author!!)
    }
    if (entity.type == null) {
      statement.bindNull(8)
    } else {
      statement.bindString(8, entity.type!!)
    }
    if (entity.newsType == null) {
      statement.bindNull(9)
    } else {
      statement.bindString(9, entity.newsType!!)
    }
    statement.bindLong(10, entity.likeCount.toLong())
    statement.bindLong(11, entity.publishTime.toLong())
    if (entity.videoId == null) {
      statement.bindNull(12)
    } else {
      statement.bindString(12, entity.videoId!!)
    }
    statement.bindLong(13, entity.mediaId.toLong())
    if (entity.mediaName == null) {
      statement.bindNull(14)
    } else {
      statement.bindString(14, entity.mediaName!!)
    }
    if (entity.mediaIconUrl == null) {
      statement.bindNull(15)
    } else {
      statement.bindString(15, entity.mediaIconUrl!!)
    }
    statement.bindLong(16, entity.followed.toLong())
    statement.bindLong(17, entity.commentCount.toLong())
    statement.bindLong(18, entity.isRead.toLong())
    statement.bindLong(19, entity.isShown.toLong())
    if (entity.mediaHomeUrl == null) {
      statement.bindNull(20)
    } else {
      statement.bindString(20, entity.mediaHomeUrl!!)
    }
    // contentLength fills content_total_length, the 21st column. The property name and the column
    // name differ here, so match by index, not by name, when editing.
    statement.bindLong(21, entity.contentLength.toLong())
    if (entity.fullContent == null) {
      statement.bindNull(22)
    } else {
      statement.bindString(22, entity.fullContent!!)
    }
    if (entity.voiceId == null) {
      statement.bindNull(23)
    } else {
      statement.bindString(23, entity.voiceId!!)
    }
    statement.bindLong(24, entity.pushShown.toLong())
    if (entity.thumbnailUrl == null) {
      statement.bindNull(25)
    } else {
      statement.bindString(25, entity.thumbnailUrl!!)
    }
    if (entity.topicId == null) {
      statement.bindNull(26)
    } else {
      statement.bindString(26, entity.topicId!!)
    }
    statement.bindLong(27, entity.duplicateShow.toLong())
    statement.bindLong(28, entity.hotWordFlag.toLong())
    statement.bindLong(29, entity.shareCount.toLong())
    statement.bindLong(30, entity.isLiked.toLong())
    statement.bindLong(31, entity.readCount.toLong())
    // createTime and updateTime are bound without conversion because bindLong accepts them
    // directly, so they already hold Long values.
    statement.bindLong(32, entity.createTime)
    statement.bindLong(33, entity.updateTime)
    if (entity.tags == null) {
      statement.bindNull(34)
    } else {
      statement.bindString(34, entity.tags!!)
    }
    statement.bindLong(35, entity.categoryId.toLong())
    if (entity.areaKeywords == null) {
      statement.bindNull(36)
    } else {
      statement.bindString(36, entity.areaKeywords!!)
    }
    if (entity.imageSize == null) {
      statement.bindNull(37)
    } else {
      statement.bindString(37, entity.imageSize!!)
    }
    // hotCommentJson and the other Json fields below are stored as the strings they already hold.
    // bind does no serialization of its own.
    if (entity.hotCommentJson == null) {
      statement.bindNull(38)
    } else {
      statement.bindString(38, entity.hotCommentJson!!)
    }
    statement.bindLong(39, entity.isWebView.toLong())
    // articleTag is written to the article_tags column, index 40.
    if (entity.articleTag == null) {
      statement.bindNull(40)
    } else {
      statement.bindString(40, entity.articleTag!!)
    }
    if (entity.coverListJson == null) {
      statement.bindNull(41)
    } else {
      statement.bindString(41, entity.coverListJson!!)
    }
    if (entity.customInfoJson == null) {
      statement.bindNull(42)
    } else {
      statement.bindString(42, entity.customInfoJson!!)
    }
    if (entity.hotTags == null) {
      statement.bindNull(43)
    } else {
      statement.bindString(43, entity.hotTags!!)
    }
    if (entity.categoryTags == null) {
      statement.bindNull(44)
    } else {
      statement.bindString(44, entity.categoryTags!!)
    }
    statement.bindLong(45, entity.pushGroup.toLong())
    if (entity.commentatorListJson == null) {
      statement.bindNull(46)
    } else {
      statement.bindString(46, entity.commentatorListJson!!)
    }
    statement.bindLong(47, entity.lastReadTime)
    // showContentType goes to the content_type column, index 48.
    statement.bindLong(48, entity.showContentType.toLong())
    statement.bindLong(49, entity.resId.toLong())
    statement.bindLong(50, entity.showFragment.toLong())
    if (entity.areaListJson == null) {
      statement.bindNull(51)
    } else {
      statement.bindString(51, entity.areaListJson!!)
    }
    if (entity.summary == null) {
      statement.bindNull(52)
    } else {
      statement.bindString(52, entity.summary!!)
    }
    statement.bindLong(53, entity.objType.toLong())
    if (entity.userContentJson == null) {
      statement.bindNull(54)
    } else {
      statement.bindString(54, entity.userContentJson!!)
    }
    if (entity.electionContentJson == null) {
      statement.bindNull(55)
    } else {
      statement.bindString(55, entity.electionContentJson!!)
    }
    // aiNewsFlag is written to the ai_rewrite_flag column, index 56.
    statement.bindLong(56, entity.aiNewsFlag.toLong())
    if (entity.newsSourceTitle == null) {
      statement.bindNull(57)
    } else {
      statement.bindString(57, entity.newsSourceTitle!!)
    }
    statement.bindLong(58, entity.dayTime)
    if (entity.description == null) {
      statement.bindNull(59)
    } else {
      statement.bindString(59, entity.description!!)
    }
    statement.bindLong(60, entity.similarityFlag.toLong())
    statement.bindLong(61, entity.collectionCount.toLong())
    // needReporting is the only nullable numeric field, so it gets the same null check as the text
    // fields. When missing it is stored as NULL rather than 0.
    if (entity.needReporting == null) {
      statement.bindNull(62)
    } else {
      statement.bindLong(62, entity.needReporting!!.toLong())
    }
    statement.bindLong(63, entity.pushType.toLong())
    if (entity.eventId == null) {
      statement.bindNull(64)
    } else {
      statement.bindString(64, entity.eventId!!)
    }
    if (entity.recommendType == null) {
      statement.bindNull(65)
    } else {
      statement.bindString(65, entity.recommendType!!)
    }
    if (entity.stateName == null) {
      statement.bindNull(66)
    } else {
      statement.bindString(66, entity.stateName!!)
    }
    if (entity.cityName == null) {
      statement.bindNull(67)
    } else {
      statement.bindString(67, entity.cityName!!)
    }
    if (entity.iso == null) {
      statement.bindNull(68)
    } else {
      statement.bindString(68, entity.iso!!)
    }
    // id feeds the nullif(?, 0) placeholder at index 69. A News whose id is 0 reaches the table as
    // NULL, while an id of 5 is stored as 5.
    statement.bindLong(69, entity.id.toLong())
    // requestId is the last column, index 70. A new field needs a column name, a placeholder and a
    // bind call at index 71, added together so the three stay aligned.
    if (entity.requestId == null) {
      statement.bindNull(70)
    } else {
      statement.bindString(70, entity.requestId!!)
    }
  }
}
