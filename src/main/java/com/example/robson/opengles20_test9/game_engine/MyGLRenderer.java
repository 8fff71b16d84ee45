package com.example.robson.opengles20_test9.game_engine;

import android.content.Context;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MyGLRenderer implements GLSurfaceView.Renderer {

	private Context context;

    //define aspectration
    private static final int AspectWidth=320;
    /**
     * The viewport is letterboxed to this 2:3 ratio.
     */
    private static final int AspectHeight=480;

    //define render width height
    private static final int RenderWidth=768;
    /**
     * Game logic and the projection always use this fixed space, whatever the device size.
     */
    private static final int RenderHeight=1280;

	private int screenWidth, screenHeight;

	//main game object
	private static Game game;


	public MyGLRenderer(Context context, int screenWidth,int screenHeight){
		this.context=context;
		this.screenWidth=screenWidth;
		this.screenHeight=screenHeight;
	}

	private static long WaitFrameTime;

	//Frame Constants & var
	private final int TICKS_PER_SECOND=30;
	/**
	 * Integer division gives 33 ms, so updates run at about 30.3 per second.
	 */
	private final int SKIP_TICKS=1000/TICKS_PER_SECOND;
	/**
	 * Caps catch-up updates per frame. If further behind, next_game_tick stays behind and catching
	 * up continues over the following frames.
	 */
	private final int MAX_FRAMESKIP=5;
	private long next_game_tick=System.currentTimeMillis();
	private int loops=0;


	@Override
	public void onSurfaceCreated(GL10 unused, EGLConfig config) {
		initGame();
		Timer.startTime();
		//set next game tick (current time plus 33 milliseconds)
		next_game_tick=System.currentTimeMillis()+SKIP_TICKS;
		//set a wait time of 1 second before anything is rendered
		WaitFrameTime=System.currentTimeMillis()+1000;
	}

	@Override
	public void onDrawFrame(GL10 unused) {
		loops=0;
		//get current time,if this is less than or equal to next game tick
		//block will not run and will not call update method
		long TimeMillis=System.currentTimeMillis();
		//catch up on missed updates, at most MAX_FRAMESKIP per frame
		while(TimeMillis>next_game_tick && loops<MAX_FRAMESKIP){
			update();
			next_game_tick+=SKIP_TICKS;
			loops++;
		}
		//do not render anything if this statement is not true (i.e. wait for 1 second)
		if(TimeMillis>WaitFrameTime) {
			// Renders every frame after the first second, whether or not an update ran.
			render(Timer.getFps1Sec());
		}
		Timer.endTime();
	}

	@Override
	public void onSurfaceChanged(GL10 unused, int width, int height) {
		// GLSurfaceView calls onSurfaceCreated first, so game already exists for set2DMatrix.
		updateViewPort(width,height);
		screenWidth=width;
		screenHeight=height;
	}

	private void initGame(){
		game=new Game(context);
		// game must be created before this, because updateViewPort calls game.set2DMatrix.
		updateViewPort(screenWidth,screenHeight);
		// The game is sized to the fixed render space, not the device screen.
		game.init(RenderWidth,RenderHeight);
	}

	/**
	 * Set the matching between the requested viewport and real screen viewport
	 */
	private void updateViewPort(int width,int height) {
		GLES20.glViewport(0, 0, width, height);
		GLES20.glClearColor(0f, 0f, 0f, 1f);
		// Clears the whole surface to black before the letterbox rect is set, so the bars stay
		// black.
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

		//Set the left side of the screen aspect ratio via scissor test.
		Rect rect = aspectRatioFit( AspectWidth, AspectHeight, width, height );
		// Replaces the full-surface viewport set above with the letterbox rect.
		GLES20.glViewport( rect.left, rect.bottom, rect.right - rect.left, rect.top - rect.bottom );
		game.set2DMatrix(RenderWidth,RenderHeight);

		// Limits later clears, such as the grey clear in render, to the letterbox rect.
		GLES20.glEnable( GLES20.GL_SCISSOR_TEST );
		GLES20.glScissor( rect.left, rect.bottom, rect.right - rect.left, rect.top - rect.bottom );
	}

	/**
	 * Obtain a screen within the range of the display where aspect ratio are set according to the width and the height specified
	 * @param renderwidth width of aspect ratio for width
	 * @param renderheight height of aspect ratio for height
	 * @param screenwidth screen target width
	 * @param screenheight screen target height
	 * @return screan ratio of the actual allocated
	 */
	private Rect aspectRatioFit(int renderwidth, int renderheight, int screenwidth, int screenheight)
	{
		// If any size is not positive, all fields stay 0 and the viewport is empty.
		Rect result= new Rect();

		if ( renderwidth > 0 && renderheight > 0 && screenwidth > 0 && screenheight > 0 )
		{
			float optimalScreenWidth;
			float optimalScreenHeight;
			//Calculate the optimal screen size.
			optimalScreenWidth = screenheight * ( (float)renderwidth / (float)renderheight );
			optimalScreenHeight = screenwidth * ( (float)renderheight / (float)renderwidth );

			//If you can display in the vertical direction.
			if ( optimalScreenWidth > screenwidth )
			{
				//black out to paste the top and bottom of the screen.
				//GROK: .Set left, right, top, bottom of Rect (4 int values of x,y points, not width,height)
				result.left  = 0;
				result.right = screenwidth;				//calculated screen width

				//Set the origin.
				float empty = screenheight - optimalScreenHeight; //only maximum preferabl height=screenheight,otherwise distort so show black bars
				float halfEmpty = Math.round( 0.5f*empty);//get even split of up/down bars
				float useHeight = Math.round( optimalScreenHeight );	//get final height to use for screen
				//scan line drawn from bottom left, which is our origin
				result.bottom = (int) halfEmpty;		//bottom bar end pos and black bar start point (0)
				// top is greater than bottom here, because GL counts y up from the bottom.
				result.top  = result.bottom + (int) useHeight;	//end pos of top bar

			}
			else
			{
				//Black out the left and right sides of the screen.
				result.bottom = 0;
				result.top = screenheight;

				float empty = screenwidth - optimalScreenWidth;
				float halfEmpty = Math.round( 0.5f*empty);
				float useWidth  = Math.round( optimalScreenWidth );
				result.left   = (int)halfEmpty;
				result.right  = result.left + (int) useWidth;
			}
		}

		return result;
	}

	public void getInput(boolean touchFlag, float touchx, float touchy){
		game.getInput(touchFlag,touchx,touchy);
	}

	private void update(){
		game.update();
	}

	private void render(float fps){
		game.render(fps);
	}
}
