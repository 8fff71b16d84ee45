/*
 * Hosts the OpenGL ES 2.0 surface, attaches the renderer and redraws continuously. Touch positions
 * are scaled from device pixels into a fixed 768x1280 touch space and passed to the renderer while
 * a finger drags and when it lifts; a press alone is only recorded.
 */
package com.example.robson.opengles20_test9.game_engine;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

class MyGLSurfaceView extends GLSurfaceView {

	private final float TouchAreaWidth=768.0f;
	private final float TouchAreaHeight=1280.0f;
	private float ScreenWidth, ScreenHeight;
	private float TOUCH_X_SCALE_FACTOR;
	private float TOUCH_Y_SCALE_FACTOR;
    private final MyGLRenderer mRenderer;

    private float touchX,touchY;

    private boolean touchFlag;

    private float mPreviousX;
    private float mPreviousY;

    public MyGLSurfaceView(Context context, int screenWidth, int screenHeight){
        super(context);

        // Create an OpenGL ES 2.0 context.
        setEGLContextClientVersion(2);

        // Set the Renderer for drawing on the GLSurfaceView
        mRenderer = new MyGLRenderer(context,screenWidth,screenHeight);
	    setRenderer(mRenderer);

        // Render the view continuously
        setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        mPreviousX=0.0f;
        mPreviousY=0.0f;
        touchX=0.0f;
        touchY=0.0f;
        touchFlag=false;
	    ScreenWidth=screenWidth;
	    ScreenHeight=screenHeight;

	    // A non-positive size falls back to the touch-area size, giving a factor of 1 instead of
	    // an infinite one.
	    if(ScreenWidth<=0.0f){
		    ScreenWidth=TouchAreaWidth;
	    }
	    if(ScreenHeight<=0.0f){
		    ScreenHeight=TouchAreaHeight;
	    }

	    // On a 1080-wide screen the x factor is 768/1080, about 0.711, so a touch at x=540 becomes
	    // 384.
	    TOUCH_X_SCALE_FACTOR=TouchAreaWidth/ScreenWidth;
	    TOUCH_Y_SCALE_FACTOR=TouchAreaHeight/ScreenHeight;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // MotionEvent reports input details from the touch screen
        // and other input controls.

        switch (e.getAction() & MotionEvent.ACTION_MASK) { //only respond to first finger touch(not support multitouch yet)
            // The mask drops the pointer-index bits; getX and getY read the first pointer.
            case MotionEvent.ACTION_DOWN:
                mPreviousX = e.getX();
                mPreviousY = e.getY();
                break;
            // A release sends touchFlag false with the last dragged coordinates, and Game answers
            // with setOldXY rather than a move.
            case MotionEvent.ACTION_UP:
                touchFlag=false;
                mPreviousX = e.getX();
                mPreviousY = e.getY();
                mRenderer.getInput(touchFlag,touchX, touchY);
                break;
            case MotionEvent.ACTION_MOVE:
                touchFlag = true;
                touchX=e.getX()*TOUCH_X_SCALE_FACTOR;
                touchY=e.getY()*TOUCH_Y_SCALE_FACTOR;
                mRenderer.getInput(touchFlag,touchX,touchY);
                break;
        }

        // Returning true consumes the event, so the view keeps receiving the MOVE and UP events of
        // the gesture.
        return true;
    }
}
