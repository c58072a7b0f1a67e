package cl;

import org.greenrobot.eventbus.EventBus;

/** Posts ad events on the app's default event bus. */
public final class EventPoster {
    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
