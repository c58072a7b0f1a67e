/*
 * Finds a cursor column index by name. It tries the plain name first, then the backtick-quoted
 * name, and on API level 25 or lower a name carrying a table prefix. When all of these fail it
 * throws IllegalArgumentException listing the cursor's columns.
 */
package app.db

import android.database.Cursor
import android.os.Build

fun getColumnIndexOrThrow(c: Cursor, name: String): Int {
    var index = c.getColumnIndex(name)
    if (index < 0) {
        index = c.getColumnIndex("`$name`")
    }
    // Takes the first column ending in ".name", or starting with a backtick and ending in
    // ".name`". For example, with name id the column user.id matches.
    if (index < 0 && Build.VERSION.SDK_INT <= 25 && name.isNotEmpty()) {
        var idx = 0
        findIndex@ for (columnName in c.columnNames) {
            // Counts every column, so currentIdx stays the column's position even for names too
            // short to match.
            val currentIdx = idx++
            if (columnName.length >= name.length + 2) {
                // Code below aims to check "columnName" has the pattern "[table].[name]" or "`[table].[name]`".
                if (columnName.endsWith(".$name")
                    || columnName[0] == '`' && columnName.endsWith(".$name`")
                ) {
                    index = currentIdx
                    break@findIndex
                }
            }
        }
    }

    if (index >= 0) {
        return index
    }

    var availableColumns: String
    try {
        availableColumns = c.columnNames.joinToString()
    } catch (e: Exception) {
        // Just in case, we catch any exception when reporting available columns.
        availableColumns = "unknown"
    }
    throw IllegalArgumentException("column '$name' does not exist. " +
            "Available columns: $availableColumns")
}
