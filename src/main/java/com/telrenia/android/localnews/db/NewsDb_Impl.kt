/*
 * Builds and opens the app's SQLite database for Room and hands out its DAOs. createOpenHelper
 * wires a RoomOpenHelper delegate that creates all thirty tables from CREATE_TABLES on a fresh
 * file, drops them on a destructive migration and starts the invalidation tracker on each open.
 * TABLES drives dropping, clearing and change tracking, so it and CREATE_TABLES must name the same
 * tables. The DAO getters build their objects on first call and return that same object from then
 * on.
 */
package com.telrenia.android.localnews.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.localnews.db.CityNewsDao
import app.localnews.db.CityNewsDaoImpl
import app.localnews.db.ComicsNewsDao
import app.localnews.db.ComicsNewsDaoImpl
import app.localnews.db.CommentRecordDao
import app.localnews.db.CommentRecordDaoImpl
import app.localnews.db.DetailNewsReqRecordDao
import app.localnews.db.DetailNewsReqRecordDaoImpl
import app.localnews.db.ElectionNewsDao
import app.localnews.db.ElectionNewsDaoImpl
import app.localnews.db.ElectionScheduleDao
import app.localnews.db.ElectionScheduleDaoImpl
import app.localnews.db.FavorNewsDao
import app.localnews.db.FavorNewsDaoImpl
import app.localnews.db.FcmPushDao
import app.localnews.db.FcmPushDaoImpl
import app.localnews.db.FollowNewsDao
import app.localnews.db.FollowNewsDaoImpl
import app.localnews.db.ForyouNewsDao
import app.localnews.db.ForyouNewsDaoImpl
import app.localnews.db.HeadlinesNewsDao
import app.localnews.db.HeadlinesNewsDaoImpl
import app.localnews.db.LocalNewsDao
import app.localnews.db.LocalNewsDaoImpl
import app.localnews.db.LocalPushDao
import app.localnews.db.LocalPushDaoImpl
import app.localnews.db.LocalizationTagNewsDao
import app.localnews.db.LocalizationTagNewsDaoImpl
import app.localnews.db.MediaNewsDaoImpl
import app.localnews.db.MediaNewsV2Dao
import app.localnews.db.NewsMediaDao
import app.localnews.db.NewsMediaDaoImpl
import app.localnews.db.NoticeDao
import app.localnews.db.NoticeDaoImpl
import app.localnews.db.OfflineNewsDao
import app.localnews.db.OfflineNewsDaoImpl
import app.localnews.db.PreferenceNewsDao
import app.localnews.db.PreferenceNewsDaoImpl
import app.localnews.db.PushConfigDao
import app.localnews.db.PushConfigDaoImpl
import app.localnews.db.PushNewsRecordDao
import app.localnews.db.PushNewsRecordDaoImpl
import app.localnews.db.ReadingReportsDao
import app.localnews.db.ReadingReportsDaoImpl
import app.localnews.db.RelateNewsDao
import app.localnews.db.RelateNewsDaoImpl
import app.localnews.db.ResidentPushDao
import app.localnews.db.ResidentPushDaoImpl
import app.localnews.db.SearchNewsDao
import app.localnews.db.SearchNewsDaoImpl
import app.localnews.db.SearchVideoNewsDao
import app.localnews.db.SearchVideoNewsDaoImpl
import app.localnews.db.TopNewsDao
import app.localnews.db.TopNewsDaoImpl
import app.localnews.db.TopicNewsDao
import app.localnews.db.TopicNewsDaoImpl
import app.localnews.db.VideoNewsDao
import app.localnews.db.VideoNewsDaoImpl

/**
 * The Room implementation of [NewsDb], as Room generates it: the schema of version 33, the
 * invalidation tracker over every table and one DAO instance per getter.
 */
