/*
 * Live wallpaper that draws one fixed bitmap, the wallpaper drawable, which is decoded once when
 * each engine is built. Drawing happens only in onOffsetsChanged, when the home-screen scroll
 * offsets change. The bitmap is drawn unscaled at the top-left corner, and the offsets are
 * ignored.
 */
package com.vellero;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.vellero.sakskikak.R;

public class LivewallpaperService extends WallpaperService{
	@Override
	public Engine onCreateEngine() {
		return new WallpaperEngine();
	}
	
	@Override
	public void onDestroy() {

		super.onDestroy();
	}

	public final class WallpaperEngine extends Engine{
		
		private Bitmap wallpaper ;
		
		WallpaperEngine() {
			wallpaper = BitmapFactory.decodeResource(getResources(), R.drawable.wallpaper);
		}
		
		@Override
		public final void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			
		}
		
		@Override
		public final void onOffsetsChanged(float xOffset, float yOffset,
				float xOffsetStep, float yOffsetStep, int xPixelOffset,
				int yPixelOffset) {
			Canvas c = null;
			SurfaceHolder holder = getSurfaceHolder();
			
			try {
				// lockCanvas can return null when the surface isn't ready; in that case both
				// drawing and unlocking are skipped.
				c = holder.lockCanvas();
				if (c!= null) {
					c.drawBitmap(wallpaper, 0, 0, null);
				}
			} finally {
				if (c!= null) {
					holder.unlockCanvasAndPost(c);
				}
			}
			
		}
	}
	
}
