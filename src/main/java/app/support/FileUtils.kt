/*
 * Provides file helpers: a depth-first recursive directory delete, and a reader that loads the
 * bundled "category" asset as UTF-8 text through the application context.
 */
package app.support

import com.telrenia.android.localnews.NewsApplication
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.Charset

object FileUtils {
    /**
     * Only the result of the final delete is returned. Failures on children are ignored, but any
     * child that remains makes the top-level delete return false.
     */
    fun deleteRecursively(directory: File): Boolean {
        if (directory.exists()) {
            val children: Array<File> = directory.listFiles()
            for (child in children) {
                if (child.isDirectory) {
                    deleteRecursively(child)
                } else {
                    child.delete()
                }
            }
        }
        return directory.delete()
    }

    fun readCategoryAsset(): String? {
        var bufferedReader: BufferedReader? = null
        try {
            val assets = NewsApplication.INSTANCE.applicationContext.assets;
            bufferedReader = BufferedReader(
                InputStreamReader(assets.open("category"), Charset.forName("UTF-8"))
            )
            val builder = StringBuilder()
            var str: String
            // readLine returns null at end of stream, which ends the loop. The "" stored by the
            // also block is never appended.
            while ((bufferedReader.readLine().also { str = it ?: "" }) != null) {
                builder.append(str).append("\n")
            }
            // The trailing newline is dropped, so lines "a" and "b" build "a\nb\n" and return
            // "a\nb". An empty asset returns null.
            return if (!builder.isEmpty()) builder.substring(0, builder.length - 1) else null
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                bufferedReader?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return null
    }
}
