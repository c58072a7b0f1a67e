/*
 * Weak reference to a WebView; holding it keeps nothing alive.
 */
package viewref;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

public final class WebViewRef extends WeakReference<WebView> {
    public WebViewRef(WebView referent) {
        super(referent);
    }
}
