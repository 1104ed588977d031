/*
 * Draws a live wallpaper that strokes a color-sweeping border along the screen outline and paints
 * everything outside that outline black, optionally over a centered image whose saturation and
 * brightness can be adjusted. onSurfaceChanged stores the size, builds the paints, the outline and
 * the image, and registers a preference listener that rebuilds the outline or reloads the image
 * when settings change. onVisibilityChanged starts or stops a loop in which drawFrame renders one
 * frame and then reposts itself. Keyguard state is read on every frame and drives a fade between
 * the lock-screen and unlocked settings.
 */
package com.telrivia.borderlight.activities;

import android.app.KeyguardManager;
import android.app.WallpaperColors;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.SweepGradient;
import android.os.Build;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.RequiresApi;

import com.telrivia.borderlight.R;
import com.telrivia.borderlight.adapter.Adapter1;

public class Border_BorderlightWallpaperService extends WallpaperService {
	@Override
	public Engine onCreateEngine() {
		return new WallpaperEngine(this);
	}

	private class WallpaperEngine extends Engine {
		private Border_BorderlightWallpaperService wallpaperService;
		/**
		 * Posted when the wallpaper is shown and reposted after every drawn frame; removing it
		 * from the handler ends the loop.
		 */
		private Runnable drawTask = new RedrawTask(this);
		private Handler handler = new Handler();
		public SharedPreferences prefs;
		private OnSharedPreferenceChangeListener prefsListener;
		private SurfaceHolder surfaceHolder;
		private Bitmap image;
		/**
		 * Upright dimensions: in landscape, onSurfaceChanged swaps width and height, so all
		 * geometry is built as if the screen were in portrait.
		 */
		private int surfaceWidth;
		private int surfaceHeight;
		private boolean landscape;
		private Paint maskPaint;
		private Paint strokePaint;
		private Paint imagePaint;
		private ColorMatrix saturationMatrix;
		private ColorMatrixColorFilter colorFilter;
		private ColorMatrix scaleMatrix;
		private SweepGradient sweepGradient;
		private Path borderPath;
		private Path maskPath;
		/**
		 * nanoTime of the latest showing; the grow-in, the sweep angle and the fade timing are all
		 * measured from it.
		 */
		private long animStartTime = 0L;
		private boolean visible;
		/**
		 * Stamped only on a change from locked to unlocked, or set to 0 when the wallpaper is
		 * shown already unlocked.
		 */
		private long unlockTime = 0L;
		private boolean keyguardLocked;
		private boolean unlockedOnShow;

		public WallpaperEngine(Border_BorderlightWallpaperService service) {
			super();
			wallpaperService = service;
		}

		class PrefsChangeListener implements OnSharedPreferenceChangeListener {
			WallpaperEngine engine;

			PrefsChangeListener(WallpaperEngine engine) {
				this.engine = engine;
			}

			@Override
			public void onSharedPreferenceChanged(SharedPreferences sharedPrefs, String key) {
				if (key.equals("com.telrivia.borderlight.borderlightwall.enablenotch") ||
						key.equals("com.telrivia.borderlight.borderlightwall.radiustop") ||
						key.equals("com.telrivia.borderlight.borderlightwall.radiusbottom") ||
						key.equals("com.telrivia.borderlight.borderlightwall.notchwidth") ||
						key.equals("com.telrivia.borderlight.borderlightwall.notchheight") ||
						key.equals("com.telrivia.borderlight.borderlightwall.notchradiustop") ||
						key.equals("com.telrivia.borderlight.borderlightwall.notchradiusbottom") ||
						key.equals("com.telrivia.borderlight.borderlightwall.notchfullnessbottom")) {
					synchronized (this) {
						engine.buildBorderPath();
					}
				} else if (key.equals("com.telrivia.borderlight.borderlightwall.hasnewimage")) {
					// The flag is cleared before loading; the change event this causes for the
					// same key reads false, so the image is not loaded again.
					if (engine.prefs.getBoolean("com.telrivia.borderlight.borderlightwall.hasnewimage", false)) {
						engine.prefs.edit().putBoolean("com.telrivia.borderlight.borderlightwall.hasnewimage", false).apply();
						engine.loadImage();
					}
				}
			}
		}

