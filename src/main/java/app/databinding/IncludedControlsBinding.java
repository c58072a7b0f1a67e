/*
 * Groups a ConstraintLayout root with six plain View fields named after playback properties. There
 * is no inflate or bind here, so every view is resolved by the caller and passed to the
 * constructor. All six are typed only as View, so callers must cast them to use anything beyond
 * View methods.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class IncludedControlsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final View playbackSuppressionReason;

    @NonNull
    public final View trackSelectorResult;

    @NonNull
    public final View playbackError;

    @NonNull
    public final View playWhenReady;

    @NonNull
    public final View playbackState;

    @NonNull
    public final View playbackParameters;

    /**
     * Stores the seven references as given, with no lookup or checking.
     */
    public IncludedControlsBinding(@NonNull ConstraintLayout root, @NonNull View playbackSuppressionReason, @NonNull View trackSelectorResult, @NonNull View playbackError, @NonNull View playWhenReady, @NonNull View playbackState, @NonNull View playbackParameters) {
        this.root = root;
        this.playbackSuppressionReason = playbackSuppressionReason;
        this.trackSelectorResult = trackSelectorResult;
        this.playbackError = playbackError;
        this.playWhenReady = playWhenReady;
        this.playbackState = playbackState;
        this.playbackParameters = playbackParameters;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
