package app.home.viewmodel

import android.graphics.Bitmap
import app.databinding.MeFragmentBinding

/**
 * Shows the avatar image when there is one, otherwise shows the name in its place.
 */
fun updateAvatar(binding: MeFragmentBinding, image: Bitmap?, name: String) {
    if (null == image) {
        // The previous image is cleared so only the name is shown.
        binding.avatar.setImageBitmap(null)
        binding.nickname.text = name
    } else {
        // Cleared so the name is not shown alongside the image.
        binding.nickname.text = ""
        binding.avatar.setImageBitmap(image)
    }
}
