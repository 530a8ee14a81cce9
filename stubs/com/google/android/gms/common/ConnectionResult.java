/* Stand-in for Google Play services' ConnectionResult (error code plus whether it can be resolved). */
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

public final class ConnectionResult {
    public static final int SIGN_IN_REQUIRED = 4;
    private final int code;
    private final boolean resolution;

    public ConnectionResult(int code, boolean hasResolution) {
        this.code = code;
        this.resolution = hasResolution;
    }

    public boolean hasResolution() {
        return resolution;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        if (!resolution) throw new IntentSender.SendIntentException("no resolution");
        // Unlike Play services, which sends the result's pending intent, this starts a plain
        // intent.
        activity.startActivityForResult(new Intent("com.google.android.gms.signin.RESOLVE"), requestCode);
    }

    @Override
    public String toString() {
        return "ConnectionResult{code=" + code + ", hasResolution=" + resolution + "}";
    }
}
