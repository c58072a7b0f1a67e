/*
 * Wraps the head-to-head candidate row layout. inflate creates the view tree from
 * R.layout.item_election_candidate_h2h, and bind collects its title and two name/vote text pairs
 * into one holder with final fields. Control always ends in bind, which casts the root to
 * ConstraintLayout and fetches each child by id through BindingViews.required.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.localnews.android.telrenia.kr.R;

public final class ItemElectionCandidateH2hBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvName1;

    @NonNull
    public final TextView tvVotes1;

    @NonNull
    public final TextView tvName2;

    @NonNull
    public final TextView tvVotes2;

    public ItemElectionCandidateH2hBinding(@NonNull ConstraintLayout root, @NonNull TextView tvTitle, @NonNull TextView tvName1,
            @NonNull TextView tvVotes1, @NonNull TextView tvName2, @NonNull TextView tvVotes2) {
        this.root = root;
        this.tvTitle = tvTitle;
        this.tvName1 = tvName1;
        this.tvVotes1 = tvVotes1;
        this.tvName2 = tvName2;
        this.tvVotes2 = tvVotes2;
    }

    @NonNull
    public static ItemElectionCandidateH2hBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params that fit it, while
        // attaching stays false and is done by hand below, so a true attachToParent needs a
        // non-null parent or addView throws a NullPointerException.
        View view = inflater.inflate(R.layout.item_election_candidate_h2h, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemElectionCandidateH2hBinding bind(@NonNull View view) {
        // The arguments follow the field order, so the ids must line up in pairs: tv_name_1 with
        // tv_votes_1, and tv_name_2 with tv_votes_2.
        return new ItemElectionCandidateH2hBinding((ConstraintLayout) view, BindingViews.required(view, R.id.tv_title),
                BindingViews.required(view, R.id.tv_name_1), BindingViews.required(view, R.id.tv_votes_1),
                BindingViews.required(view, R.id.tv_name_2), BindingViews.required(view, R.id.tv_votes_2));
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
