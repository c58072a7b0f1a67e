/*
 * On each layout pass until the fragment's scrollbarChecked flag is set, checks the visible list
 * items and shows the custom scrollbar only when the list can scroll further down.
 */
package app.newsdetail2

import android.view.View
import android.view.ViewTreeObserver
import app.databinding.FragmentNewsContentBinding
import com.telrenia.android.localnews.ui.news.detail.NewsDetailFragment

    class WebScrollbarLayoutListener(private val mOwner: NewsContentWebFragment, private val mBinding: FragmentNewsContentBinding) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            val thiz: NewsDetailFragment<*> = mOwner
            val binding: FragmentNewsContentBinding = mBinding
                if (!thiz.scrollbarChecked) {
                    binding.listContent.canScrollVertically(1)
                    binding.listContent.canScrollVertically(1)
                    // Visible items are checked on every pass until the flag is set, with 0 as the
                    // second argument.
                    thiz.checkVisibleItems(binding.listContent, 0)
                    // scrollbarChecked is set only in the scrollable case, so a list too short to
                    // scroll is checked again on later layouts and can still show the scrollbar
                    // once its content grows.
                    if (binding.listContent.canScrollVertically(1)) {
                        thiz.scrollbarChecked = true
                        binding.scrollbar.visibility = View.VISIBLE
                    } else {
                        binding.scrollbar.visibility = View.INVISIBLE
                    }
                }
        }
    }