		// Traces the screen outline with rounded corners and an optional notch cutout.
		public void buildBorderPath() {
			float radiusTop = prefs.getInt("com.telrivia.borderlight.borderlightwall.radiustop", 0);
			float radiusBottom = prefs.getInt("com.telrivia.borderlight.borderlightwall.radiusbottom", 0);
			float notchHeight = prefs.getInt("com.telrivia.borderlight.borderlightwall.notchheight", 0);
			// The preference holds half the notch width, so it is doubled here.
			float notchWidth = prefs.getInt("com.telrivia.borderlight.borderlightwall.notchwidth", 0) * 2;
			float nr = prefs.getInt("com.telrivia.borderlight.borderlightwall.notchradiustop", 0);
			float nrb = prefs.getInt("com.telrivia.borderlight.borderlightwall.notchradiusbottom", 0);
			// The extra two pixels put the outline one pixel past each edge, from -1 to
			// surfaceWidth + 1, starting on the right edge at (w - 1, radiusTop - 1).
			float w = surfaceWidth + 2;
			float h = surfaceHeight + 2;
			// Straight run on each side between a top corner and the notch. Example: w 1082,
			// radiusTop 40 and notchWidth 300 give mw (1082 - 80 - 300) / 2 = 351.
			float mw = (w - radiusTop * 2 - notchWidth) / 2;
			// Fullness 0 leaves innerNrb equal to nrb and 100 makes it 0, which moves the control
			// points of the notch's lower curves. Example: nrb 20 at fullness 50 gives 10.
			float innerNrb = (1 - (float)prefs.getInt("com.telrivia.borderlight.borderlightwall.notchfullnessbottom", 0) / 100f) * nrb;
			borderPath = new Path();
			borderPath.moveTo(w - 1, radiusTop - 1);
			borderPath.rQuadTo(0, -radiusTop, -radiusTop, -radiusTop);
			// The notch is drawn only in portrait with the setting on; otherwise the top edge is
			// one straight line.
			if (landscape || !prefs.getBoolean("com.telrivia.borderlight.borderlightwall.enablenotch", false)) {
				borderPath.rLineTo(-(w - radiusTop * 2), 0);
			} else {
				// The notch segments go down notchHeight and back up by the same amount, so the
				// path returns to the top edge before the remaining mw run.
				borderPath.rLineTo(-mw + nr, 0);
				borderPath.rQuadTo(-nr, 0, -nr, nr);
				borderPath.rLineTo(0, notchHeight - nr - nrb);
				borderPath.rQuadTo(-innerNrb, nrb - innerNrb, -nrb, nrb);
				borderPath.rLineTo(-notchWidth + nrb + nrb, 0);
				borderPath.rQuadTo(innerNrb - nrb, -innerNrb, -nrb, -nrb);
				borderPath.rLineTo(0, -notchHeight + nr + nrb);
				borderPath.rQuadTo(0, -nr, -nr, -nr);
				borderPath.rLineTo(-mw + nr, 0);
			}
			borderPath.rQuadTo(-radiusTop, 0, -radiusTop, radiusTop);
			// Each side subtracts both corner radii so that the path closes where it began.
			borderPath.rLineTo(0, h - (radiusTop + radiusBottom));
			borderPath.rQuadTo(0, radiusBottom, radiusBottom, radiusBottom);
			borderPath.rLineTo(w - (radiusBottom + radiusBottom), 0);
			borderPath.rQuadTo(radiusBottom, 0, radiusBottom, -radiusBottom);
			borderPath.rLineTo(0, -(h - (radiusTop + radiusBottom)));
			borderPath.close();
			// The inverse fill of this copy covers everything outside the outline, which hides the
			// outer half of the stroke and the screen corners.
			maskPath = new Path(borderPath);
			maskPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
		}

		class RedrawTask implements Runnable {
			WallpaperEngine engine;

			RedrawTask(WallpaperEngine engine) {
				this.engine = engine;
			}

			@RequiresApi(api = Build.VERSION_CODES.M)
			@Override
			public void run() {
				engine.drawFrame();
			}
		}

