/*
 * Raises the web view's reported content height to SrcHelper.imgViewHeight whenever that value is
 * at least the measured content height.
 */
package app.newsdetail2

import media.SrcHelper
import app.databinding.FragmentNewsContentBinding

class UpdateWebHeightCoroutine(
    private val binding: FragmentNewsContentBinding
) {
    suspend fun run() {
        if (SrcHelper.imgViewHeight >= binding.webView.measureWebViewContentHeight) {
            binding.webView.setJsCallWebViewContentHeight(SrcHelper.imgViewHeight)
        }
    }
}
