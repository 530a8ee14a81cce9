/* Stand-in for Google Play games' entry point: Leaderboards and Achievements. */
package com.google.android.gms.games;

import android.content.Intent;
import com.google.android.gms.common.api.GoogleApiClient;
import java.util.HashMap;
import java.util.Map;

public final class Games {
    public static final b_2.f Leaderboards = new b_2.f();
    public static final AchievementsApi Achievements = new AchievementsApi();

    public static final class AchievementsApi {
        /** Test hook: steps added per achievement id. */
        public static final Map<String, Integer> steps = new HashMap<>();

        public void a(GoogleApiClient client, String id, int n) {
            if (client != null && client.d()) steps.merge(id, n, Integer::sum);
        }

        public Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
        }
    }
}
