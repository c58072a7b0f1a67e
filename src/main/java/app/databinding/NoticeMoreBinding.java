/*
 * Holds typed references to a ConstraintLayout root, an inner ConstraintLayout, two LinearLayout
 * rows, an AppCompatImageView and an AppCompatTextView. It offers no inflate or bind, so a caller
 * must create the views and pass them to the constructor, which stores them as given.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class NoticeMoreBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout clRootContent;

    @NonNull
    public final AppCompatImageView ivMute;

    @NonNull
    public final LinearLayout llDel;

    @NonNull
    public final LinearLayout llMute;

    @NonNull
    public final AppCompatTextView tvMute;

    /**
     * Nothing is looked up here, so whether clRootContent and the other views actually sit under
     * root depends entirely on the caller.
     */
    public NoticeMoreBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout clRootContent, @NonNull AppCompatImageView ivMute, @NonNull LinearLayout llDel, @NonNull LinearLayout llMute, @NonNull AppCompatTextView tvMute) {
        this.root = root;
        this.clRootContent = clRootContent;
        this.ivMute = ivMute;
        this.llDel = llDel;
        this.llMute = llMute;
        this.tvMute = tvMute;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
