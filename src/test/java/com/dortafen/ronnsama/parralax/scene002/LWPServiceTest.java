/*
 * Runs the live wallpaper engine under Robolectric, with a holder that gives it a fresh bitmap for
 * every frame, and checks the recorded draw calls, the circles and the looper schedule. Setup
 * installs the holder, sizes the surface and makes the engine visible, in that order. Each test
 * then advances the main looper in frame-sized steps so the engine's scheduled brain and draw
 * steps run.
 */
package com.dortafen.ronnsama.parralax.scene002;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperInfo;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.android.internal.view.BaseSurfaceHolder;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LWPServiceTest {

	/**
	 * Under Robolectric the engine's own holder hands out no canvas, so this one locks a canvas
	 * over a new bitmap for every frame.
	 */
	static class BitmapHolder extends BaseSurfaceHolder {
		/**
		 * Each lock replaces frame and canvas, so these only ever hold the latest frame's drawing;
		 * locks counts the frames drawn.
		 */
		Bitmap frame;
		Canvas canvas;
		int locks;

		@Override public Canvas lockCanvas() {
			locks++;
			frame = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
			return canvas = new Canvas(frame);
		}
		/**
		 * Posting and the surface callbacks do nothing, so frame and canvas stay readable after
		 * the engine unlocks.
		 */
		@Override public void unlockCanvasAndPost(Canvas c) {}
		@Override public void onUpdateSurface() {}
		@Override public void onRelayoutContainer() {}
		@Override public boolean onAllowLockCanvas() { return true; }
		@Override public boolean isCreating() { return false; }
		@Override public void setKeepScreenOn(boolean on) {}

		String lastFrame() {
			// The shadow bitmap's description lists the drawing calls made on it, one per line,
			// and the tests match it with regexes.
			return shadowOf(frame).getDescription();
		}
	}

	LWPService service;
	LWPService.SamaEngine engine;
	BitmapHolder holder = new BitmapHolder();

	/** Starts the wallpaper as the picker does, on a 480 x 800 surface. */
	@Before
	public void startWallpaper() {
		service = Robolectric.setupService(LWPService.class);
		engine = (LWPService.SamaEngine) service.onCreateEngine();
		// The holder is swapped in before onCreate so that every later draw lands in BitmapHolder.
		ReflectionHelpers.setField(engine, "mSurfaceHolder", holder);
		engine.onCreate(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBX_8888, 480, 800);
		engine.onVisibilityChanged(true);
	}

	/**
	 * The first line checks the black fill; the sunset is drawn after it and the girl last.
	 */
	@Test
	public void drawsBlackThenSunsetThenGirl() {
		// 1% and a quarter of 800
		assertTrue(holder.lastFrame(), holder.lastFrame().matches("(?s).*draw color -16777216\n"
				+ "[^\n]*drawable/sunset01[^\n]*translate=0.0 8.0[^\n]*\n"
				+ "[^\n]*drawable/girl01[^\n]*translate=0.0 200.0[^\n]*"));
	}

	@Test
	public void layersScrollWithTheHomeScreen() {
		// The arguments are xOffset 0.5, yOffset 0, xOffsetStep 0.25, yOffsetStep 0, xPixels -300
		// and yPixels 0.
		engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, -300, 0);
		// the brain steps and then the draw step that follow at 8 fps
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(125));

		// The sunset moves by half of xPixels (-150) and the girl by all of it (-300), while the
		// vertical offsets stay at 8 and 200.
		assertTrue(holder.lastFrame(), holder.lastFrame().matches("(?s).*"
				+ "[^\n]*drawable/sunset01[^\n]*translate=-150.0 8.0[^\n]*\n"
				+ "[^\n]*drawable/girl01[^\n]*translate=-300.0 200.0[^\n]*"));
	}

	@Test
	public void stepsFollowTheFrameRateChosenInSettings() throws Exception {
		// the screen that the picker opens, as the wallpaper's meta-data names it
		ResolveInfo wallpaper = service.getPackageManager().queryIntentServices(
				new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA).get(0);
		// The activity is read from the wallpaper's meta-data, so the test follows whatever the
		// manifest names.
		String screen = new WallpaperInfo(service, wallpaper).getSettingsActivity();
		PreferenceActivity settings = Robolectric.buildActivity(Class.forName(screen).asSubclass(PreferenceActivity.class)).setup().get();
		((ListPreference) settings.findPreference("SamaFpsRate")).setValue("4");
		// back on the home screen
		engine.onVisibilityChanged(false);
		// Hiding the engine and showing it again restarts its loops under the new rate.
		engine.onVisibilityChanged(true);

		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		looper.idle();
		// the brain step comes first, at twice the frame rate
		assertEquals(Duration.ofMillis(SystemClock.uptimeMillis() + 125), looper.getNextScheduledTaskTime());
		int frames = holder.locks;
		looper.idleFor(Duration.ofMillis(1000));
		// 1000 ms at 4 fps gives four more locked frames.
		assertEquals(frames + 4, holder.locks);
	}

	@Test
	public void dragCirclesTheFingerUntilItLifts() {
		// obtain takes downTime, eventTime, action, x, y and metaState, so the finger is at (120,
		// 300).
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 120, 300, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(125));
		assertEquals(120, shadowOf(holder.canvas).getDrawnCircle(0).centerX, 0);
		assertEquals(300, shadowOf(holder.canvas).getDrawnCircle(0).centerY, 0);

		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 120, 300, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(125));
		// canvas is replaced on every lock, so this looks only at the frame drawn after the finger
		// lifted.
		assertFalse(shadowOf(holder.canvas).hasDrawnCircle());
	}

	@Test
	public void hidingOrDestroyingStopsBothLoops() {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		engine.onVisibilityChanged(false);
		// Duration.ZERO means nothing is left queued on the main looper.
		assertEquals(Duration.ZERO, looper.getNextScheduledTaskTime());

		engine.onVisibilityChanged(true);
		// Destroying the engine while it is still visible has to clear both loops as well.
		engine.onDestroy();
		assertEquals(Duration.ZERO, looper.getNextScheduledTaskTime());
	}

	@Test
	public void layersAreRebuiltForTheRealSurfaceSize() {
		engine.onSurfaceChanged(holder, PixelFormat.RGBX_8888, 1080, 2400);
		// two and a quarter screens wide, one screen tall
		assertEquals(2430, service.bgLayers[0].frameSet00.getWidth());
		assertEquals(2400, service.bgLayers[0].frameSet00.getHeight());
	}
}
