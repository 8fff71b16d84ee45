/*
 * Compiles a vertex and a fragment shader from source, attaches both to a new GL program and links
 * it in the constructor; start and stop make that program current or clear it, and the two lookups
 * query variable locations in the linked program.
 */
package com.example.robson.opengles20_test9.game_engine;

import android.opengl.GLES20;

/**
 * One vertex and one fragment shader linked into a GL program.
 */
public class ShaderProgram {

	private int programID;

	/**
	 * Every GLES20 call here needs a current GL context on the calling thread.
	 */
	public ShaderProgram(String vertexShaderCode, String fragmentShaderCode){
		int vertexShaderID=loadShader(GLES20.GL_VERTEX_SHADER,vertexShaderCode);
		int fragmentShaderID=loadShader(GLES20.GL_FRAGMENT_SHADER,fragmentShaderCode);
		programID=GLES20.glCreateProgram();
		GLES20.glAttachShader(programID,vertexShaderID);
		GLES20.glAttachShader(programID,fragmentShaderID);
		GLES20.glLinkProgram(programID);
	}

	private static int loadShader(int type, String shaderCode){
		int shader=GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader,shaderCode);
		GLES20.glCompileShader(shader);
		return shader;
	}

	public void start(){
		GLES20.glUseProgram(programID);
	}

	public void stop(){
		GLES20.glUseProgram(0);
	}

	public int getAttribLocation(String name){
		return GLES20.glGetAttribLocation(programID,name);
	}

	public int getUniformLocation(String name){
		return GLES20.glGetUniformLocation(programID,name);
	}
}
