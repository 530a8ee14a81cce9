/* Stand-in for the Google +1 button view (obfuscated name e): a click opens the url once initialised. */
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.FrameLayout;

public class e extends FrameLayout {
    private String url;
    private int requestCode;

    public e(Context context) {
        super(context);
        // Unlike the real +1 button, a click here just views the stored url, and only inside an
        // Activity.
        setOnClickListener(v -> {
            if (url != null && getContext() instanceof Activity) {
                ((Activity) getContext()).startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), requestCode);
            }
        });
    }

    /** Size. */
    public void b(int size) {
    }

    /** Annotation. */
    public void a(int annotation) {
    }

    /** Initialise. */
    public void a(String url, int requestCode) {
        this.url = url;
        this.requestCode = requestCode;
    }

    public String getUrl() {
        return url;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