class NewsDb_Impl : NewsDb() {
    /**
     * Kotlin's default lazy is synchronized, so each DAO is built once, on the first getter call
     * from any thread, and then reused; every DAO gets this database as its RoomDatabase.
     */
    private val _newsDao by lazy { NewsDatabase(this) }
    private val _newsMediaDao by lazy { NewsMediaDaoImpl(this) }
    private val _noticeDao by lazy { NoticeDaoImpl(this) }
    private val _fcmPushDao by lazy { FcmPushDaoImpl(this) }
    private val _pushConfigDao by lazy { PushConfigDaoImpl(this) }
    private val _pushNewsRecordDao by lazy { PushNewsRecordDaoImpl(this) }
    private val _residentPushDao by lazy { ResidentPushDaoImpl(this) }
    private val _localPushDao by lazy { LocalPushDaoImpl(this) }
    private val _readingReportsDao by lazy { ReadingReportsDaoImpl(this) }
    private val _relateNewsDao by lazy { RelateNewsDaoImpl(this) }
    private val _topNewsDao by lazy { TopNewsDaoImpl(this) }
    private val _topicNewsDao by lazy { TopicNewsDaoImpl(this) }
    private val _headlinesNewsDao by lazy { HeadlinesNewsDaoImpl(this) }
    private val _foryouNewsDao by lazy { ForyouNewsDaoImpl(this) }
    private val _followNewsDao by lazy { FollowNewsDaoImpl(this) }
    private val _localNewsDao by lazy { LocalNewsDaoImpl(this) }
    private val _offlineNewsDao by lazy { OfflineNewsDaoImpl(this) }
    private val _cityNewsDao by lazy { CityNewsDaoImpl(this) }
    private val _videoNewsDao by lazy { VideoNewsDaoImpl(this) }
    /**
     * The object is a MediaNewsDaoImpl, and mediaNewsV2Dao returns it as a MediaNewsV2Dao, so that
     * class has to implement that interface.
     */
    private val _mediaNewsV2Dao by lazy { MediaNewsDaoImpl(this) }
    private val _localizationTagNewsDao by lazy { LocalizationTagNewsDaoImpl(this) }
    private val _comicsNewsDao by lazy { ComicsNewsDaoImpl(this) }
    private val _preferenceNewsDao by lazy { PreferenceNewsDaoImpl(this) }
    private val _searchNewsDao by lazy { SearchNewsDaoImpl(this) }
    private val _searchVideoNewsDao by lazy { SearchVideoNewsDaoImpl(this) }
    private val _commentRecordDao by lazy { CommentRecordDaoImpl(this) }
    private val _detailNewsReqRecordDao by lazy { DetailNewsReqRecordDaoImpl(this) }
    private val _electionNewsDao by lazy { ElectionNewsDaoImpl(this) }
    private val _electionScheduleDao by lazy { ElectionScheduleDaoImpl(this) }
    private val _favorNewsDao by lazy { FavorNewsDaoImpl(this) }

