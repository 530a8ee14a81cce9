/* Stand-in for Google Play services' sign-in client (obfuscated name b): connect answers later on the main looper. */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.common.ConnectionResult;
import java.util.ArrayList;
import java.util.List;

public class b extends GoogleApiClient {
    private static boolean signedIn;
    private final List<b_2> connListeners;
    private final List<c> failListeners;
    private boolean connected;

    private b(List<b_2> connListeners, List<c> failListeners) {
        this.connListeners = connListeners;
        this.failListeners = failListeners;
    }

    /** Test hook: whether a player is signed in (default false). */
    public static void setSignedInPlayer(boolean signedInPlayer) {
        signedIn = signedInPlayer;
    }

    @Override
    public void b() {
        // Unlike Play services, the outcome comes only from the static signedIn flag, and a
        // failure always carries SIGN_IN_REQUIRED with a resolution.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (signedIn) {
                connected = true;
                for (b_2 l : new ArrayList<>(connListeners)) l.onConnected(null);
            } else {
                for (c l : new ArrayList<>(failListeners)) {
                    l.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, true));
                }
            }
        });
    }

    @Override
    public boolean d() {
        return connected;
    }

    public interface b_2 {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface c {
        void onConnectionFailed(ConnectionResult result);
    }

    /** Builder. */
    public static class a {
        private final List<b_2> connListeners = new ArrayList<>();
        private final List<c> failListeners = new ArrayList<>();

        public a(Context context) {
        }

        public a a(b_2 l) {
            connListeners.add(l);
            return this;
        }

        public a a(c l) {
            failListeners.add(l);
            return this;
        }

        /**
         * The Api is ignored here; the real builder adds it to the client.
         */
        public a a(Api api) {
            return this;
        }

        public b b() {
            return new b(connListeners, failListeners);
        }
    }
}
