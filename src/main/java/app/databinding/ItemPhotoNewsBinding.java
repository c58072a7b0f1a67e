/*
 * Holds a FrameLayout root, a SafePhotoView, a CircularProgressIndicator and a second FrameLayout
 * named photoRoot, all passed to the constructor. Nothing is looked up here, so the caller decides
 * whether photoRoot is the root itself or a child of it.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.telrenia.android.localnews.widget.SafePhotoView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class ItemPhotoNewsBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final SafePhotoView bigImage;

    @NonNull
    public final CircularProgressIndicator imgLoading;

    @NonNull
    public final FrameLayout photoRoot;

    public ItemPhotoNewsBinding(@NonNull FrameLayout root, @NonNull SafePhotoView bigImage, @NonNull CircularProgressIndicator imgLoading, @NonNull FrameLayout photoRoot) {
        this.root = root;
        this.bigImage = bigImage;
        this.imgLoading = imgLoading;
        this.photoRoot = photoRoot;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
