/* Stand-in for Google+ API holder (obfuscated name d): the Plus API and login scope handles. */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;

public final class d {
    public static final Api a = new Api("Plus.API");
    public static final Api b = new Api("plus.login scope");
}
