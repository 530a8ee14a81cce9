/* Stand-in for Google Analytics (obfuscated name c): one instance per application context, makes trackers. */
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class c {
    private static final Map<Context, c> instances = new WeakHashMap<>();
    /** Test hooks: trackers made, activities reported started / stopped. */
    public final List<g> trackers = new ArrayList<>();
    public final List<Activity> started = new ArrayList<>();
    public final List<Activity> stopped = new ArrayList<>();

    public static synchronized c a(Context context) {
        return instances.computeIfAbsent(context.getApplicationContext(), k -> new c());
    }

    public g a(String trackingId) {
        g t = new g(trackingId);
        trackers.add(t);
        return t;
    }

    /** Report activity start. */
    public void a(Activity activity) {
        started.add(activity);
    }

    /** Report activity stop. */
    public void c(Activity activity) {
        stopped.add(activity);
    }
}
