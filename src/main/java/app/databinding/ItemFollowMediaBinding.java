/*
 * Binds the follow-media row. inflate builds R.layout.item_follow_media, and bind looks up the
 * follow label, the follow action view, and the source name and icon by id. It then hands them,
 * with the ConstraintLayout root, to the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.localnews.android.telrenia.kr.R;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemFollowMediaBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView tvFollow;

    @NonNull
    public final View actionFollow;

    @NonNull
    public final TextView sourceName;

    @NonNull
    public final TextView sourceIcon;

    public ItemFollowMediaBinding(@NonNull ConstraintLayout root, @NonNull TextView tvFollow, @NonNull View actionFollow, @NonNull TextView sourceName, @NonNull TextView sourceIcon) {
        this.root = root;
        this.tvFollow = tvFollow;
        this.actionFollow = actionFollow;
        this.sourceName = sourceName;
        this.sourceIcon = sourceIcon;
    }

    @NonNull
    public static ItemFollowMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false gives the row layout params from the parent
        // without adding it. The addView below then attaches it only on request, and a null parent
        // with attachToParent true throws there.
        View view = inflater.inflate(R.layout.item_follow_media, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemFollowMediaBinding bind(@NonNull View view) {
        // All four lookups run before the constructor, so an instance is only created once every
        // child has been fetched.
        TextView tvFollow = BindingViews.required(view, R.id.tv_follow);
        View actionFollow = BindingViews.required(view, R.id.action_follow);
        TextView sourceName = BindingViews.required(view, R.id.source_name);
        // sourceIcon is held as a TextView here, so the view under R.id.source_icon has to be a
        // TextView for this binding to hold it.
        TextView sourceIcon = BindingViews.required(view, R.id.source_icon);
        return new ItemFollowMediaBinding((ConstraintLayout) view, tvFollow, actionFollow, sourceName, sourceIcon);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
