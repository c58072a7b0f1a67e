/*
 * A single shared instance that hands the ad code the application from Utils.getApp, either as the
 * application itself or as its application context.
 */
package pm;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

/** Gives the ad code the application it runs in. */
public final class AppContextHolder {
    private static final AppContextHolder INSTANCE = new AppContextHolder();

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return Utils.getApp().getApplicationContext();
    }

    public Application getApplication() {
        return Utils.getApp();
    }
}