		@RequiresApi(api = Build.VERSION_CODES.M)
		public void drawFrame() {
			if (visible) {
				updateKeyguardState();
				Canvas c = surfaceHolder.getSurface().lockHardwareCanvas();
				if (landscape) {
					// Rotating by -90 degrees and then shifting down by surfaceWidth, which here
					// is the real surface height, maps the upright coordinates onto the landscape
					// surface.
					Matrix m = new Matrix();
					m.preRotate(-90);
					m.postTranslate(0, surfaceWidth);
					c.setMatrix(m);
				}

				// Milliseconds since showing, minus a 300 ms delay; the value is negative during
				// that delay.
				int time = (int) ((System.nanoTime() - (animStartTime + (long) 300e6)) / (long) 1e6);
				// Clamped to 0..1 over one second and then overshoot-interpolated, so the border
				// grows a little past its size and settles back. Example: 800 ms after showing,
				// time is 500 and the raw factor is 0.5.
				float animFactor = Math.max(Math.min(time, 1000), 0) / 1000f;
				animFactor = new OvershootInterpolator().getInterpolation(animFactor);

				float borderSize = animFactor * lerp(prefs.getInt("com.telrivia.borderlight.borderlightwall.bordersizelockscreen", 20), prefs.getInt("com.telrivia.borderlight.borderlightwall.bordersize", 20), getFadeProgress());
				c.drawColor(0, PorterDuff.Mode.CLEAR);
				if (image != null && prefs.getBoolean("com.telrivia.borderlight.borderlightwall.enableimage", false)) {
					float ix = (surfaceWidth - image.getWidth()) / 2;
					float iy = (surfaceHeight - image.getHeight()) / 2;
					// A desaturation percent becomes a saturation factor: 50 gives 0.5 and 100
					// gives grayscale.
					float satLock = 1 - prefs.getInt("com.telrivia.borderlight.borderlightwall.imagedesaturationlocked", 50) / 100f;
					float satUnlock = 1 - prefs.getInt("com.telrivia.borderlight.borderlightwall.imagedesaturationunlocked", 50) / 100f;
					float opacLock = prefs.getInt("com.telrivia.borderlight.borderlightwall.imagevisibilitylocked", 50) / 100f;
					float opacUnlock = prefs.getInt("com.telrivia.borderlight.borderlightwall.imagevisibilityunlocked", 50) / 100f;
					float opac = lerp(opacLock, opacUnlock, getFadeProgress());
					// setSaturation resets the matrix on each frame, so the postConcat below does
					// not build up across frames.
					saturationMatrix.setSaturation(lerp(satLock, satUnlock, getFadeProgress()));
					// Scales red, green and blue by opac and leaves alpha at 1, so a lower
					// visibility darkens the image.
					scaleMatrix.setScale(opac, opac, opac, 1);
					saturationMatrix.postConcat(new ColorMatrix(scaleMatrix));
					imagePaint.setColorFilter(new ColorMatrixColorFilter(saturationMatrix));
					c.drawBitmap(image, ix, iy, imagePaint);
				}
				// Higher speed values shorten the time per degree: 20 gives 1 ms and the default
				// 10 gives 11^1.3, about 22.6 ms, which is roughly 8 s for a full turn.
				double msPerDegree = Math.pow(21 - prefs.getInt("com.telrivia.borderlight.borderlightwall.cyclespeed", 10), 1.3);
				double angle = time / msPerDegree;

				Matrix sweepMatrix = new Matrix();
				// Rotating the gradient's local matrix about the center spins the colors along the
				// border without building a new shader.
				sweepMatrix.preRotate((float) angle, surfaceWidth / 2, surfaceHeight / 2);
				sweepGradient.setLocalMatrix(sweepMatrix);

				strokePaint.setStrokeWidth(borderSize);
				if (borderSize > 0.001f)
					c.drawPath(borderPath, strokePaint);
				// The mask is drawn after the stroke so that it trims the stroke's outer half.
				c.drawPath(maskPath, maskPaint);
				surfaceHolder.getSurface().unlockCanvasAndPost(c);
				handler.post(drawTask);
			}
		}

