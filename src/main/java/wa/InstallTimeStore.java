package wa;

import android.content.Context;
import android.content.pm.PackageManager;

import pm.AppContextHolder;

/** When the app was first installed. */
public final class InstallTimeStore {
    /** Milliseconds since the epoch, or 0 when unknown. */
    public static long getInstallTime() {
        Context context = AppContextHolder.getInstance().getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0L;
        }
    }
}
