/*
 * Holds typed references to a comment header row: a ConstraintLayout with report and media icons
 * and media name and time texts. It also holds an optional comment action, which the constructor
 * finds by id.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.localnews.android.telrenia.kr.R;

public final class CommentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView ivReport;

    @NonNull
    public final ImageView mediaIcon;

    @NonNull
    public final TextView tvMediaName;

    @NonNull
    public final TextView tvTime;

    /** The comment action, where the row's layout has one. */
    @Nullable
    public final View commentView;

    public CommentBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivReport, @NonNull ImageView mediaIcon, @NonNull TextView tvMediaName, @NonNull TextView tvTime) {
        this.root = root;
        this.ivReport = ivReport;
        this.mediaIcon = mediaIcon;
        this.tvMediaName = tvMediaName;
        this.tvTime = tvTime;
        // Looked up with findViewById on the root, which also matches the root itself. It is left
        // null when the layout has no such id, so callers must null-check it.
        this.commentView = root.findViewById(R.id.comment_view);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
