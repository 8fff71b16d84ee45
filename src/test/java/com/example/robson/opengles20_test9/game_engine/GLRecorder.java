/*
 * Records GLES20 calls under Robolectric into static state: the bound texture, last colour, last
 * two-component attribute buffer and the matrices uploaded since the previous draw. Each
 * glDrawElements freezes that state into a Draw so tests can read back what a frame shows;
 * generated texture handles and the last viewport are kept too.
 */
package com.example.robson.opengles20_test9.game_engine;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Test-only shadow of GLES20, beside Robolectric's: records what each glDrawElements would show.
 */
@Implements(GLES20.class)
public class GLRecorder extends ShadowGLES20 {

	/** One draw call: the texture bound, the matrices and colour set before it, and its two-float attribute. */
	public static class Draw {
		public final int mode, texture;
		public final List<float[]> matrices;
		public final float[] color, pairs;

		Draw(int mode, int texture, List<float[]> matrices, float[] color, float[] pairs) {
			this.mode = mode;
			this.texture = texture;
			this.matrices = matrices;
			this.color = color;
			this.pairs = pairs;
		}

		/** The translation of the last matrix, in render space with y up. */
		public float x() {
			// Elements 12 and 13 of a column-major 4x4 matrix are its x and y translation; this
			// reads them from the last upload and throws if there was none.
			return matrices.get(matrices.size() - 1)[12];
		}

		public float y() {
			return matrices.get(matrices.size() - 1)[13];
		}
	}

	static final List<Draw> draws = new ArrayList<>();
	static final List<Integer> textures = new ArrayList<>();
	static int[] viewport;
	private static int boundTexture;
	private static float[] color;
	private static Buffer pairs;
	private static List<float[]> matrices = new ArrayList<>();

	/**
	 * Resets draws, textures and pending matrices only; bound texture, colour, attribute buffer
	 * and viewport keep their last values.
	 */
	static void clear() {
		draws.clear();
		textures.clear();
		matrices = new ArrayList<>();
	}

	@Implementation
	protected static void glGenTextures(int n, int[] handles, int offset) {
		ShadowGLES20.glGenTextures(n, handles, offset);
		textures.add(handles[offset]);
	}

	@Implementation
	protected static void glBindTexture(int target, int texture) {
		boundTexture = texture;
	}

	@Implementation
	protected static void glViewport(int x, int y, int width, int height) {
		viewport = new int[] {x, y, width, height};
	}

	@Implementation
	protected static void glUniform4fv(int location, int count, float[] value, int offset) {
		color = new float[] {value[offset], value[offset + 1], value[offset + 2], value[offset + 3]};
	}

	@Implementation
	protected static void glUniformMatrix4fv(int location, int count, boolean transpose, float[] value, int offset) {
		float[] matrix = new float[16];
		System.arraycopy(value, offset, matrix, 0, 16);
		matrices.add(matrix);
	}

	@Implementation
	protected static void glVertexAttribPointer(int index, int size, int type, boolean normalized, int stride, Buffer ptr) {
		// Attributes of other sizes are ignored, and the last size-2 pointer set before a draw is
		// the one recorded.
		if (size == 2) pairs = ptr;
	}

	@Implementation
	protected static void glDrawElements(int mode, int count, int type, Buffer indices) {
		FloatBuffer buffer = (FloatBuffer) pairs;
		// Copies the whole buffer up to its limit, whatever count says; the absolute get leaves
		// the buffer's position untouched.
		float[] values = new float[buffer.limit()];
		buffer.get(0, values);
		draws.add(new Draw(mode, boundTexture, matrices, color, values));
		// A new list, so the Draw just stored keeps its own matrices.
		matrices = new ArrayList<>();
	}
}
