package app.room

import sqlite.SupportSQLiteProgram

class ItemHolder : SupportSQLiteProgram {
    /**
     * Must be assigned before the first read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var items: ArrayList<Any?>
}
