/*
 * Binds R.layout.post_subject_item to a FrameLayout root and four children looked up by id: a
 * MaterialCardView, two TextViews and an ImageView. inflate creates the view detached, optionally
 * adds it to parent, and passes it to bind, which collects the children and builds the binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.databinding.BindingViews;
import com.google.android.material.card.MaterialCardView;
import com.localnews.android.telrenia.kr.R;

/** post_subject_item: one subject chip of the post page, with its close button. */
public final class SubjectItemBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    /**
     * Not a separate view: the constructor sets it to the same FrameLayout as root, so both final
     * fields always refer to one object.
     */
    @NonNull
    public final FrameLayout tagLayout;

    @NonNull
    public final MaterialCardView cardView;

    @NonNull
    public final TextView subjectHint;

    @NonNull
    public final TextView subjectLabel;

    @NonNull
    public final ImageView ivClose;

    /**
     * Takes no tagLayout argument and reuses root for that field.
     */
    public SubjectItemBinding(@NonNull FrameLayout root, @NonNull MaterialCardView cardView, @NonNull TextView subjectHint,
                              @NonNull TextView subjectLabel, @NonNull ImageView ivClose) {
        this.root = root;
        this.tagLayout = root;
        this.cardView = cardView;
        this.subjectHint = subjectHint;
        this.subjectLabel = subjectLabel;
        this.ivClose = ivClose;
    }

    /**
     * parent must be non-null when attachToParent is true, because the view is added with addView
     * after an unattached inflate.
     */
    @NonNull
    public static SubjectItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.post_subject_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Lookups run before the cast to FrameLayout; subjectHint and subjectLabel share the TextView
     * type, so their ids and argument order must stay matched.
     */
    @NonNull
    public static SubjectItemBinding bind(@NonNull View view) {
        MaterialCardView cardView = BindingViews.required(view, R.id.card_view);
        TextView subjectHint = BindingViews.required(view, R.id.subject_hint);
        TextView subjectLabel = BindingViews.required(view, R.id.subject_label);
        ImageView ivClose = BindingViews.required(view, R.id.iv_close);
        return new SubjectItemBinding((FrameLayout) view, cardView, subjectHint, subjectLabel, ivClose);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
