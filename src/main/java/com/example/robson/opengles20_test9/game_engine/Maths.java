/*
 * Builds a translate-then-scale model matrix for 2D drawing.
 */
package com.example.robson.opengles20_test9.game_engine;

import android.opengl.Matrix;

public class Maths {

	/**
	 * Each call overwrites and returns this same array, so a result must be used before the next
	 * call.
	 */
	static private float[] matrix=new float[16];

	static public float[] createTransformationMatrix(float x,float y,float z, float rx,float ry,float rz,float angle, float scaleX, float scaleY){
		Matrix.setIdentityM(matrix,0);
		Matrix.translateM(matrix,0,x,y,z);
		Matrix.scaleM(matrix,0,scaleX,scaleY,1.0f);
		return matrix;
	}

}
