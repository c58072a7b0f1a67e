/*
 * Weak reference to a View; holding it keeps nothing alive.
 */
package viewref;

import android.view.View;

import java.lang.ref.WeakReference;

public final class ViewRef extends WeakReference<View> {
    public ViewRef(View referent) {
        super(referent);
    }
}
