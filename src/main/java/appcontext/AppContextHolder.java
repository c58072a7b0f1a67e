package appcontext;

import android.content.Context;

import optionsmanager.RemoteOptionsManager;

/** Hands the application context to code that has none of its own. */
public final class AppContextHolder {
    private static final AppContextHolder INSTANCE = new AppContextHolder();

    public static AppContextHolder get() {
        return INSTANCE;
    }

    public Context getContext() {
        // The application NewsApplication.onCreate hands to RemoteOptionsManager in the main process.
        return RemoteOptionsManager.INSTANCE.getApplication();
    }
}
