/*
 * Pairs a FrameLayout root with the ElectionCartogramView it holds for the vote result row.
 */
package app.databinding;

import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.telrenia.android.localnews.widget.ElectionCartogramView;

public final class ItemElectionVoteResultBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final ElectionCartogramView viewElectionCartogram;

    public ItemElectionVoteResultBinding(@NonNull FrameLayout root, @NonNull ElectionCartogramView viewElectionCartogram) {
        this.root = root;
        this.viewElectionCartogram = viewElectionCartogram;
    }

    /**
     * getRoot narrows the return type to FrameLayout, so callers get the layout type without a
     * cast while the method still satisfies ViewBinding.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }
}
