package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.localnews.android.telrenia.kr.R;

public final class ItemElectionCandidateH2hBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    public ItemElectionCandidateH2hBinding(@NonNull ConstraintLayout root) {
        this.root = root;
    }

    @NonNull
    public static ItemElectionCandidateH2hBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_election_candidate_h2h, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemElectionCandidateH2hBinding bind(@NonNull View view) {
        return new ItemElectionCandidateH2hBinding((ConstraintLayout) view);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
