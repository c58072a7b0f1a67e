package app.upload

import android.app.Application
import android.webkit.MimeTypeMap
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.telrenia.android.localnews.network.req.GcsFileSuccessReq
import com.telrenia.android.localnews.network.req.GcsFileTokenReq
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import localnews.api.UserSingleton
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Uploads the files side by side in the owner's scope and returns each file's absolute path with
 * the key the server gave it; a file whose upload failed gets an empty key.
 */
@Suppress("FunctionName")
suspend fun PhotoMetadataLoader(
    files: List<File>,
    application: Application,
    owner: LifecycleOwner,
): Map<String, String> = files.map { file ->
    owner.lifecycleScope.async(Dispatchers.IO) { file.absolutePath to uploadFile(file) }
}.awaitAll().toMap()

private suspend fun uploadFile(file: File): String {
    val contentType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension) ?: "image/jpeg"
    val token = UserSingleton.request { requestGcsFileToken(GcsFileTokenReq(file.name, contentType)) }
        .data?.takeIf { it.isCodeOk() }?.data ?: return ""
    val put = UserSingleton.request {
        uploadToUrl(token.uploadUrl, token.token, file.asRequestBody(contentType.toMediaType()))
    }.data
    if (put == null || !put.isSuccessful) return ""
    UserSingleton.request { reportGcsFileSuccess(GcsFileSuccessReq(token.fileKey)) }
    return token.fileKey
}
