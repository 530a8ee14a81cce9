/* Stand-in for Google Play services' API client base class (obfuscated members: b = connect, d = is connected). */
package com.google.android.gms.common.api;

public abstract class GoogleApiClient {
    public abstract void b();

    public abstract boolean d();
}
