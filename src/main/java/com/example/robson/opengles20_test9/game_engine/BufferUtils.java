/*
 * Copies Java arrays into direct buffers in native byte order, the form GLES20 calls take for
 * vertex and index data, each returned at position 0 so GL reads from its first element.
 */
package com.example.robson.opengles20_test9.game_engine;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Direct buffers in the platform's byte order, as GL reads them, positioned at 0.
 */
public class BufferUtils {

	public static FloatBuffer createFloatBuffer(float[] data){
		// Four bytes per float: 8 floats take 32 bytes.
		FloatBuffer buffer=ByteBuffer.allocateDirect(data.length*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		buffer.put(data);
		buffer.position(0);
		return buffer;
	}

	public static ShortBuffer createShortBuffer(short[] data){
		ShortBuffer buffer=ByteBuffer.allocateDirect(data.length*2).order(ByteOrder.nativeOrder()).asShortBuffer();
		buffer.put(data);
		buffer.position(0);
		return buffer;
	}
}
