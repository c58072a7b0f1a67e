/*
 * A Runnable that scrolls a PushNewsFragment's news list to a fixed position in three ways, one
 * after another: through the layout manager, through the RecyclerView itself, and then through
 * NewsExtKtKt.scrollToPositionDelayed. The fragment's binding is the only shared state, and it is
 * read again before each step.
 */
package app.notice2;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.PushNewsBinding;

import app.support.NewsExtKtKt;

public final class ScrollToPositionTask implements Runnable {
    public final PushNewsFragment owner;

    public final int position;
    @Override
    public final void run() {
        // Three scroll attempts follow. Each one re-reads owner.getBinding() and skips when the binding
        // or its recyclerView is null, so running after the view is gone does nothing.
        PushNewsFragment owner = this.owner;
        int position = this.position;
        PushNewsBinding layoutBinding = owner.getBinding();
        if (layoutBinding != null) {
            RecyclerView recyclerView = layoutBinding.recyclerView;
            if (recyclerView != null) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    layoutManager.scrollToPosition(position);
                }
            }

        }

        PushNewsBinding listBinding = owner.getBinding();
        if (listBinding != null) {
            RecyclerView recyclerView = listBinding.recyclerView;
            if (recyclerView != null) {
                // RecyclerView.scrollToPosition stops any scroll in progress before it hands the
                // position to its layout manager, so this repeats the first jump after halting
                // motion.
                recyclerView.scrollToPosition(position);
            }
        }

        PushNewsBinding binding = owner.getBinding();
        if (binding != null) {
            RecyclerView newsRecyclerView = binding.recyclerView;
            if (newsRecyclerView != null) {
                NewsExtKtKt.scrollToPositionDelayed(newsRecyclerView, position);
            }
        }
    }

    /**
     * The position is not range-checked here and is passed unchanged to all three scroll calls.
     */
    public ScrollToPositionTask(PushNewsFragment owner, int position) {
        super();
        this.owner = owner;
        this.position = position;
    }
}
