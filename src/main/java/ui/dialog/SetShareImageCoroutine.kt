/*
 * Shows the ready share image when the binding still exists: it hides the loading view, reveals
 * the image view and loads imageUri into it with Glide.
 */
package ui.dialog

import android.net.Uri
import android.view.View
import com.bumptech.glide.Glide
import java.io.File

class SetShareImageCoroutine(
    private val fragment: ShareImageDialog,
    private val imageFile: File,
    private val imageUri: Uri
) {

    fun run() {
        fragment.binding?.run {
            imageFile.absoluteFile.path

            loading.visibility = View.GONE
            ivShareImage.visibility = View.VISIBLE

            Glide.with(fragment.requireActivity()).load(imageUri).into(ivShareImage)
        }
    }
}
