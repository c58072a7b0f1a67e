package app.home.viewmodel

import android.graphics.Bitmap
import app.databinding.MeFragmentBinding

/**
 * Shows the avatar image when there is one, otherwise shows the name in its place.
 */
fun updateAvatar(binding: MeFragmentBinding, image: Bitmap?, name: String) {
    if (null == image) {
        // Only the name is set; the avatar view keeps whatever it showed.
        binding.nickname.text = name
    } else {
        // Cleared so the name is not shown alongside the image.
        binding.nickname.text = ""
        binding.avatar.setImageBitmap(image)
    }
}
