/*
 * Stateless adapter with eight interchangeable shared instances that plugs into several callback
 * interfaces at once, each method forwarding to one static factory or helper. Besides the Bundle
 * and extractor factories, it returns a registrar's component list, triggers a follow-up call on a
 * passed object, and on an enable signal starts the analytics holder behind a guard. The class has
 * no instance fields, so any instance can serve any of these roles.
 */
package app.media;

import android.os.Bundle;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.ts.Ac4Extractor;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.components.ComponentRegistrar;

import app.reflect2.AnalyticsHolder;
import common.ComponentCallback;
import components.TaskCallback;
import guard.GuardUtils;
import tasks.TaskLogger;

import java.util.List;

public final class CallbackAdapter implements ComponentCallback, com.applovin.exoplayer2.g_2.a_2, com.applovin.exoplayer2.e.l_2, com.facebook.internal.r_2.a_2, ExtractorsFactory, TaskCallback, Continuation {
    public static final CallbackAdapter INSTANCE_1 = new CallbackAdapter();
    public static final CallbackAdapter INSTANCE_2 = new CallbackAdapter();
    public static final CallbackAdapter INSTANCE_3 = new CallbackAdapter();
    public static final CallbackAdapter INSTANCE_4 = new CallbackAdapter();
    public static final CallbackAdapter INSTANCE_5 = new CallbackAdapter();
    public static final CallbackAdapter INSTANCE_6 = new CallbackAdapter();
    public static final CallbackAdapter INSTANCE_7 = new CallbackAdapter();
    public static final CallbackAdapter INSTANCE_8 = new CallbackAdapter();

    @Override // com.applovin.exoplayer2.g_2.a_2
    public final com.applovin.exoplayer2.g_2 fromBundle_2(Bundle bundle) {
        return com.applovin.exoplayer2.b.d_2.b(bundle);
    }

    /**
     * The argument must be an instance of the cast type; anything else throws ClassCastException
     * and b() is never called.
     */
    @Override // common.ComponentCallback
    public final void accept(Object obj) {
        ((androidx.media3.exoplayer.drm.a_2.a_3) obj).b();
    }

    @Override // com.facebook.internal.r_2.a_2
    public final void d(boolean enabled) {
        // Nothing happens unless enabled is true and GuardUtils does not report AnalyticsHolder as
        // disabled; the flag is set before start() runs, and any Throwable from either step goes
        // to GuardUtils.handleThrowable instead of propagating.
        if (enabled) {
            AnalyticsHolder analyticsHolder = AnalyticsHolder.INSTANCE;
            if (!GuardUtils.isDisabled(AnalyticsHolder.class)) {
                try {
                    AnalyticsHolder.enabled.set(true);
                    AnalyticsHolder.start();
                } catch (Throwable throwable) {
                    GuardUtils.handleThrowable(throwable, AnalyticsHolder.class);
                }
            }
        }
    }

    /**
     * The task's result and state are ignored: every call returns the boxed Integer 403.
     */
    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        Object obj = TaskLogger.value;
        return 403;
    }

    @Override // components.TaskCallback
    public final List collectComponents(ComponentRegistrar componentRegistrar) {
        return componentRegistrar.getComponents();
    }

    @Override // com.applovin.exoplayer2.e.l_2
    public final com.applovin.exoplayer2.e.h_2[] createExtractors_3() {
        return com.applovin.exoplayer2.e.e.d_2.i();
    }

    @Override // com.google.android.exoplayer2.extractor.ExtractorsFactory
    public final Extractor[] createExtractors() {
        return Ac4Extractor.a();
    }
}
