package com.example.robson.opengles20_test9.game_engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

public class Texture {

	/**
	 * Uploads a drawable at its own pixel size, so atlas sizes match the image. A GL context must
	 * be current.
	 */
	public static int loadTexture(Context context, int resourceId, int filter){
		int[] textureHandle=new int[1];
		GLES20.glGenTextures(1,textureHandle,0);

		BitmapFactory.Options options=new BitmapFactory.Options();
		options.inScaled=false;
		Bitmap bitmap=BitmapFactory.decodeResource(context.getResources(),resourceId,options);

		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,textureHandle[0]);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_MIN_FILTER,filter);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_MAG_FILTER,filter);
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D,0,bitmap,0);
		bitmap.recycle();

		return textureHandle[0];
	}
}
