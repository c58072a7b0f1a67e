package ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.optimobi.ads.optAdApi.listener.OptAdLoadListener;
import com.optimobi.ads.optBean.net.AdPlacementData;

import java.util.ArrayList;
import java.util.List;

import app.room.ActionTask;

/**
 * Loads one placement's ad list in order and reports the outcome to loadListener. The ad networks
 * are stand-ins that never fill (see AdManager), so a started load ends as failed with no ad.
 */
public class AdLoader {
    public final String tag;
    public final List<Object> loadList = new ArrayList<>();
    public OptAdLoadListener loadListener;
    public long loadStartTime;
    private boolean loading;

    public AdLoader(String tag) {
        this.tag = tag;
    }

    /** Loads from adList; a load already running is not started again. */
    public void loadAds(Context context, List adList, boolean fallback, boolean preload, boolean delayed) {
        if (loading) return;
        loading = true;
        synchronized (loadList) {
            loadList.clear();
            loadList.addAll(adList);
            if (loadList.isEmpty()) {
                finishLoading(true, false);
                return;
            }
        }
        loadStartTime = System.currentTimeMillis();
        startLoad(context, null);
    }

    /** The stand-in placement rule holds no settings, so there is nothing to apply. */
    public void applyPlacementRule(AdPlacementData.AdPlacementRule rule) {
    }

    public void startLoad(Context context, AdPlacementData.AdPlacementRule rule) {
        finishLoading(true, false);
    }

    /** Ends the load; a failed load is reported to the listener on the main thread. */
    public void finishLoading(boolean failed, boolean cached) {
        loading = false;
        if (failed) new Handler(Looper.getMainLooper()).post(new ActionTask(this, 3));
    }
}
