/*
 * Binds the election cartogram layout, R.layout.election_cartogram: a ConstraintLayout root
 * holding a RecyclerView and a title text. inflate creates the view, optionally adds it to a
 * parent and passes it to bind. bind finds both children by id through BindingViews.required and
 * builds the binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.localnews.android.telrenia.kr.R;

public final class ElectionCartogramBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RecyclerView rvCartogram;

    @NonNull
    public final TextView tvTitle;

    public ElectionCartogramBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView rvCartogram, @NonNull TextView tvTitle) {
        this.root = root;
        this.rvCartogram = rvCartogram;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static ElectionCartogramBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // False here means the inflater never attaches; attaching happens only in the explicit
        // addView below, and only when requested.
        View view = inflater.inflate(R.layout.election_cartogram, parent, false);
        // A true attachToParent requires a non-null parent.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ElectionCartogramBinding bind(@NonNull View view) {
        // The two lookups feed the constructor in its parameter order, RecyclerView first and
        // TextView second.
        RecyclerView rvCartogram = BindingViews.required(view, R.id.rv_cartogram);
        TextView tvTitle = BindingViews.required(view, R.id.tv_title);
        // Casting fails with ClassCastException unless the layout's root element is a
        // ConstraintLayout.
        return new ElectionCartogramBinding((ConstraintLayout) view, rvCartogram, tvTitle);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
