/*
 * Holds direct references to the views of an election candidate detail row under a
 * ConstraintLayout root, so callers can reach the avatar, the text fields, the follow card and the
 * biographies container without looking them up by id again. The constructor only stores the
 * thirteen references it receives, and getRoot hands back the root layout typed as a plain View.
 * No inflate or bind factory is declared here, so whoever builds an instance has to find each
 * child view and pass it in the constructor's parameter order.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemElectionCandidateDetailBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView about;

    @NonNull
    public final MaterialCardView actonFollow;

    @NonNull
    public final ShapeableImageView avatar;

    @NonNull
    public final LinearLayoutCompat biographies;

    @NonNull
    public final ShapeableImageView boarder;

    @NonNull
    public final TextView decelerate;

    @NonNull
    public final AppCompatImageView followFlg;

    @NonNull
    public final TextView followStatus;

    @NonNull
    public final TextView fromView;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView profession;

    @NonNull
    public final TextView summary;

    public ItemElectionCandidateDetailBinding(@NonNull ConstraintLayout root, @NonNull TextView about, @NonNull MaterialCardView actonFollow, @NonNull ShapeableImageView avatar, @NonNull LinearLayoutCompat biographies, @NonNull ShapeableImageView boarder, @NonNull TextView decelerate, @NonNull AppCompatImageView followFlg, @NonNull TextView followStatus, @NonNull TextView fromView, @NonNull TextView name, @NonNull TextView profession, @NonNull TextView summary) {
        this.root = root;
        this.about = about;
        this.actonFollow = actonFollow;
        this.avatar = avatar;
        this.biographies = biographies;
        this.boarder = boarder;
        this.decelerate = decelerate;
        this.followFlg = followFlg;
        this.followStatus = followStatus;
        this.fromView = fromView;
        this.name = name;
        this.profession = profession;
        this.summary = summary;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
