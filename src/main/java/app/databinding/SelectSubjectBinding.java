/*
 * Maps the select_subject layout onto typed fields: inflate builds the tree and may add it to a
 * parent, then bind finds four child views by id and gives them, with the root cast to
 * ConstraintLayout, to the constructor. getRoot returns that root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.localnews.android.telrenia.kr.R;

public final class SelectSubjectBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * searchInput and etKey are both EditTexts found under the distinct ids search_input and
     * et_key, so keep each id paired with its field.
     */
    @NonNull
    public final EditText searchInput;

    @NonNull
    public final EditText etKey;

    @NonNull
    public final ImageView ivClear;

    @NonNull
    public final RecyclerView list;

    public SelectSubjectBinding(@NonNull ConstraintLayout root, @NonNull EditText searchInput, @NonNull EditText etKey,
                                @NonNull ImageView ivClear, @NonNull RecyclerView list) {
        this.root = root;
        this.searchInput = searchInput;
        this.etKey = etKey;
        this.ivClear = ivClear;
        this.list = list;
    }

    @NonNull
    public static SelectSubjectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes inflate return the new layout rather than the
        // parent, which is what bind expects.
        View view = inflater.inflate(R.layout.select_subject, parent, false);
        // A true attachToParent with a null parent throws a NullPointerException at addView.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static SelectSubjectBinding bind(@NonNull View view) {
        EditText searchInput = BindingViews.required(view, R.id.search_input);
        EditText etKey = BindingViews.required(view, R.id.et_key);
        ImageView ivClear = BindingViews.required(view, R.id.iv_clear);
        RecyclerView list = BindingViews.required(view, R.id.list);
        // The cast throws ClassCastException unless the view handed to bind is a ConstraintLayout;
        // the arguments follow the constructor's order.
        return new SelectSubjectBinding((ConstraintLayout) view, searchInput, etKey, ivClear, list);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
