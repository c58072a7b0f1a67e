/*
 * Gives typed access to the preference settings layout, a ConstraintLayout root holding one
 * required RecyclerView. It is built either by inflating the layout or by binding an already
 * inflated view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.localnews.android.telrenia.kr.R;

public final class ActivityPreferenceSettingsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RecyclerView contentList;

    public ActivityPreferenceSettingsBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView contentList) {
        this.root = root;
        this.contentList = contentList;
    }

    @NonNull
    public static ActivityPreferenceSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root rather than the parent,
        // and bind must receive that root. The parent is still passed so the root gets layout
        // params from it.
        View view = inflater.inflate(R.layout.activity_preference_settings, parent, false);
        // A true flag requires a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityPreferenceSettingsBinding bind(@NonNull View view) {
        RecyclerView contentList = BindingViews.required(view, R.id.content_list);
        return new ActivityPreferenceSettingsBinding((ConstraintLayout) view, contentList);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
