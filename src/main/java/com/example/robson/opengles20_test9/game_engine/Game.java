/*
 * Runs a small 2D scene with one player, one enemy and one bullet, plus debug overlays. init loads
 * textures and builds sprites, atlases, objects, the font and debug shapes, and it must run before
 * getInput, update or render, which all index into the lists it fills. getInput moves the player
 * on a drag and launches the bullet, update advances living objects, and render draws everything,
 * checks collisions and prints status text. The projection and view arrays are handed to every
 * quad, the font and the debug shapes, and set2DMatrix fills them in place.
 */
package com.example.robson.opengles20_test9.game_engine;

import android.content.Context;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.example.robson.opengles20_test9.R;
import com.example.robson.opengles20_test9.game_objects.Enemy;
import com.example.robson.opengles20_test9.game_objects.Player;
import com.example.robson.opengles20_test9.game_objects.PlayerBullets;
import com.example.robson.opengles20_test9.models.DebugBox;
import com.example.robson.opengles20_test9.models.DebugLine;
import com.example.robson.opengles20_test9.models.Quad2D;

import java.util.ArrayList;
import java.util.Random;

public class Game{
				private Context context;
				/**
				 * Static so other classes can read the size through the getters; init sets them to
				 * the size it is given.
				 */
				private static int screenWidth,screenHeight;

		//declare maths matrix
				private float[] ProjectionMatrix = new float[16];
				private float[] ViewMatrix = new float[16];
				private float[] debugTransformationMatrix=new float[16];

	//debug collision detection primitives (line rect only for now)
				private RectF linerect1=new RectF(200.0f,300.0f,384.0f,640.0f);
				private RectF linerect2=new RectF(0.0f,0.0f,0.0f,0.0f);
				private RectF linerect3=new RectF(0.0f,0.0f,0.0f,0.0f);
				private RectF linerect4=new RectF(0.0f,0.0f,0.0f,0.0f);

	//declare textures
				private int shipTexture, fontTexture, enemyTexture, bulletTexture;

	//declare texture atlases
				private TextureAtlas enemyTexAtlas, playerTexAtlas ,bulletTexAtlas;

	//declare and array lists
				private ArrayList<Player> playerArrayList;
				private ArrayList<Enemy> enemyArrayList;
				private ArrayList<PlayerBullets> bulletArrayList;

	//declare main game objects
				private Player player;
				private Enemy enemy;
				private PlayerBullets bullets;

	//Debug boxes
				private DebugBox debugbox;
				private DebugBox debugbox2;

	//debug lines
				private DebugLine linesegment1;
				private DebugLine linesegment2;
				private DebugLine linesegment3;
				private DebugLine linesegment4;

	//declare bitmapFont
				private BitmapFont bitmapFont;


	public static int getScreenWidth() {
		return screenWidth;
	}

	public static int getScreenHeight() {
		return screenHeight;
	}

	//Constructor
		public Game(Context context){
				this.context=context;
		}

	/**
	 * A drag moves the player and, only when the bullet is not alive, re-launches it at player
	 * x+100, y-200, so a new shot needs the previous one to have died. A release calls setOldXY
	 * instead.
	 */
	public void getInput(boolean touchFlag, float touchX, float touchY){
		if(touchFlag) {
			player.move(touchX, -touchY);
			if (!bulletArrayList.get(0).getIsAlive()) {
				bulletArrayList.get(0).setIsAlive(true);
				bulletArrayList.get(0).setX(playerArrayList.get(0).getX()+100);
				bulletArrayList.get(0).setY(playerArrayList.get(0).getY()-200);
			}
		}
		else {
			player.setOldXY();
		}
	}

	public void init(int ScreenWidth,int ScreenHeight){
		screenWidth=ScreenWidth;
		screenHeight=ScreenHeight;
		//load ship texture
		shipTexture =Texture.loadTexture(context,R.drawable.playership, GLES20.GL_LINEAR);
		//load enemy texture
		enemyTexture =Texture.loadTexture(context,R.drawable.enemy1, GLES20.GL_LINEAR);
		//load font texture
		fontTexture=Texture.loadTexture(context,R.drawable.amigarom_font, GLES20.GL_NEAREST);
		//load bullet texture
		bulletTexture =Texture.loadTexture(context,R.drawable.bomb1, GLES20.GL_LINEAR);
		//init enemy quad
		Quad2D enemySprite=new Quad2D(128.0f, 128.0f, null, null,ShadersFile.getVertexFile(0),ShadersFile.getFragmentFile(0),ProjectionMatrix, ViewMatrix);
		//init player quad
		Quad2D playerSprite=new Quad2D(256.0f, 256.0f, null,null,ShadersFile.getVertexFile(0),ShadersFile.getFragmentFile(0),ProjectionMatrix, ViewMatrix);
		//init bullet quad
		Quad2D bulletSprite=new Quad2D(64.0f, 32.0f, null,null,ShadersFile.getVertexFile(0),ShadersFile.getFragmentFile(0),ProjectionMatrix, ViewMatrix);
		//init ship tex atlas
		playerTexAtlas=new TextureAtlas(shipTexture, 256.0f, 256.0f, 256.0f, 256.0f);
		//init ship
		player =new Player(playerSprite, playerTexAtlas, 284.0f,1000.0f);
		//init ship array
		playerArrayList=new ArrayList<>();
		playerArrayList.add(player);
		//init enemy tex atlas
		enemyTexAtlas=new TextureAtlas(enemyTexture, 1024.0f, 1024.0f, 128.0f, 128.0f);
		//init enemy array
		enemyArrayList=new ArrayList<>();
		//random instance (currently unused)
		Random rndInstance=new Random(System.currentTimeMillis());
		//run for loop
		for(int i=0;i<1;i++){
			// The enemy starts at (384,640), the centre of a 768x1280 render area.
			float xx=384.0f;
			float yy=640.0f;

			enemy =new Enemy(enemySprite, enemyTexAtlas, xx, yy);
			enemyArrayList.add(enemy);
		}
		bulletTexAtlas=new TextureAtlas(bulletTexture, 512.0f, 512.0f, 64.0f, 32.0f);
		bullets=new PlayerBullets(bulletSprite,bulletTexAtlas, 100+playerArrayList.get(0).getX(),playerArrayList.get(0).getY());
		bulletArrayList=new ArrayList<>();
		bulletArrayList.add(bullets);
		//init font
		bitmapFont=new BitmapFont(128.0f,128.0f,8.0f,16.0f,3.0f,fontTexture, ProjectionMatrix, ViewMatrix,screenWidth,screenHeight);
		//init debugbox
		debugbox=new DebugBox(playerArrayList.get(0).getWidth(), playerArrayList.get(0).getHeight(), ProjectionMatrix, ViewMatrix);
		debugbox2=new DebugBox(enemyArrayList.get(0).getWidth(), enemyArrayList.get(0).getHeight(), ProjectionMatrix, ViewMatrix);
		linesegment1=new DebugLine(linerect1,ProjectionMatrix, ViewMatrix);
		linesegment2=new DebugLine(linerect2,ProjectionMatrix, ViewMatrix);
		linesegment3=new DebugLine(linerect3,ProjectionMatrix, ViewMatrix);
		linesegment4=new DebugLine(linerect4,ProjectionMatrix, ViewMatrix);


	}

