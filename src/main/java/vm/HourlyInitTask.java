/*
 * Runnable that load posts through BackgroundScheduler for the delayed background fetch; running
 * it logs the end of the delay and calls fetchRemoteConfig.
 */
package vm;

import com.optimobi.ads.admanager.log.AdLog;

public final class HourlyInitTask implements Runnable {
    public final AdConfigManager manager;

    public HourlyInitTask(AdConfigManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        AdLog.d("framework", "后台整点初始化控制，结束");
        manager.fetchRemoteConfig(null);
    }
}
