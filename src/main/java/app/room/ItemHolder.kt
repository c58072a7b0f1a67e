package app.room

import androidx.sqlite.db.SupportSQLiteProgram

class ItemHolder : SupportSQLiteProgram {
    /**
     * Must be assigned before the first read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var items: ArrayList<Any?>
}
