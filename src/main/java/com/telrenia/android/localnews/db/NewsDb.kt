package com.telrenia.android.localnews.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import dao.ArticleCacheDao
import dao.ArticleDetailDao
import dao.BookmarkDao
import dao.CategoryDao
import dao.ChannelDao
import dao.CommentDao
import dao.ConfigCacheDao
import dao.ConfigDao
import dao.FavoriteDao
import app.localnews.db.FcmPushDao
import app.localnews.db.FollowNewsDao
import app.localnews.db.ForyouNewsDao
import app.localnews.db.HeadlinesNewsDao
import dao.HistoryDao
import dao.LikeDao
import app.localnews.db.LocalNewsDao
import app.localnews.db.LocalPushDao
import app.localnews.db.MediaNewsV2Dao
import com.telrenia.android.localnews.db.NewsDao
import app.localnews.db.NewsMigrations
import app.localnews.db.NoticeDao
import app.localnews.db.PushConfigDao
import app.localnews.db.ReadingReportsDao
import app.localnews.db.RelateNewsDao
import app.localnews.db.ResidentPushDao
import dao.SyncDao
import app.localnews.db.TopNewsDao2
import dao.UserDao
import app.localnews.db.VideoNewsDao
import ur.a_2
import ur.f_2
import app.localnews.db.LocalizationTagNewsDao
import app.localnews.db.TopicNewsDao

/**
 * The single Room database, "news.db", and its DAO accessors.
 */
abstract class NewsDb : RoomDatabase() {

    abstract fun getAdDao(): NewsDao

    abstract fun getNoticeDao(): NoticeDao

    abstract fun getPushDao(): FcmPushDao

    abstract fun getConfigDao(): ConfigDao

    abstract fun getUserDao(): UserDao

    abstract fun getTagDao(): PushConfigDao

    abstract fun getCommentDao(): CommentDao

    abstract fun getLikeDao(): LikeDao

    abstract fun getShareDao(): ReadingReportsDao

    abstract fun getPlayDao(): RelateNewsDao

    abstract fun getResidentPushDao(): ResidentPushDao

    abstract fun getCacheDao(): ConfigCacheDao

    abstract fun getSyncDao(): SyncDao

    abstract fun getLogDao(): TopNewsDao2

    abstract fun getMetaDao(): TopicNewsDao

    abstract fun getSubscribeDao(): HeadlinesNewsDao

    abstract fun getWeatherDao(): MediaNewsV2Dao

    abstract fun getLocalNewsDao(): LocalizationTagNewsDao

    abstract fun getSearchDao(): ForyouNewsDao

    abstract fun getReadDao(): FollowNewsDao

    abstract fun getExtraDao(): VideoNewsDao

    abstract fun getArticleDao(): ArticleCacheDao

    abstract fun getArticleDetailDao(): ArticleDetailDao

    abstract fun getBookmarkDao(): BookmarkDao

    abstract fun getChannelDao(): ChannelDao

    abstract fun getCategoryDao(): CategoryDao

    abstract fun getFavoriteDao(): FavoriteDao

    abstract fun getHistoryDao(): HistoryDao

    abstract fun getTopicDao(): LocalNewsDao

    abstract fun getVideoDao(): LocalPushDao

    companion object {

        @Volatile
        private var INSTANCE: NewsDb? = null

        /**
         * When an instance is already cached, it is returned without locking. Otherwise the
         * database is built while holding the companion's lock and published through the volatile
         * field.
         */
        fun getInstance(context: Context): NewsDb {
            // The return inside run exits getInstance directly with the synchronized block's
            // result.
            return INSTANCE ?: kotlin.run {
                return synchronized(this) {
                    // Only the listed version steps are migrated explicitly. Any other version
                    // change falls back to destructive migration, which drops and recreates the
                    // tables and loses stored data.
                    val instance = Room.databaseBuilder(context,
                        NewsDb::class.java,
                        "news.db")
                        .addMigrations(NewsMigrations.Migration2to3,
                            NewsMigrations.Migration6to7,
                            NewsMigrations.Migration10to11,
                            NewsMigrations.Migration12to13,
                            NewsMigrations.Migration22to23)
                        .fallbackToDestructiveMigration()
                        .build()
                    INSTANCE = instance
                    instance
                }
            }
        }

        val ioScope: a_2 = f_2.a()
    }
}