    /**
     * RoomOpenHelper calls this delegate: createAllTables on a fresh file, dropAllTables and then
     * createAllTables on a destructive upgrade, and onOpen on every open. The same hash is passed
     * both as the identity hash and as the legacy hash.
     */
    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val openCallback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(VERSION) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                // Creates the tables in list order; none of the statements declares a foreign key,
                // so the order has no effect.
                CREATE_TABLES.forEach { db.execSQL(it) }
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // Room's bookkeeping row, id 42, holds IDENTITY_HASH, and RoomOpenHelper compares
                // it with the hash it was given each time the file opens. room_master_table is not
                // in TABLES and is never dropped, so INSERT OR REPLACE keeps it at one row after a
                // drop and re-create.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                // Drops only the tables named in TABLES; the backticks keep every name a valid
                // identifier.
                TABLES.forEach { db.execSQL("DROP TABLE IF EXISTS `$it`") }
                // Callbacks hear about the destructive migration only after the tables are gone.
                mCallbacks?.forEach { it.onDestructiveMigration(db) }
            }

            override fun onCreate(db: SupportSQLiteDatabase) {
                // Runs after createAllTables on a fresh database, so callbacks see tables that
                // exist but are empty.
                mCallbacks?.forEach { it.onCreate(db) }
            }

            override fun onOpen(db: SupportSQLiteDatabase) {
                // Stores the opened database for RoomDatabase before the tracker is set up and
                // before the callbacks run.
                mDatabase = db
                // Installs Room's change tracking for the tables passed in
                // createInvalidationTracker; flows such as NewsDatabase.countFlow only re-emit
                // because of it.
                internalInitInvalidationTracker(db)
                mCallbacks?.forEach { it.onOpen(db) }
            }

            // Reports every schema as valid, so after a create or a migration RoomOpenHelper
            // accepts the tables without comparing their columns with CREATE_TABLES.
            override fun onValidateSchema(db: SupportSQLiteDatabase) = RoomOpenHelper.ValidationResult(true, null)
        }, IDENTITY_HASH, IDENTITY_HASH)
        // A null config.name gives an in-memory database under SupportSQLiteOpenHelper; otherwise
        // the file takes that name.
        val sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name)
            .callback(openCallback)
            .build()
        // The factory in the builder configuration picks the open helper that is actually used.
        return config.sqliteOpenHelperFactory.create(sqliteConfig)
    }

    /**
     * The two empty maps mean no shadow tables and no views, so a write to any table in TABLES is
     * reported to observers of that table alone.
     */
    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, HashMap(0), HashMap(0), *TABLES)

    override fun clearAllTables() {
        // Throws on the main thread, because the deletes, the checkpoint and VACUUM all block.
        super.assertNotMainThread()
        // The raw statements go to the writable database, while the begin and end calls go through
        // RoomDatabase. That lets the invalidation tracker sync before the deletes and refresh
        // after them, so observers of every table see the clear.
        val db = super.openHelper.writableDatabase
        try {
            // All deletes share one transaction, so either every table is emptied or none is;
            // room_master_table is outside TABLES, so the identity hash survives.
            super.beginTransaction()
            // DELETE without WHERE removes the rows but keeps each table, so AUTOINCREMENT
            // counters are not reset and new auto ids continue from the old highest.
            TABLES.forEach { db.execSQL("DELETE FROM `$it`") }
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            // The FULL checkpoint writes the WAL back into the main file before VACUUM rebuilds
            // that file to give back freed pages.
            db.query("PRAGMA wal_checkpoint(FULL)").close()
            // SQLite refuses VACUUM inside a transaction, so it is skipped when this call ran
            // nested in an outer one; the deletes then take effect only when that outer
            // transaction commits.
            if (!db.inTransaction()) db.execSQL("VACUUM")
        }
    }

    /**
     * No entity needs a type converter, so Room checks for none.
     */
    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> = HashMap()

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = HashSet()

    /**
     * No auto migrations are declared, so moving from an older version goes through the migrations
     * in the builder configuration or through the destructive path in dropAllTables.
     */
    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> =
        ArrayList()

    /**
     * The news DAO is NewsDatabase, whose queries read the news table created first in
     * CREATE_TABLES.
     */
    override fun newsDao(): NewsDao = _newsDao

    /**
     * Like every getter here, this one returns the single lazily built instance, so each call
     * gives back the same object.
     */
    override fun newsMediaDao(): NewsMediaDao = _newsMediaDao

    override fun noticeDao(): NoticeDao = _noticeDao

    override fun fcmPushDao(): FcmPushDao = _fcmPushDao

    override fun pushConfigDao(): PushConfigDao = _pushConfigDao

    override fun pushNewsRecordDao(): PushNewsRecordDao = _pushNewsRecordDao

    override fun residentPushDao(): ResidentPushDao = _residentPushDao

    override fun localPushDao(): LocalPushDao = _localPushDao

    override fun readingReportsDao(): ReadingReportsDao = _readingReportsDao

    override fun relateNewsDao(): RelateNewsDao = _relateNewsDao

    override fun topNewsDao(): TopNewsDao = _topNewsDao

    override fun topicNewsDao(): TopicNewsDao = _topicNewsDao

    override fun headlinesNewsDao(): HeadlinesNewsDao = _headlinesNewsDao

    override fun foryouNewsDao(): ForyouNewsDao = _foryouNewsDao

    override fun followNewsDao(): FollowNewsDao = _followNewsDao

    override fun localNewsDao(): LocalNewsDao = _localNewsDao

    override fun offlineNewsDao(): OfflineNewsDao = _offlineNewsDao

    override fun cityNewsDao(): CityNewsDao = _cityNewsDao

    override fun videoNewsDao(): VideoNewsDao = _videoNewsDao

    override fun mediaNewsV2Dao(): MediaNewsV2Dao = _mediaNewsV2Dao

    override fun localizationTagNewsDao(): LocalizationTagNewsDao = _localizationTagNewsDao

    override fun comicsNewsDao(): ComicsNewsDao = _comicsNewsDao

    override fun preferenceNewsDao(): PreferenceNewsDao = _preferenceNewsDao

    override fun searchNewsDao(): SearchNewsDao = _searchNewsDao

    override fun searchVideoNewsDao(): SearchVideoNewsDao = _searchVideoNewsDao

    override fun commentRecordDao(): CommentRecordDao = _commentRecordDao

    override fun detailNewsReqRecordDao(): DetailNewsReqRecordDao = _detailNewsReqRecordDao

    override fun electionNewsDao(): ElectionNewsDao = _electionNewsDao

    override fun electionScheduleDao(): ElectionScheduleDao = _electionScheduleDao

    override fun favorNewsDao(): FavorNewsDao = _favorNewsDao

    private companion object {
        /**
         * Handed to RoomOpenHelper; a file stored at a lower version goes through the upgrade path
         * set up in createOpenHelper.
         */
        const val VERSION = 33
        /**
         * Written to room_master_table in createAllTables and checked on every open; a file that
         * holds a different hash at this version fails to open.
         */
        const val IDENTITY_HASH = "77b3e5f5aa48d3800c27e205cd524659"
        /**
         * Drives dropAllTables, clearAllTables and the invalidation tracker. It lists the same
         * thirty tables as CREATE_TABLES, in the same order, and a new table has to be added to
         * both lists.
         */
        val TABLES = arrayOf("news", "news_media", "city_news", "comics_news", "topic_news", "top_news", "video_news", "headlines_news", "local_news", "offline_news", "relate_news", "favor_news", "follow_news", "foryou_news", "preference_news", "local_push", "resident_push", "search_news", "search_video_news", "media_news_v2", "localization_tag_news", "detail_news_req_record", "reading_reports", "comment_record", "push_news_record", "election_news", "election_schedule", "notice", "push_config", "fcm_push")
        /**
         * In news the primary key is the auto id, not news_id, so one news can be stored under
         * several types; this is why NewsDatabase groups by news_id. Most list tables hold only a
         * news_id and an auto id, and NewsDatabase orders lists by that id to keep insertion
         * order. `group` is quoted because GROUP is an SQL keyword. reading_reports allows one row
         * per news_id, and comment_record and push_config allow one row per key pair.
         */
        val CREATE_TABLES = listOf(
            "CREATE TABLE IF NOT EXISTS `news` (`news_id` INTEGER NOT NULL, `title` TEXT, `org_img_url` TEXT, `img_url` TEXT, `content` TEXT, `link_url` TEXT, `author` TEXT, `type` TEXT, `news_type` TEXT, `like_count` INTEGER NOT NULL, `publish_time` INTEGER NOT NULL, `video_id` TEXT, `media_id` INTEGER NOT NULL, `media_name` TEXT, `media_icon_url` TEXT, `followed` INTEGER NOT NULL, `comment_count` INTEGER NOT NULL, `is_read` INTEGER NOT NULL, `is_shown` INTEGER NOT NULL, `media_home_url` TEXT, `content_total_length` INTEGER NOT NULL, `full_content` TEXT, `voice_id` TEXT, `push_shown` INTEGER NOT NULL, `thumbnail_url` TEXT, `topic_id` TEXT, `duplicate_show` INTEGER NOT NULL, `hot_word_flag` INTEGER NOT NULL, `share_count` INTEGER NOT NULL, `is_liked` INTEGER NOT NULL, `read_count` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `tags` TEXT, `category_id` INTEGER NOT NULL, `area_keywords` TEXT, `image_size` TEXT, `hot_comment` TEXT, `is_web_view` INTEGER NOT NULL, `article_tags` TEXT, `cover_list` TEXT, `custom_info` TEXT, `hot_tags` TEXT, `category_tags` TEXT, `push_group` INTEGER NOT NULL, `commentator_list` TEXT, `last_read_time` INTEGER NOT NULL, `content_type` INTEGER NOT NULL, `res_id` INTEGER NOT NULL, `show_fragment` INTEGER NOT NULL, `area_list` TEXT, `summary` TEXT, `obj_type` INTEGER NOT NULL, `user_content` TEXT, `election_content` TEXT, `ai_rewrite_flag` INTEGER NOT NULL, `news_source_title` TEXT, `day_time` INTEGER NOT NULL, `description` TEXT, `similarity_flag` INTEGER NOT NULL, `collection_count` INTEGER NOT NULL, `need_reporting` INTEGER, `push_type` INTEGER NOT NULL, `event_id` TEXT, `recommend_type` TEXT, `state_name` TEXT, `city_name` TEXT, `iso` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `requestId` TEXT)",
            "CREATE TABLE IF NOT EXISTS `news_media` (`media_id` INTEGER NOT NULL, `name` TEXT, `category_top_id` INTEGER NOT NULL, `category_id` INTEGER NOT NULL, `icon_url` TEXT, `home_url` TEXT, `about` TEXT, `contact` TEXT, `order_num` INTEGER NOT NULL, `recommend` INTEGER NOT NULL, `recommend_order_num` INTEGER NOT NULL, `show_flag` INTEGER NOT NULL, `follow` INTEGER NOT NULL, `locale` TEXT, `insert_time` TEXT, `area1` TEXT, `area2` TEXT, `area3` TEXT, `category_recommend` INTEGER NOT NULL, `status` INTEGER NOT NULL, `sequence` INTEGER NOT NULL, `language` TEXT, `media_type` INTEGER NOT NULL, PRIMARY KEY(`media_id`))",
            "CREATE TABLE IF NOT EXISTS `city_news` (`news_id` INTEGER NOT NULL, `city_name` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `comics_news` (`news_id` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `topic_news` (`news_id` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `top_news` (`news_id` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `video_news` (`news_id` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `headlines_news` (`news_id` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `local_news` (`news_id` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `offline_news` (`news_id` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `relate_news` (`news_id` INTEGER NOT NULL, `type` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `favor_news` (`news_id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `follow_news` (`news_id` INTEGER NOT NULL, `media_id` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `foryou_news` (`news_id` INTEGER NOT NULL, `group` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `preference_news` (`news_id` INTEGER NOT NULL, `category_id` INTEGER NOT NULL, `category_name` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `local_push` (`news_id` INTEGER NOT NULL, `push_type` INTEGER NOT NULL, `push_shown` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `resident_push` (`news_id` INTEGER NOT NULL, `push_shown` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `search_news` (`news_id` INTEGER NOT NULL, `search_key` TEXT, `link_url` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `search_video_news` (`news_id` INTEGER NOT NULL, `search_key` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `media_news_v2` (`news_id` INTEGER NOT NULL, `media_id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `localization_tag_news` (`news_id` INTEGER NOT NULL, `tag_id` TEXT, `recommend` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `detail_news_req_record` (`news_id` INTEGER NOT NULL, `detail_news_id` INTEGER NOT NULL, `type` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `reading_reports` (`news_id` INTEGER NOT NULL, PRIMARY KEY(`news_id`))",
            "CREATE TABLE IF NOT EXISTS `comment_record` (`news_id` INTEGER NOT NULL, `recommend_id` INTEGER NOT NULL, `reply_id` INTEGER NOT NULL, `show` INTEGER NOT NULL, `like` INTEGER NOT NULL, PRIMARY KEY(`recommend_id`, `reply_id`))",
            "CREATE TABLE IF NOT EXISTS `push_news_record` (`news_id` INTEGER NOT NULL, `title` TEXT NOT NULL, `content` TEXT NOT NULL, `img_url` TEXT, `comment_count` INTEGER NOT NULL, `news_type` TEXT, `type` TEXT, `push_show_time` INTEGER NOT NULL, `badge_shown` INTEGER NOT NULL, `obj_type` INTEGER NOT NULL, `media_name` TEXT, `like_count` TEXT, `read_count` TEXT, `user_content` TEXT, `election_content` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `election_news` (`news_id` INTEGER NOT NULL, `status` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `election_schedule` (`id` INTEGER NOT NULL, `special_id` TEXT, `subscription` INTEGER NOT NULL, `subscription_type` INTEGER NOT NULL, `system_calendar_id` INTEGER NOT NULL, `insert_time` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `notice` (`id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `obj_type` INTEGER NOT NULL, `news_id` INTEGER NOT NULL, `comment_id` INTEGER NOT NULL, `reply_id` INTEGER NOT NULL, `is_open_notify` INTEGER NOT NULL, `has_user_name` INTEGER NOT NULL, `name_as_avatar` TEXT, `status` INTEGER NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `push_config` (`push_type` INTEGER NOT NULL, `language` TEXT NOT NULL, `screen_status` INTEGER NOT NULL, `need_sound` INTEGER NOT NULL, `need_vibrate` INTEGER NOT NULL, `light_screen` INTEGER NOT NULL, `pre_load_ads` INTEGER NOT NULL, `use_ac` INTEGER NOT NULL, `show_expire` INTEGER NOT NULL, `first_day_show` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `mask_return_key` INTEGER NOT NULL, `close_pop_window` INTEGER NOT NULL, `langscape_display` INTEGER NOT NULL, `reception_display` INTEGER NOT NULL, PRIMARY KEY(`push_type`, `language`))",
            "CREATE TABLE IF NOT EXISTS `fcm_push` (`push_id` TEXT NOT NULL, `notice_type` TEXT NOT NULL, `news_id` TEXT NOT NULL, `title` TEXT NOT NULL, `content` TEXT NOT NULL, `img_url` TEXT NOT NULL, `media_id` TEXT NOT NULL, `media_name` TEXT NOT NULL, `news_type` TEXT NOT NULL, `comment_count` INTEGER NOT NULL, `like_count` TEXT NOT NULL, `read_count` TEXT NOT NULL, `obj_type` TEXT NOT NULL, `user_content` TEXT NOT NULL, `election_content` TEXT NOT NULL, `res_id` INTEGER NOT NULL, `group` TEXT NOT NULL, `day_time` INTEGER NOT NULL, `jump_pape` TEXT NOT NULL, `data_id` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `config` TEXT NOT NULL, `news_list` TEXT NOT NULL, `screen_status` INTEGER NOT NULL, `show_expire` INTEGER NOT NULL, `news_event` TEXT NOT NULL, `recommend_type` TEXT NOT NULL, `state_name` TEXT NOT NULL, `city_name` TEXT NOT NULL, `iso` TEXT NOT NULL, PRIMARY KEY(`push_id`))"
        )
    }
}
