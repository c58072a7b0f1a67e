/*
 * Binds the player_controls layout to a SeekBar, an ImageView, a ProgressBar and a TextView under
 * a ConstraintLayout root. Either inflate overload ends in bind. bind fetches the four children
 * through BindingViews.required, casts the root and passes everything to the constructor, which
 * only stores it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.localnews.android.telrenia.kr.R;

public final class PlayerControlsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final SeekBar seekBar;

    @NonNull
    public final ImageView playButton;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView timeText;

    public PlayerControlsBinding(@NonNull ConstraintLayout root, @NonNull SeekBar seekBar, @NonNull ImageView playButton, @NonNull ProgressBar progressBar, @NonNull TextView timeText) {
        this.root = root;
        this.seekBar = seekBar;
        this.playButton = playButton;
        this.progressBar = progressBar;
        this.timeText = timeText;
    }

    /**
     * Inflates with no parent, so the root's layout attributes are ignored until a container adds
     * it with its own params.
     */
    @NonNull
    public static PlayerControlsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlayerControlsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the attach decision below is explicit. A true attachToParent
        // then needs a non-null parent.
        View view = inflater.inflate(R.layout.player_controls, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * All four lookups finish before the root cast, and their order matches the constructor's
     * parameters.
     */
    @NonNull
    public static PlayerControlsBinding bind(@NonNull View view) {
        SeekBar seekBar = BindingViews.required(view, R.id.seek_bar);
        ImageView playButton = BindingViews.required(view, R.id.play_button);
        ProgressBar progressBar = BindingViews.required(view, R.id.progress_bar);
        TextView timeText = BindingViews.required(view, R.id.time_text);
        return new PlayerControlsBinding((ConstraintLayout) view, seekBar, playButton, progressBar, timeText);
    }

    /**
     * Returns the root stored at construction, typed as View.
     */
    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
