package app.support

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.bumptech.glide.Glide
import com.localnews.android.telrenia.kr.R
import java.io.File

/** Blocking bitmap loads through Glide (call them off the main thread) and picture compression. */
object BitmapLoader {
    /** The folder a picture was last saved to, from its "Android" part on. */
    var androidPath = ""

    /** The picture at url at about width x height, or null when it cannot be loaded. */
    fun loadBitmap(context: Context, url: String?, width: Int, height: Int): Bitmap? {
        return try {
            Glide.with(context).asBitmap().load(url).submit(width, height).get()
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    fun load(context: Context, url: String?, width: Int, height: Int) = loadBitmap(context, url, width, height)

    /** The hot-push icon, shown where a news cover could not be loaded. */
    fun loadPlaceholder(context: Context): Bitmap? {
        return try {
            Glide.with(context).asBitmap().load(R.drawable.ic_hot_push).submit().get()
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    /** Scales the picture at uri to fit width x height and writes it to file at the given quality. */
    fun compressToFile(context: Context, uri: Uri, width: Int, height: Int, quality: Int, file: File) {
        val bitmap = Glide.with(context).asBitmap().load(uri).submit(width, height).get()
        val format = when (file.extension.lowercase()) {
            "png" -> Bitmap.CompressFormat.PNG
            "webp" -> Bitmap.CompressFormat.WEBP
            else -> Bitmap.CompressFormat.JPEG
        }
        file.outputStream().use { bitmap.compress(format, quality, it) }
    }
}
