package detailholder

import android.graphics.Bitmap
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ParagraphImageBinding

/** An image paragraph of the detail body; its image is loaded while on screen and cleared off it. */
class ParagraphImageHolder(val binding: ParagraphImageBinding) : RecyclerView.ViewHolder(binding.root) {
    var imageUrl: String? = null
    /** 0 once a load has started; -1 when the image is to be loaded again. */
    var loadState = -1
    var bitmap: Bitmap? = null

    fun clearImage() {
        if (loadState != -1) {
            loadState = -1
            bitmap = null
            binding.ivImage.setImageBitmap(null)
        }
    }
}
