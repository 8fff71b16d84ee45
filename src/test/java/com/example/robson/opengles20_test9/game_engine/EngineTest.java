/*
 * Robolectric tests for the engine's helpers and draw code: collision and vector maths on RectF
 * and PointF, texture atlas cell coordinates, frame timing and its logging, the letterboxed
 * viewport, and what each model sends to GL, read back through the GLRecorder shadow.
 */
package com.example.robson.opengles20_test9.game_engine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLES20;

import com.example.robson.opengles20_test9.game_engine.GLRecorder.Draw;
import com.example.robson.opengles20_test9.models.DebugBox;
import com.example.robson.opengles20_test9.models.DebugLine;
import com.example.robson.opengles20_test9.models.Quad3D;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EngineTest {

	@Test
	public void rectsCirclesAndVectors() {
		assertFalse(Physics.checkRectCollisions(new RectF(0, 0, 10, 10), new RectF(10, 0, 20, 10)));
		RectF first = new RectF(0, 0, 10, 10);
		// An overlapping pair also shrinks the first RectF in place to the shared area, 5 to 10 on
		// each axis, as the next assert checks.
		assertTrue(Physics.checkRectCollisions(first, new RectF(5, 5, 20, 20)));
		assertEquals(new RectF(5, 5, 10, 10), first);

		// centres 10 apart: touching circles do not collide
		assertFalse(Physics.checkCircleCollisions(new RectF(0, 0, 2, 2), 5, new RectF(6, 8, 8, 10), 5));
		// The centres (1, 1) and (7, 9) are 10 apart; radii summing to 10.1 exceed that, so these
		// collide.
		assertTrue(Physics.checkCircleCollisions(new RectF(0, 0, 2, 2), 5, new RectF(6, 8, 8, 10), 5.1f));
		assertEquals(128, Physics.getRadius(new RectF(0, 0, 256, 256)), 0);
		assertEquals(5, Physics.getRadius(new RectF(0, 0, 6, 8)), 1e-5);
		assertEquals(5, Physics.getRectLength(new RectF(0, 0, 3, 4)), 0);
		// Dot product 1*3 + 2*4 = 11; cross product 1*4 - 2*3 = -2.
		assertEquals(11, Physics.getDotProduct(new PointF(1, 2), new PointF(3, 4)), 0);
		assertEquals(-2, Physics.getCrossProduct(new PointF(1, 2), new PointF(3, 4)), 0);
	}

	@Test
	public void lineCircleAndProjection() {
		// The RectF holds the segment's two ends; the first circle, radius 128, is centred on its
		// midpoint (292, 470), so it hits.
		RectF segment = new RectF(200, 300, 384, 640);
		RectF middle = new RectF(292 - 128, 470 - 128, 292 + 128, 470 + 128);
		assertTrue(Physics.checkLineCircleCollisions(segment, middle, 128, false));
		// 100 beyond the end at (200, 300): without the ends' check (which the game uses) it is missed
		RectF pastEnd = new RectF(152 - 128, 212 - 128, 152 + 128, 212 + 128);
		assertFalse(Physics.checkLineCircleCollisions(segment, pastEnd, 128, false));

		assertEquals(new RectF(1, 1, 2, 0), Physics.getProjection(new RectF(1, 1, 4, 0), new RectF(1, 2, 3, 4)));
		assertEquals(new RectF(), Physics.getProjection(new RectF(1, 1, 0, 0), new RectF(1, 2, 3, 4)));
	}

	@Test
	public void textureAtlasCells() {
		// A 256x128 image in 64x64 cells has 4 columns and 2 rows, so a cell spans 0.25 across and
		// 0.5 down; corners run top left, bottom left, bottom right, top right.
		TextureAtlas atlas = new TextureAtlas(7, 256, 128, 64, 64);
		assertArrayEquals(new float[] {0, 0, 0, 0.5f, 0.25f, 0.5f, 0.25f, 0}, atlas.getTextureAtlasCoords(0), 0);
		// row by row: cell 5 is row 1, column 1
		assertArrayEquals(new float[] {0.25f, 0.5f, 0.25f, 1, 0.5f, 1, 0.5f, 0.5f}, atlas.getTextureAtlasCoords(5), 0);
	}

	@Test
	public void timer() {
		// Starts this test outside any logging window an earlier test left open.
		Play.pastTimerWindow();
		Timer.startTime();
		ShadowSystemClock.advanceBy(Duration.ofMillis(40));
		Timer.endTime();
		// One 40 ms frame gives 1000 / 40 = 25 frames a second.
		assertEquals(25, Timer.getFps(), 1e-3);
		Timer.printLog();
		Timer.printLog();
		assertEquals(1, ShadowLog.getLogsForTag("Timer").size());
		assertEquals("millisecs:40    fps:25.0", ShadowLog.getLogsForTag("Timer").get(0).msg);
		// a frame within the same millisecond counts as one second
		Timer.endTime();
		assertEquals(1, Timer.getFps(), 0);
	}

	@Test
	public void viewportOnTallAndEmptySurfaces() {
		Play play = new Play().start();
		// A 1000x2000 surface is taller than 2:3, so the viewport keeps the full width, is 1000 *
		// 3 / 2 = 1500 high and starts (2000 - 1500) / 2 = 250 up.
		play.renderer.onSurfaceChanged(null, 1000, 2000);
		assertArrayEquals(new int[] {0, 250, 1000, 1500}, GLRecorder.viewport);
		play.renderer.onSurfaceChanged(null, 0, 2000);
		assertArrayEquals(new int[] {0, 0, 0, 0}, GLRecorder.viewport);
	}

	@Test
	public void modelsDraw() {
		float[] projection = new float[16], view = new float[16], model = new float[16];
		// Each matrix has one distinct non-zero entry, so the recorded uploads can be told apart
		// and their order checked.
		projection[0] = 1;
		view[5] = 2;
		model[10] = 3;
		GLRecorder.clear();
		new Quad3D().draw(projection, view, model, 5);
		Draw quad = GLRecorder.draws.get(0);
		assertEquals(GLES20.GL_TRIANGLES, quad.mode);
		assertEquals(5, quad.texture);
		assertArrayEquals(projection, quad.matrices.get(0), 0);
		assertArrayEquals(view, quad.matrices.get(1), 0);
		assertArrayEquals(model, quad.matrices.get(2), 0);
		assertArrayEquals(new float[] {0, 0, 0, 1, 1, 1, 1, 0}, quad.pairs, 0);

		DebugBox box = new DebugBox(64, 64, projection, view);
		box.setBoxSize(10, 20);
		box.draw(model, new float[] {1, 1, 1, 1});
		assertArrayEquals(new float[] {0, 20, 0, 0, 10, 0, 10, 20}, GLRecorder.draws.get(1).pairs, 0);
		DebugLine line = new DebugLine(new RectF(), projection, view);
		// The line's RectF gives its two endpoints, (1, 2) and (3, 4).
		line.setLineSize(new RectF(1, 2, 3, 4));
		line.draw(model, new float[] {1, 1, 1, 1});
		assertArrayEquals(new float[] {1, 2, 3, 4}, GLRecorder.draws.get(2).pairs, 0);

		// '~' is glyph 94: row 5, column 14 of the 16x8 grid; drawn 3 times as large, at whole pixels
		new BitmapFont(128, 128, 8, 16, 3, 9, projection, view, 768, 1280).drawText(10.4f, 100, "~");
		Draw glyph = GLRecorder.draws.get(3);
		assertArrayEquals(new float[] {14 / 16f, 5 / 8f, 14 / 16f, 6 / 8f, 15 / 16f, 6 / 8f, 15 / 16f, 5 / 8f}, glyph.pairs, 0);
		// x 10.4 lands on 10; y 100, counted down from the top of the 1280-high space, is 1180
		// with y up.
		assertEquals(10, glyph.x(), 0);
		assertEquals(1180, glyph.y(), 0);
		assertEquals(3, glyph.matrices.get(glyph.matrices.size() - 1)[0], 0);
	}
}
