/*
 * Builds, moves and draws one enemy. The constructor reads cell size from the atlas and screen
 * size from Game. update advances position and animation frame. render flips y to a bottom-up draw
 * position and puts the chosen cell's UVs on the Quad2D before drawing. getRectBounds rebuilds the
 * same flipped rectangle in one reused RectF, and isAlive is only stored for callers to read and
 * set.
 */
package com.example.robson.opengles20_test9.game_objects;

import android.graphics.RectF;

import com.example.robson.opengles20_test9.game_engine.Game;
import com.example.robson.opengles20_test9.game_engine.Maths;
import com.example.robson.opengles20_test9.game_engine.Physics;
import com.example.robson.opengles20_test9.game_engine.TextureAtlas;
import com.example.robson.opengles20_test9.models.Quad2D;

import java.util.Random;

/**
 * An enemy sprite that steps back and forth through atlas cells every 200 ms. y grows downward
 * from the top of the screen, and the enemy falls 4 units per update.
 */
public class Enemy {

    private Quad2D quadObject;
    private int texture;
    private TextureAtlas textureAtlas;
    private int coordsIndex;
    private float x, y, oldx, oldy, width, height, radius;
    private int screenWidth, screenHeight;
    private float[] transformationMatrix = new float[16];
    private RectF bounds = new RectF();
    private Random random;
    private long WaitFrameTime;
    private int direction;
    private boolean isAlive;

    public Enemy(Quad2D quad, TextureAtlas textureAtlas, float x, float y) {

        quadObject = quad;
        texture = textureAtlas.getTextureAtlas();
        this.textureAtlas = textureAtlas;
        coordsIndex = 2;
        this.x = x;
        this.y = y;
        width = textureAtlas.getSpriteWidth();
        height = textureAtlas.getSpriteHeight();
        screenWidth = Game.getScreenWidth();
        screenHeight = Game.getScreenHeight();
        bounds.left = 0;
        bounds.top = 0;
        bounds.right = width;
        bounds.bottom = height;
        // The radius is computed once from a sprite-sized rectangle at the origin, so it depends
        // only on size, not position.
        radius = Physics.getRadius(bounds);
        random = new Random(System.currentTimeMillis());
        WaitFrameTime = System.currentTimeMillis();
        // Random.nextInt(1) always returns 0 because the bound is exclusive, so the animation
        // starts stepping forward; nextInt(4) picks a starting cell from 0 to 3.
        direction = random.nextInt(1);
        coordsIndex = random.nextInt(4);

        isAlive = true;
    }

    public void update() {

        y += 4.0f;
        // The enemy wraps to just above the top once y reaches screenHeight + 2 * height. With
        // screenHeight 800 and height 64, it wraps at 928 back to -64.
        if(y >= (screenHeight + height * 2) ) {
            y = -height;
            direction = random.nextInt(1);
        }

        if (System.currentTimeMillis() > WaitFrameTime + 200 ) {
            WaitFrameTime = System.currentTimeMillis();

            // Both branches can run in one tick. At cell 3 with direction 0, the index goes to 4,
            // direction flips to 1, and the second branch brings it back to 3. The cells shown are
            // therefore 0,1,2,3,3,2,1,0,1 and so on, and cell 4 is never drawn.
            if(direction == 0 ) {
                coordsIndex += 1;
                if(coordsIndex >= 4) direction = 1;
            }

            if(direction == 1) {
                coordsIndex -= 1;
                if(coordsIndex <= 0) direction = 0;
            }
        }
    }

    public void render() {
        // Game y grows downward but drawing measures from the bottom, so y is flipped against the
        // screen height; position is rounded to whole units.
        float invY = screenHeight - y;

        transformationMatrix = Maths.createTransformationMatrix(
                Math.round(x),
                Math.round(invY),
                0.0f,
                1,0,0,
                0.0f,
                1,1);

        // The current cell's UVs are set on the quad right before each draw, so the quad shows
        // this enemy's animation frame.
        quadObject.setTextureCoords(textureAtlas.getTextureAtlasCoords(coordsIndex));
        quadObject.draw(transformationMatrix, texture);
    }

    /**
     * Overwrites and returns the same RectF on every call, using the flipped y as top and top +
     * height as bottom.
     */
    public RectF getRectBounds() {
        float invY = screenHeight - y;
        bounds.left = x;
        bounds.top = invY;
        bounds.right = x + width;
        bounds.bottom = invY + height;
        return bounds;
    }

    public float getCircleRadius() {
        return radius;
    }
    public float getX() {
        return x;
    }
    public float getY() {
        return y;
    }
    public float getWidth() {
        return width;
    }
    public float getHeight() {
        return height;
    }

    public boolean getIsAlive() {
        return isAlive;
    }
    public void setIsAlive(boolean b) {
        this.isAlive = b;
    }
}
