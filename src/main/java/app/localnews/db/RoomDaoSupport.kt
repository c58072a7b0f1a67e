package app.localnews.db

import android.database.Cursor
import app.db.appendPlaceholders
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteStatement
import com.telrenia.android.localnews.db.NewsDatabase
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.model.News
import java.util.concurrent.Callable

/*
 * The steps the DAO implementations share, as Room generates them: a query with bound arguments
 * read on Room's executor, a statement run in a transaction, and a batch insert.
 */

internal fun SupportSQLiteProgram.bindAll(args: Array<out Any?>) {
    args.forEachIndexed { i, arg ->
        when (arg) {
            null -> bindNull(i + 1)
            is String -> bindString(i + 1, arg)
            is Boolean -> bindLong(i + 1, if (arg) 1L else 0L)
            is Number -> bindLong(i + 1, arg.toLong())
            else -> bindString(i + 1, arg.toString())
        }
    }
}

/** "?,?,?" for count arguments, for an IN list. */
internal fun placeholders(count: Int): String = StringBuilder().apply { appendPlaceholders(count) }.toString()

internal fun RoomDatabase.acquireQuery(sql: String, args: Array<out Any?>): RoomSQLiteQuery =
    RoomSQLiteQuery.acquire(sql, args.size).also { it.bindAll(args) }

/** Reads the rows of a query on the calling thread. */
internal fun <T> RoomDatabase.queryNow(sql: String, vararg args: Any?, row: (Cursor) -> T): List<T> {
    assertNotSuspendingTransaction()
    val query = acquireQuery(sql, args)
    val cursor = query(this, query, false, null)
    try {
        val result = ArrayList<T>(cursor.count)
        while (cursor.moveToNext()) result.add(row(cursor))
        return result
    } finally {
        cursor.close()
        query.release()
    }
}

internal suspend fun <T> RoomDatabase.queryRows(sql: String, vararg args: Any?, row: (Cursor) -> T): List<T> =
    CoroutinesRoom.execute(this, false, createCancellationSignal(), Callable { queryNow(sql, *args, row = row) })

/** Runs one write statement in a transaction and returns the number of rows it changed. */
internal suspend fun RoomDatabase.write(sql: String, vararg args: Any?): Int =
    CoroutinesRoom.execute(this, true, Callable {
        val statement = compileStatement(sql)
        statement.bindAll(args)
        beginTransaction()
        try {
            statement.executeUpdateDelete().also { setTransactionSuccessful() }
        } finally {
            endTransaction()
            statement.close()
        }
    })

internal suspend fun <T> RoomDatabase.insertAll(adapter: EntityInsertionAdapter<T>, items: Iterable<T>) {
    CoroutinesRoom.execute(this, true, Callable {
        beginTransaction()
        try {
            adapter.insert(items)
            setTransactionSuccessful()
        } finally {
            endTransaction()
        }
    })
}

internal suspend fun <T> RoomDatabase.insertOne(adapter: EntityInsertionAdapter<T>, item: T): Long =
    CoroutinesRoom.execute(this, true, Callable {
        beginTransaction()
        try {
            adapter.insertAndReturnId(item).also { setTransactionSuccessful() }
        } finally {
            endTransaction()
        }
    })

internal fun Cursor.long(name: String): Long = getLong(getColumnIndexOrThrow(name))
internal fun Cursor.int(name: String): Int = getInt(getColumnIndexOrThrow(name))
internal fun Cursor.string(name: String): String? = getColumnIndexOrThrow(name).let { if (isNull(it)) null else getString(it) }

/** An insertion adapter for sql whose placeholders take the values bind lists, in order. */
internal fun <T> RoomDatabase.insertionAdapter(sql: String, bind: (T) -> Array<Any?>): EntityInsertionAdapter<T> =
    object : EntityInsertionAdapter<T>(this) {
        override fun createQuery() = sql

        override fun bind(statement: SupportSQLiteStatement, entity: T) = statement.bindAll(bind(entity))
    }

/** News rows of a query that selects `news.*`, read through the news DAO's row mapping. */
internal suspend fun RoomDatabase.queryNews(sql: String, vararg args: Any?): List<News> =
    CoroutinesRoom.execute(this, false, createCancellationSignal(),
        NewsCursorLoader((this as NewsDb).newsDao() as NewsDatabase, acquireQuery(sql, args)))

internal fun RoomDatabase.queryNewsNow(sql: String, vararg args: Any?): List<News> {
    assertNotSuspendingTransaction()
    return NewsCursorLoader((this as NewsDb).newsDao() as NewsDatabase, acquireQuery(sql, args)).call()
}
