/*
 * Tests the activity-level features: analytics reporting across start and stop, and the ad
 * container with its plus-one and share buttons. It also checks that back in the menu finishes the
 * activity and that the live wallpaper engine draws its bitmap. Each test begins from the state
 * that GameTest.startGame leaves, which is the menu after 2.1 s of idling.
 */
package com.vellero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.service.wallpaper.WallpaperService;
import android.view.KeyEvent;
import android.view.View;

import com.android.internal.view.BaseSurfaceHolder;
import com.google.android.gms.analytics.c;
import com.google.android.gms.analytics.g;
import com.google.android.gms.plus.e;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ActivityTest extends GameTest {
    /**
     * Expected both as the plus-one button's URL and as the last line of the text the share button
     * sends.
     */
    private static final String STORE_LINK = "https://play.google.com/store/apps/details?id=com.vellero.sakskikak";

    @Test
    public void oneTrackerSendsOneScreenViewAndTheActivityIsReported() {
        // By now startGame has run setup and 2.1 s of idling, so exactly one tracker and one
        // screen view for MainActivity are expected.
        c analytics = c.a((Context) activity);
        assertEquals(1, analytics.trackers.size());
        g tracker = analytics.trackers.get(0);
        assertEquals("UA-00000000-0", tracker.getTrackingId());
        assertEquals(1, tracker.sent.size());
        assertEquals("MainActivity", tracker.sent.get(0).get("&cd"));
        assertEquals("screenview", tracker.sent.get(0).get("&t"));
        assertTrue(analytics.started.contains(activity));
        assertFalse(analytics.stopped.contains(activity));
        // Before this the activity must be only in the started set; pausing and then stopping it
        // must also add it to the stopped set.
        controller.pause().stop();
        assertTrue(analytics.stopped.contains(activity));
    }

    @Test
    public void theAdContainerSharesTheGameAndHoldsThePlusOneButton() {
        // Read through field(), which walks the class chain by reflection.
        e plusButton = field(activity, "plusButton");
        assertEquals(STORE_LINK, plusButton.getUrl());
        assertEquals(9876, plusButton.getRequestCode());
        View container = field(activity, "adContainer");
        activity.showAd();
        assertEquals(View.VISIBLE, container.getVisibility());
        View share = field(activity, "shareButton");
        // Both buttons must sit under one parent, and share must be shown, which needs the
        // container made visible by showAd.
        assertTrue(share.getParent() == plusButton.getParent() && share.isShown());
        share.performClick();
        // Robolectric records the started intent instead of launching it; a plain-text send is
        // expected, with a body ending in a newline and the store link.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("text/plain", intent.getType());
        assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n" + STORE_LINK));
        activity.hideAds();
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void backInTheMenuLeavesTheGame() {
        assertFalse(activity.isFinishing());
        // In the menu, back finishes the activity; inside a level it pauses instead (see
        // LevelTest).
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theLiveWallpaperDrawsItsImageWhereTheSurfaceGivesACanvas() throws Exception {
        // setupService creates the service, and the engine built from it must hold a 320 px wide
        // bitmap.
        WallpaperService.Engine engine = Robolectric.setupService(LivewallpaperService.class).onCreateEngine();
        Bitmap image = field(engine, "wallpaper");
        assertEquals(320, image.getWidth());
        // This first offset change runs before the capturing holder is installed, so it cannot
        // draw on the canvas checked below.
        engine.onOffsetsChanged(0, 0, 0, 0, 0, 0);

        // One-element arrays let the anonymous classes record what they receive, because locals
        // they capture must be effectively final.
        final Bitmap[] drawn = new Bitmap[1];
        final Canvas[] posted = new Canvas[1];
        final Canvas canvas = new Canvas() {
            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                drawn[0] = bitmap;
            }
        };
        // The platform engine's holder field is replaced by reflection so that the engine locks
        // the recording canvas below.
        Field holder = WallpaperService.Engine.class.getDeclaredField("mSurfaceHolder");
        holder.setAccessible(true);
        holder.set(engine, new BaseSurfaceHolder() {
            @Override
            public void onUpdateSurface() {
            }

            @Override
            public void onRelayoutContainer() {
            }

            @Override
            public void setKeepScreenOn(boolean screenOn) {
            }

            @Override
            public boolean isCreating() {
                return false;
            }

            @Override
            public boolean onAllowLockCanvas() {
                return true;
            }

            @Override
            public Canvas lockCanvas() {
                // Every lock hands back the same recording canvas, so the second offset change
                // must draw the engine's bitmap on it and post that very canvas.
                return canvas;
            }

            @Override
            public void unlockCanvasAndPost(Canvas c) {
                posted[0] = c;
            }
        });
        assertNull(drawn[0]);
        engine.onOffsetsChanged(0, 0, 0, 0, 0, 0);
        assertSame(image, drawn[0]);
        assertSame(canvas, posted[0]);
    }
}
