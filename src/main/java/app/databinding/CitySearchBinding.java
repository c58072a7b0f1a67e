/*
 * Binds the city search layout, a ConstraintLayout with a search EditText and a RecyclerView. It
 * is built either by inflating the layout through inflate or from an existing view through bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.localnews.android.telrenia.kr.R;

public final class CitySearchBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final EditText searchInput;

    @NonNull
    public final RecyclerView recyclerView;

    public CitySearchBinding(@NonNull ConstraintLayout root, @NonNull EditText searchInput, @NonNull RecyclerView recyclerView) {
        this.root = root;
        this.searchInput = searchInput;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static CitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so the result is the layout root; parent only supplies layout params
        // here.
        View view = inflater.inflate(R.layout.city_search, parent, false);
        // A true flag with a null parent throws at addView.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static CitySearchBinding bind(@NonNull View view) {
        // Both children are required; a missing one throws NullPointerException with its resource
        // name before the binding exists.
        EditText searchInput = BindingViews.required(view, R.id.search_input);
        RecyclerView recyclerView = BindingViews.required(view, R.id.recycler_view);
        // The passed view must be the ConstraintLayout root, or this cast fails.
        return new CitySearchBinding((ConstraintLayout) view, searchInput, recyclerView);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
