/*
 * Takes the result of an ad list request for one AdLoader and puts the received list in place of
 * the loader's loadList. Under that list's lock, an empty result ends loading and a non-empty one
 * has the placement rule applied. After the lock is released, the load start time is recorded and
 * the load starts on the main thread, either directly or posted through TaskExecutor.
 */
package ads;

import android.content.Context;
import android.os.Looper;

import com.optimobi.ads.admanager.log.AdLog;
import com.optimobi.ads.optBean.net.AdPlacementData;

import java.util.List;

import adlist.AdListRequest;

import threading.TaskExecutor;

public final class AdListLoadCallback implements AdListRequest.AdListListener {

    public final AdLoader controller;

    public final Context context;

    public final AdPlacementData.AdPlacementRule placementRule;
    @Override
    public final void onListLoaded(List paramList) {
        int i = 0;
        AdLoader adLoader = this.controller;
        Context context = this.context;
        AdPlacementData.AdPlacementRule rule = this.placementRule;

        List list2 = adLoader.loadList;
        // Holding the loadList lock keeps the clear and addAll together with respect to other code
        // that locks on the same list, so the empty check and the rule both see only the new
        // contents.
        synchronized (list2) {
            adLoader.loadList.clear();
            adLoader.loadList.addAll(paramList);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("[");
            stringBuilder.append(adLoader.tag);
            stringBuilder.append("] 完整加载，获取加载列表成功");
            AdLog.d("algorithm",stringBuilder.toString());
            if (adLoader.loadList.isEmpty()) {
                StringBuilder stringBuilder1 = new StringBuilder();
                stringBuilder1.append("[");
                stringBuilder1.append(adLoader.tag);
                stringBuilder1.append("] 完整加载，加载列表为空");
                AdLog.d("algorithm", stringBuilder1.toString());
                // With an empty list, finishLoading(true, false) runs inside the lock and the
                // method returns, so loadStartTime is not set and no load is started.
                adLoader.finishLoading(true, false);
                return;
            } else {
                adLoader.applyPlacementRule(rule);
            }
        }

        adLoader.loadStartTime = System.currentTimeMillis();
        // i works as a flag that is set to 1 only when the current thread is the main looper's
        // thread.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            i = 1;
        }
        if (i != 0) {
            adLoader.startLoad(context, rule);
            return;
        }
        TaskExecutor.runOnMainThread(new AdLoadTask(adLoader, context, rule));
    }

    public AdListLoadCallback(AdLoader controller, Context context, AdPlacementData.AdPlacementRule placementRule) {
        this.controller = controller;
        this.context = context;
        this.placementRule = placementRule;
    }
}
