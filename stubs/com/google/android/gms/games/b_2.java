/* Stand-in for Google Play games' API holder (obfuscated name b_2): Api handles and the Leaderboards class f. */
package com.google.android.gms.games;

import android.content.Intent;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import java.util.HashMap;
import java.util.Map;

public final class b_2 {
    public static final Api c = new Api("Games.API");
    public static final Api b_3 = new Api("games scope");

    /** Leaderboards; static methods so both Games.Leaderboards.a(...) and b_2.f.a(...) compile. */
    public static final class f {
        /** Test hook: last submitted score per leaderboard id. */
        public static final Map<String, Long> scores = new HashMap<>();

        public static void a(GoogleApiClient client, String id, long score) {
            if (client != null && client.d()) scores.put(id, score);
        }

        public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
        }
    }
}
