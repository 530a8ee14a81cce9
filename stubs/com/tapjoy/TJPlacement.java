/* Stand-in for a Tapjoy placement: request / show content, answered later on the main looper. */
package com.tapjoy;

import android.content.Context;

public class TJPlacement {
    private static boolean hasContent;
    private final TJPlacementListener listener;
    private boolean available;

    public TJPlacement(Context context, String name, TJPlacementListener listener) {
        this.listener = listener;
    }

    /** Test hook: whether placements have content (default false). */
    public static void setContentForTest(boolean content) {
        hasContent = content;
    }

    public void requestContent() {
        Tapjoy.post(() -> {
            available = hasContent;
            listener.onRequestSuccess(this);
            if (available) listener.onContentReady(this);
        });
    }

    public boolean isContentAvailable() {
        return available;
    }

    public void showContent() {
        Tapjoy.post(() -> {
            listener.onContentShow(this);
            available = false;
            listener.onContentDismiss(this);
        });
    }
}
