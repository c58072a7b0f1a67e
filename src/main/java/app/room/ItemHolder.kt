/*
 * SupportSQLiteProgram that records bound values in a list by position instead of binding them.
 */
package app.room

import androidx.sqlite.db.SupportSQLiteProgram

class ItemHolder : SupportSQLiteProgram {
    /**
     * Must be assigned before any bind or clearBindings call, or the lateinit read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var items: ArrayList<Any?>

    override fun bindNull(index: Int) = save(index, null)

    override fun bindLong(index: Int, value: Long) = save(index, value)

    override fun bindDouble(index: Int, value: Double) = save(index, value)

    override fun bindString(index: Int, value: String) = save(index, value)

    override fun bindBlob(index: Int, value: ByteArray) = save(index, value)

    override fun clearBindings() = items.clear()

    override fun close() {}

    // Bind indexes start at 1; the list grows with nulls up to the index.
    private fun save(index: Int, value: Any?) {
        // With two items, bindLong(4, 7) pads to size 4 and sets items[3] to 7, leaving items[2]
        // null; index 0 throws IndexOutOfBoundsException.
        while (items.size < index) items.add(null)
        items[index - 1] = value
    }
}
