/*
 * Row holder for a plain paragraph of article text, sized by the font gear.
 */
package app.newsdetail

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ParagraphBinding
import app.support.setTextSizeLevel

class MoreContentHolder constructor(
    val context: FragmentActivity,
    val binding: ParagraphBinding,
) : RecyclerView.ViewHolder(binding.root) {

    fun setContent(newsContent: String?, gear: Int) {
        binding.moreContent.setTextSizeLevel(gear, 17)
        // A paragraph that is exactly one newline shows as empty text instead of a blank line.
        // Null passes through unchanged.
        binding.moreContent.text = if(TextUtils.equals(StringBuilder().append("\n").toString(),newsContent)) "" else newsContent
    }
}
