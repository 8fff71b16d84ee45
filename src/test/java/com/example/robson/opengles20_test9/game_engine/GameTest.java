package com.example.robson.opengles20_test9.game_engine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.example.robson.opengles20_test9.game_engine.GLRecorder.Draw;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	@Test
	public void launch() {
		Play play = new Play();
		assertEquals(320, play.view.getWidth());
		assertEquals(470, play.view.getHeight());
		play.start();
		assertEquals(4, GLRecorder.textures.size());
		// 320x470 is wider than 2:3: bars left and right
		assertArrayEquals(new int[] {3, 0, 313, 470}, GLRecorder.viewport);

		List<Draw> frame = play.frame(1001);
		Draw ship = Play.with(frame, play.ship).get(0);
		assertEquals(284, ship.x(), 0);
		assertEquals(1280 - 1000, ship.y(), 0);
		// the enemy starts at (384, 640) and the bullet in flight from (384, 1000): five catch-up
		// ticks by now, the enemy falling 4 a tick and the bullet climbing 40
		Draw enemy = Play.with(frame, play.enemy).get(0);
		assertEquals(384, enemy.x(), 0);
		assertEquals(1280 - 660, enemy.y(), 0);
		Draw bullet = Play.with(frame, play.bullet).get(0);
		assertEquals(384, bullet.x(), 0);
		assertEquals(1280 - 800, bullet.y(), 0);
		assertTrue(play.text(frame, 60).startsWith("FPS: "));
		assertEquals("Width: 768", play.text(frame, 110));
		assertEquals("Height: 1280", play.text(frame, 160));
	}

	@Test
	public void gameLoopAndHud() {
		Play.pastTimerWindow();
		Play play = new Play().start();
		for (int t = 0; t < 1000; t += Play.FRAME) assertTrue(play.frame(Play.FRAME).isEmpty());

		List<Draw> frame = play.frame(Play.FRAME);
		assertEquals("FPS: 50", play.text(frame, 60));
		assertEquals("Width: 768", play.text(frame, 110));
		assertEquals("Height: 1280", play.text(frame, 160));
		// frames slow to 25 a second: the HUD shows it once a second has passed
		for (int t = 0; t < 1000; t += 40) assertEquals("FPS: 50", play.text(play.frame(40), 60));
		assertEquals("FPS: 25", play.text(play.frame(40), 60));

		// fired from the ship centred at (150, 1200), at y 1128: after a stall, 5 ticks of 40 a frame
		play.touch(MotionEvent.ACTION_MOVE, 150, 1200);
		assertEquals(1280 - (1128 - 200), Play.with(play.frame(1000), play.bullet).get(0).y(), 0);
		assertEquals(1280 - (1128 - 400), Play.with(play.frame(0), play.bullet).get(0).y(), 0);
	}

	@Test
	public void steering() {
		Play play = new Play().start();
		play.run(1100);
		play.touch(MotionEvent.ACTION_DOWN, 600, 300);
		Draw ship = Play.with(play.frame(Play.FRAME), play.ship).get(0);
		assertEquals(284, ship.x(), 0);
		assertEquals(1280 - 1000, ship.y(), 0);

		// the 256x256 ship is drawn centred under the finger
		play.touch(MotionEvent.ACTION_MOVE, 600, 300);
		ship = Play.with(play.frame(Play.FRAME), play.ship).get(0);
		assertEquals(600 - 128, ship.x(), 1);
		assertEquals(1280 - 300 - 128, ship.y(), 1);

		play.touch(MotionEvent.ACTION_UP, 100, 1000);
		Draw after = Play.with(play.frame(Play.FRAME), play.ship).get(0);
		assertEquals(ship.x(), after.x(), 0);
		assertEquals(ship.y(), after.y(), 0);
	}

	@Test
	public void firing() {
		Play play = new Play().start();
		// the bullet that starts in flight is gone within the first second
		assertTrue(Play.with(play.run(1100), play.bullet).isEmpty());

		// ship centred at (150, 1200): its bottom left at (22, 1328); fired from (122, 1128)
		play.touch(MotionEvent.ACTION_MOVE, 150, 1200);
		Draw ship = Play.with(play.frame(0), play.ship).get(0);
		float x = ship.x() + 100, y = 1280 - ship.y() - 200;
		Draw bullet = Play.with(play.frame(34), play.bullet).get(0);
		assertEquals(x, bullet.x(), 0);
		assertEquals(1280 - (y - 40), bullet.y(), 0);

		// a touch while it flies moves the ship but not the bullet
		play.touch(MotionEvent.ACTION_MOVE, 150, 1000);
		bullet = Play.with(play.frame(34), play.bullet).get(0);
		assertEquals(x, bullet.x(), 0);
		assertEquals(1280 - (y - 80), bullet.y(), 0);

		List<Draw> flying;
		float top = y;
		while (!(flying = Play.with(play.frame(34), play.bullet)).isEmpty()) top = 1280 - flying.get(0).y();
		assertTrue(top >= -64 && top < -24);

		play.touch(MotionEvent.ACTION_MOVE, 150, 1000);
		ship = Play.with(play.frame(0), play.ship).get(0);
		bullet = Play.with(play.frame(34), play.bullet).get(0);
		assertEquals(ship.x() + 100, bullet.x(), 0);
		assertEquals(ship.y() + 200 + 40, bullet.y(), 0);
	}

	@Test
	public void enemyAnimation() {
		Play play = new Play().start();
		play.run(1100);
		List<Integer> cells = new ArrayList<>();
		for (int step = 0; step < 16; step++) {
			// frames 34 ms apart run one tick each: the sixth, 204 ms on, takes one step
			List<Draw> frame = null;
			for (int f = 0; f < 6; f++) frame = play.frame(34);
			cells.add(cell(play, frame));
		}
		// 0,1,2,3,3,2,1 over and over, from whichever cell it started on
		int[] cycle = {0, 1, 2, 3, 3, 2, 1};
		boolean found = false;
		for (int start = 0; start < cycle.length && !found; start++) {
			found = true;
			for (int i = 0; i < cells.size(); i++) found &= cells.get(i) == cycle[(start + i) % cycle.length];
		}
		assertTrue(cells.toString(), found);

		// frames 33 ms apart run one tick each: it falls 4 a tick, and two heights past the bottom
		// (y 1280 + 256 from the top) it starts again a height above the top
		float y = Play.with(play.frame(33), play.enemy).get(0).y();
		int wraps = 0;
		for (int tick = 0; tick < 300; tick++) {
			float next = Play.with(play.frame(33), play.enemy).get(0).y();
			if (next > y) {
				assertEquals(1280 - 1532, y, 0);
				assertEquals(1280 + 128, next, 0);
				wraps++;
			} else assertEquals(y - 4, next, 0);
			y = next;
		}
		assertEquals(1, wraps);
	}

	/** The enemy atlas has 8x8 cells; 0 to 3 lie on its top row. */
	private static int cell(Play play, List<Draw> frame) {
		Draw enemy = Play.with(frame, play.enemy).get(0);
		assertEquals(0, enemy.pairs[1], 0);
		return Math.round(enemy.pairs[0] * 8);
	}

	@Test
	public void collisions() {
		Play play = new Play().start();
		play.run(1100);
		// a bullet fired from below the enemy, 384..512 across and falling toward the ship, reaches it
		play.touch(MotionEvent.ACTION_MOVE, 400, 1100);
		List<Draw> frame = play.frame(Play.FRAME);
		while (play.text(frame, 270).isEmpty()) {
			assertFalse(Play.with(frame, play.bullet).isEmpty());
			frame = play.frame(Play.FRAME);
		}
		assertEquals("Bullet collision!", play.text(frame, 270));
		frame = play.frame(Play.FRAME);
		assertTrue(Play.with(frame, play.bullet).isEmpty());
		assertEquals("", play.text(frame, 270));

		play.touch(MotionEvent.ACTION_MOVE, 700, 1100);
		frame = play.frame(Play.FRAME);
		assertEquals("", play.text(frame, 220));
		assertEquals("", play.text(frame, 310));

		Draw enemy = Play.with(frame, play.enemy).get(0);
		play.touch(MotionEvent.ACTION_MOVE, enemy.x() + 64, 1280 - enemy.y() - 64);
		assertEquals("Player/Enemy collision!", play.text(play.frame(Play.FRAME), 220));

		// a quarter of the way along the segment (200,300)-(384,640), y up, left of the enemy
		play.touch(MotionEvent.ACTION_MOVE, 246, 1280 - 385);
		frame = play.frame(Play.FRAME);
		assertEquals("Player/Line collision!", play.text(frame, 310));
		assertEquals("", play.text(frame, 220));
		// 100 beyond its end at (200, 300)
		play.touch(MotionEvent.ACTION_MOVE, 152, 1280 - 212);
		assertEquals("Player/Line collision!", play.text(play.frame(Play.FRAME), 310));
	}

	@Test
	public void debugOverlay() {
		Play play = new Play().start();
		play.run(1100);
		play.touch(MotionEvent.ACTION_MOVE, 600, 300);
		List<Draw> frame = play.frame(Play.FRAME), lines = new ArrayList<>();
		for (Draw d : frame) if (d.mode == android.opengl.GLES20.GL_LINES) lines.add(d);
		Draw enemy = Play.with(frame, play.enemy).get(0);
		assertEquals(3, lines.size());

		Draw enemyBox = lines.get(0), shipBox = lines.get(1), segment = lines.get(2);
		assertArrayEquals(new float[] {1, 0, 0, 1}, enemyBox.color, 0);
		assertArrayEquals(new float[] {0, 128, 0, 0, 128, 0, 128, 128}, enemyBox.pairs, 0);
		assertEquals(enemy.x(), enemyBox.x(), 0);
		assertEquals(enemy.y(), enemyBox.y(), 0);
		assertArrayEquals(new float[] {1, 1, 1, 1}, shipBox.color, 0);
		assertArrayEquals(new float[] {0, 256, 0, 0, 256, 0, 256, 256}, shipBox.pairs, 0);
		assertEquals(600 - 128, shipBox.x(), 1);
		assertEquals(1280 - 300 - 128, shipBox.y(), 1);
		assertArrayEquals(new float[] {1, 1, 0, 1}, segment.color, 0);
		assertArrayEquals(new float[] {200, 300, 384, 640}, segment.pairs, 0);
		assertEquals(0, segment.x(), 0);
		assertEquals(0, segment.y(), 0);
	}
}
