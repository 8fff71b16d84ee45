package com.example.robson.opengles20_test9.game_engine;

import android.opengl.GLES20;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.example.robson.opengles20_test9.game_engine.GLRecorder.Draw;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Test-only: the launcher activity under Robolectric, its renderer driven as the GL thread would
 * and touched as a player would, on Robolectric's clock.
 */
class Play {

	/** Milliseconds between frames when the GL thread runs freely. */
	static final int FRAME = 20;

	private static int days;

	final MyGLSurfaceView view;
	final MyGLRenderer renderer;
	int ship, enemy, font, bullet;

	Play() {
		GLRecorder.clear();
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		view = (MyGLSurfaceView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		renderer = ReflectionHelpers.getField(view, "mRenderer");
	}

	/** The surface callbacks, then the textures in the order that Game loads them. */
	Play start() {
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, view.getWidth(), view.getHeight());
		ship = GLRecorder.textures.get(0);
		enemy = GLRecorder.textures.get(1);
		font = GLRecorder.textures.get(2);
		bullet = GLRecorder.textures.get(3);
		return this;
	}

	/** Timer's once-a-second window is static and outlives a test: start a day later than the last. */
	static void pastTimerWindow() {
		ShadowSystemClock.advanceBy(Duration.ofDays(++days));
	}

	/** One frame after ms milliseconds; what it draws. */
	List<Draw> frame(long ms) {
		ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
		int before = GLRecorder.draws.size();
		renderer.onDrawFrame(null);
		return new ArrayList<>(GLRecorder.draws.subList(before, GLRecorder.draws.size()));
	}

	/** Frames every FRAME milliseconds for ms milliseconds; what the last one draws. */
	List<Draw> run(long ms) {
		List<Draw> last = null;
		for (long t = 0; t < ms; t += FRAME) last = frame(FRAME);
		return last;
	}

	/** A touch at a point of render space, given to the view in screen pixels. */
	void touch(int action, float renderX, float renderY) {
		float x = renderX * view.getWidth() / 768f, y = renderY * view.getHeight() / 1280f;
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** The textured quads drawn with this texture. */
	static List<Draw> with(List<Draw> frame, int texture) {
		List<Draw> found = new ArrayList<>();
		for (Draw d : frame) if (d.mode == GLES20.GL_TRIANGLES && d.texture == texture) found.add(d);
		return found;
	}

	/** The text drawn with the font on the line drawText puts at y, each glyph 24 further from x 10. */
	String text(List<Draw> frame, float y) {
		char[] line = new char[40];
		int end = 0;
		for (Draw d : with(frame, font)) {
			if (d.y() != 1280 - y) continue;
			int at = Math.round((d.x() - 10) / 24);
			line[at] = (char) (32 + Math.round(d.pairs[0] * 16) + 16 * Math.round(d.pairs[1] * 8));
			end = Math.max(end, at + 1);
		}
		return new String(line, 0, end);
	}
}