		public void loadImage() {
			image = new Adapter1().loadBitmap(wallpaperService.getApplicationContext());
		}

		private float getFadeProgress() {
			if (keyguardLocked)
				return 0f;
			if (unlockedOnShow)
				return 1f;
			float elapsed;
			float fadeDuration;

			// An unlock within 200 ms of showing fades in 120 ms, and a later one in 500 ms.
			// Example: 250 ms after a later unlock, the result is 0.5.
			if (unlockTime - animStartTime < (long) 200e6) {
				elapsed = (System.nanoTime() - unlockTime) / (long) 1e6;
				fadeDuration = 120f;
			} else {
				elapsed = (System.nanoTime() - unlockTime) / (long) 1e6;
				fadeDuration = 500f;
			}

			return Math.min(1f, elapsed / fadeDuration);
		}

		private void updateKeyguardState() {
			KeyguardManager keyguardManager = (KeyguardManager) wallpaperService.getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);
			if (keyguardManager.inKeyguardRestrictedInputMode()) {
				keyguardLocked = true;
			} else if (keyguardLocked) {
				keyguardLocked = false;
				unlockTime = System.nanoTime();
			}
		}

		@RequiresApi(api = Build.VERSION_CODES.O_MR1)
		@Override
		public WallpaperColors onComputeColors() {
			// The colors reported to the system come from the icon resource, not from the drawn
			// frame.
			Bitmap b = BitmapFactory.decodeResource(wallpaperService.getResources(), R.drawable.icon);
			return WallpaperColors.fromBitmap(b);
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			this.surfaceHolder = surfaceHolder;
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			handler.removeCallbacks(drawTask);
			// prefs stays null when the surface never changed.
			if (prefs != null) {
				prefs.unregisterOnSharedPreferenceChangeListener(prefsListener);
			}
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			if (wallpaperService.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				surfaceWidth = height;
				surfaceHeight = width;
				landscape = true;
			} else {
				surfaceWidth = width;
				surfaceHeight = height;
				landscape = false;
			}
			// Paints, matrices and the gradient are rebuilt at the new size on every change, with
			// the gradient centered on the upright center.
			maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			maskPaint.setStyle(Paint.Style.FILL);
			maskPaint.setColor(0xFF000000);
			strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			strokePaint.setStyle(Paint.Style.STROKE);
			strokePaint.setColor(0xFFFFFFFF);
			imagePaint = new Paint();
			imagePaint.setColor(0xFFFFFFFF);
			saturationMatrix = new ColorMatrix();
			scaleMatrix = new ColorMatrix();
			saturationMatrix.postConcat(scaleMatrix);
			colorFilter = new ColorMatrixColorFilter(saturationMatrix);
			imagePaint.setColorFilter(colorFilter);
			sweepGradient = new SweepGradient(surfaceWidth / 2, surfaceHeight / 2,
					new int[] {0xFF0000FF, 0xFFFF0000, 0xFF00FF00, 0xFF0000FF}, null);
			strokePaint.setShader(sweepGradient);
			prefs = wallpaperService.getSharedPreferences("com.telrivia.borderlight.borderlightwall", MODE_PRIVATE);
			// Each surface change replaces the listener of the one before.
			prefs.unregisterOnSharedPreferenceChangeListener(prefsListener);
			// Kept in a field because SharedPreferences holds registered listeners only weakly;
			// the field also lets the next surface change or onDestroy unregister it.
			prefsListener = new PrefsChangeListener(this);
			prefs.registerOnSharedPreferenceChangeListener(prefsListener);
			buildBorderPath();
			loadImage();
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			this.visible = visible;
			if (visible) {
				// Reset on every showing, so the border grows in again and the sweep restarts from
				// angle zero.
				animStartTime = System.nanoTime();
				updateKeyguardState();
				unlockedOnShow = !keyguardLocked;
				if (unlockedOnShow)
					unlockTime = 0;
				handler.post(drawTask);
			} else {
				handler.removeCallbacks(drawTask);
			}
		}

		private float lerp(float a, float b, float t) {
			return a + t * (b - a);
		}
	}
}
