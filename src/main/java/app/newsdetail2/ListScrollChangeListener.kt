package app.newsdetail2

import android.graphics.Rect
import android.view.ViewTreeObserver
import app.databinding.FragmentNewsContentBinding

    internal class ListScrollChangeListener(private val mBinding: FragmentNewsContentBinding, private val mOwner: NewsContentWebFragment) : ViewTreeObserver.OnScrollChangedListener {
        override fun onScrollChanged() {
            val thiz = mOwner
            val binding = mBinding
            val rect = Rect()
            // Returns true when any part of the read-source view under the page is on screen; collection is then
            // forced.
            if (binding.readSourceView.getGlobalVisibleRect(rect)) {
                thiz.checkVisibleItems(binding.listContent, isScrolling = true)
            }
        }
    }
