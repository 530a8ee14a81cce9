/* Stand-in for a Google Analytics tracker (obfuscated name g): keeps set fields and sent hits. */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class g {
    private final String trackingId;
    /** Test hooks: fields set, hits sent (each merged with the fields). */
    public final Map<String, String> fields = new HashMap<>();
    public final List<Map<String, String>> sent = new ArrayList<>();

    g(String trackingId) {
        this.trackingId = trackingId;
    }

    public String getTrackingId() {
        return trackingId;
    }

    /** Exception reporting on / off: ignored. */
    public void b(boolean enable) {
    }

    /** Advertising id collection on / off: ignored. */
    public void a(boolean enable) {
    }

    /** Set. */
    public void a(String key, String value) {
        fields.put(key, value);
    }

    /** Send. */
    public void a(Map<String, String> hit) {
        Map<String, String> m = new HashMap<>(fields);
        m.putAll(hit);
        sent.add(m);
    }
}
