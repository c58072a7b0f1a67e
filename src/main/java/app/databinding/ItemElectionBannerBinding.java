/*
 * Holds a RelativeLayout root with a MaterialCardView named cardVote and an AppCompatImageView
 * named ivVote, all passed in through the constructor. getRoot returns the RelativeLayout, and the
 * class has no inflate or bind.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

public final class ItemElectionBannerBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final MaterialCardView cardVote;

    @NonNull
    public final AppCompatImageView ivVote;

    public ItemElectionBannerBinding(@NonNull RelativeLayout root, @NonNull MaterialCardView cardVote, @NonNull AppCompatImageView ivVote) {
        this.root = root;
        this.cardVote = cardVote;
        this.ivVote = ivVote;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
