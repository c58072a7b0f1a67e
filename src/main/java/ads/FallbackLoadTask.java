/*
 * A Runnable that logs a line under the loader's tag and then asks the loader to load the list it
 * was built with.
 */
package ads;

import android.content.Context;

import java.util.List;

public final class FallbackLoadTask implements Runnable {
    public final AdLoader controller;
    public final Context context;
    public final List adList;
    @Override
    public final void run() {
        AdLoader controller = this.controller;
        Context context = this.context;
        List list = this.adList;

        StringBuilder builder = new StringBuilder();
        builder.append("[");
        androidx.emoji2.text.n_2.a(builder, controller.tag, "] \u5ef6\u8fdf\u5f00\u59cb\u515c\u5e95\u8bf7\u6c42", "algorithm");
        // The three flags are fixed at true, false, true, and the list is the reference captured
        // at construction.
        controller.loadAds(context, list, true, false, true);
    }

    public FallbackLoadTask(AdLoader adLoader, Context context, List adList) {
        this.controller = adLoader;
        this.context = context;
        this.adList = adList;
    }
}
