/*
 * Wraps the dialog_update layout: a LinearLayout root with four TextViews for the version, the
 * content and two actions. The constructor is private, so inflate is the only way to get an
 * instance. inflate inflates without a parent and fetches each child by findViewById.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.localnews.android.telrenia.kr.R;

public final class UpdateDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView versionText;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final TextView actionUpdate;

    @NonNull
    public final TextView actionNextTime;

    private UpdateDialogBinding(@NonNull LinearLayout root, @NonNull TextView versionText, @NonNull TextView contentText, @NonNull TextView actionUpdate, @NonNull TextView actionNextTime) {
        this.root = root;
        this.versionText = versionText;
        this.contentText = contentText;
        this.actionUpdate = actionUpdate;
        this.actionNextTime = actionNextTime;
    }

    @NonNull
    public static UpdateDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's XML layout_ attributes are not applied, so whoever shows
        // the view supplies its sizing. The root must be a LinearLayout for the cast below to
        // hold.
        View view = inflater.inflate(R.layout.dialog_update, null, false);
        return new UpdateDialogBinding((LinearLayout) view, view.findViewById(R.id.version_text), view.findViewById(R.id.content_text), view.findViewById(R.id.action_update), view.findViewById(R.id.action_next_time));
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
