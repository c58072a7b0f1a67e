/*
 * Declares the app's Room database, news.db, with one abstract accessor per DAO for Room to
 * implement. The companion object hands out a single lazily built instance through double-checked
 * locking, and it registers the listed schema migrations before building. It also holds a
 * process-wide IO coroutine scope and one ReentrantLock that news writes share, so a save that
 * looks up and then stores does not interleave with another.
 */
package com.telrenia.android.localnews.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.localnews.db.AddDuplicateShowMigration
import app.localnews.db.AddImageSizeMigration
import app.localnews.db.CityNewsDao
import app.localnews.db.ComicsNewsDao
import app.localnews.db.CommentRecordDao
import app.localnews.db.CreateRecordTablesMigration
import app.localnews.db.DetailNewsReqRecordDao
import app.localnews.db.ElectionNewsDao
import app.localnews.db.ElectionScheduleDao
import app.localnews.db.FavorNewsDao
import app.localnews.db.FcmPushDao
import app.localnews.db.FollowNewsDao
import app.localnews.db.ForyouNewsDao
import app.localnews.db.HeadlinesNewsDao
import app.localnews.db.LocalNewsDao
import app.localnews.db.LocalPushDao
import app.localnews.db.LocalizationTagNewsDao
import app.localnews.db.MediaNewsV2Dao
import app.localnews.db.Migration11To12
import app.localnews.db.Migration13To14
import app.localnews.db.Migration16To17
import app.localnews.db.Migration4To5
import app.localnews.db.Migration5To6
import app.localnews.db.Migration7To8
import app.localnews.db.NewsMediaAreaMigration
import app.localnews.db.NewsMediaDao
import app.localnews.db.NewsMigration24To25
import app.localnews.db.NewsMigration32To33
import app.localnews.db.NewsMigrations
import app.localnews.db.NoticeDao
import app.localnews.db.OfflineNewsDao
import app.localnews.db.PreferenceNewsDao
import app.localnews.db.PushConfigDao
import app.localnews.db.PushNewsRecordDao
import app.localnews.db.ReadingReportsDao
import app.localnews.db.RelateNewsDao
import app.localnews.db.ResidentPushDao
import app.localnews.db.SearchNewsDao
import app.localnews.db.SearchVideoNewsDao
import app.localnews.db.TopNewsDao
import app.localnews.db.TopicMigration
import app.localnews.db.TopicNewsDao
import app.localnews.db.VideoNewsDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import java.util.concurrent.locks.ReentrantLock

abstract class NewsDb : RoomDatabase() {

    /**
     * NewsDao comes from this package, unlike the other DAOs, which are imported from
     * app.localnews.db.
     */
    abstract fun newsDao(): NewsDao

    abstract fun newsMediaDao(): NewsMediaDao

    abstract fun noticeDao(): NoticeDao

    abstract fun fcmPushDao(): FcmPushDao

    abstract fun pushConfigDao(): PushConfigDao

    abstract fun pushNewsRecordDao(): PushNewsRecordDao

    abstract fun residentPushDao(): ResidentPushDao

    abstract fun localPushDao(): LocalPushDao

    abstract fun readingReportsDao(): ReadingReportsDao

    abstract fun relateNewsDao(): RelateNewsDao

    abstract fun topNewsDao(): TopNewsDao

    abstract fun topicNewsDao(): TopicNewsDao

    abstract fun headlinesNewsDao(): HeadlinesNewsDao

    abstract fun foryouNewsDao(): ForyouNewsDao

    abstract fun followNewsDao(): FollowNewsDao

    abstract fun localNewsDao(): LocalNewsDao

    abstract fun offlineNewsDao(): OfflineNewsDao

    abstract fun cityNewsDao(): CityNewsDao

    abstract fun videoNewsDao(): VideoNewsDao

    abstract fun mediaNewsV2Dao(): MediaNewsV2Dao

    abstract fun localizationTagNewsDao(): LocalizationTagNewsDao

    abstract fun comicsNewsDao(): ComicsNewsDao

    abstract fun preferenceNewsDao(): PreferenceNewsDao

    abstract fun searchNewsDao(): SearchNewsDao

    abstract fun searchVideoNewsDao(): SearchVideoNewsDao

    abstract fun commentRecordDao(): CommentRecordDao

    abstract fun detailNewsReqRecordDao(): DetailNewsReqRecordDao

    abstract fun electionNewsDao(): ElectionNewsDao

    abstract fun electionScheduleDao(): ElectionScheduleDao

    abstract fun favorNewsDao(): FavorNewsDao

    companion object {

        /**
         * Volatile makes the write to INSTANCE inside the lock visible to the unlocked fast-path
         * read in getInstance.
         */
        @Volatile
        private var INSTANCE: NewsDb? = null

        /**
         * The first call builds the database, and every later call returns that same object. Any
         * context passed after the first build is ignored.
         */
        fun getInstance(context: Context): NewsDb {
            // Fast path: once INSTANCE is set, no lock is taken.
            return INSTANCE ?: kotlin.run {
                // The lock is the companion object. The second INSTANCE check inside it stops two
                // threads that both missed the fast path from each building a database. The return
                // exits getInstance directly from the run block.
                return synchronized(this) {
                    // A version step with no migration here falls back to destructive migration,
                    // which drops and recreates the tables and loses stored data.
                    val instance = INSTANCE ?: Room.databaseBuilder(context,
                        NewsDb::class.java,
                        "news.db")
                        .addMigrations(NewsMigrations.migration2To3,
                            NewsMediaAreaMigration(),
                            Migration4To5(),
                            Migration5To6(),
                            NewsMigrations.migration6To7,
                            Migration7To8(),
                            TopicMigration(),
                            AddDuplicateShowMigration(),
                            NewsMigrations.migration10To11,
                            Migration11To12(),
                            NewsMigrations.migration12To13,
                            Migration13To14(),
                            AddImageSizeMigration(),
                            CreateRecordTablesMigration(),
                            Migration16To17(),
                            NewsMigrations.migration22To23,
                            NewsMigration24To25(),
                            NewsMigration32To33())
                        .fallbackToDestructiveMigration()
                        .build()
                    // INSTANCE is assigned only after build() returns, so readers see either null
                    // or a fully built database.
                    INSTANCE = instance
                    instance
                }
            }
        }

        /**
         * The scope is created once with the companion and is not cancelled anywhere in this
         * class, so coroutines launched on it are not tied to any screen's lifetime.
         */
        val ioScope: CoroutineScope = CoroutineScope(Dispatchers.IO)

        /**
         * There is one lock per process, and repository() returns this same object on every call.
         * Because the lock is reentrant, a thread that already holds it can lock it again, but
         * every lock must be matched by an unlock.
         */
        private val saveLock = ReentrantLock()

        /** The lock that news writes (NewsDao.insertOrUpdate) hold while they look up and store. */
        fun repository(): ReentrantLock = saveLock
    }
}