	/**
	 * The bullet is switched off in render when it hits an enemy, not here.
	 */
	public void update(){
		for(Enemy en : enemyArrayList){
			if (en.getIsAlive()){
				en.update();
			}
		}
		if(bulletArrayList.get(0).getIsAlive()){
			bulletArrayList.get(0).update();
		}
	}

	public void render(float fps){
		GLES20.glClearColor(0.5f,0.5f,0.5f,1.0f);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
		//render ship
		playerArrayList.get(0).render();
		if(bulletArrayList.get(0).getIsAlive()){
			bulletArrayList.get(0).render();
		}
		String temp1;
		for(Enemy en : enemyArrayList){
			if (en.getIsAlive()) {
				en.render();
				if(Physics.checkRectCollisions(en.getRectBounds(), playerArrayList.get(0).getRectBounds())){
					temp1="Player/Enemy collision!";
					bitmapFont.drawText(10.0f,220.0f,temp1);
				}

				// Game y runs down from the top while the projection puts y=0 at the bottom, so y
				// is flipped: on a 1280-high area an enemy at y=100 draws at 1180.
				float invY = screenHeight - en.getY();
				debugTransformationMatrix=Maths.createTransformationMatrix(en.getX(),invY,0.0f,1.0f,0.0f,0.0f,0.0f,1.0f,1.0f);
				debugbox2.draw(debugTransformationMatrix, new float[]{1.0f,0.0f,0.0f,1.0f});

				// Killing the bullet here lets the next drag fire again.
				if(bulletArrayList.get(0).getIsAlive() && Physics.checkRectCollisions(bulletArrayList.get(0).getBounds(),en.getRectBounds())){
					temp1="Bullet collision!";
					bitmapFont.drawText(10.0f,270.0f,temp1);
					bulletArrayList.get(0).setIsAlive(false);
				}
			}
		}

		temp1="FPS: "+String.valueOf(Math.round(fps));
		bitmapFont.drawText(10.0f,60.0f,temp1);
		temp1="Width: "+String.valueOf(screenWidth);
		bitmapFont.drawText(10.0f,110.0f,temp1);
		temp1="Height: "+String.valueOf(screenHeight);
		bitmapFont.drawText(10.0f,160.0f,temp1);

		float invY=screenHeight-playerArrayList.get(0).getY();
		debugTransformationMatrix=Maths.createTransformationMatrix(playerArrayList.get(0).getX(),invY,0.0f,1.0f,0.0f,0.0f,0.0f,1.0f,1.0f);
		debugbox.draw(debugTransformationMatrix,new float[]{1.0f,1.0f,1.0f,1.0f});

		// No translation and unit scale, so the line is drawn where its stored coordinates put it.
		debugTransformationMatrix=Maths.createTransformationMatrix(0.0f,0.0f,0.0f,1.0f,0.0f,0.0f,0.0f,1.0f,1.0f);
		linesegment1.draw(debugTransformationMatrix,new float[]{1.0f,1.0f,0.0f,1.0f});

		// The final true also tests both segment end points against the circle, so touching either
		// end counts as a hit.
		if(Physics.checkLineCircleCollisions(linerect1,playerArrayList.get(0).getRectBounds(),playerArrayList.get(0).getCircleRadius(),true)){
			temp1="Player/Line collision!";
			bitmapFont.drawText(10.0f,310.0f,temp1);
		}
	}

	//methods
		public void set2DMatrix(int width,int height){
				// Maps 0..width and 0..height onto the viewport with the origin at the bottom
				// left; with 768x1280, the point (384,640) lands at the centre. The eye sits at
				// z=1, looking at the origin with y up.
				Matrix.orthoM(ProjectionMatrix,0, 0.0f, width, 0.0f, height, -1.0f, 1.0f);
				Matrix.setLookAtM(ViewMatrix, 0, 0.0f, 0.0f, 1.0f, 0.0f,0.0f, 0.0f, 0.0f, 1.0f, 0.0f);
		}
}
