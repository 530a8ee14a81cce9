/* Stand-in for Google Analytics' screen view hit builder (obfuscated name e). */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class e {
    public e() {
    }

    /** Build. */
    public Map<String, String> a() {
        Map<String, String> m = new HashMap<>();
        m.put("&t", "screenview");
        return m;
    }
}
