/*
 * Holds the player's sprite. The constructor reads cell size from the atlas and screen size from
 * Game. move places the sprite, and render draws atlas cell 0 at a y flipped against the screen
 * height. getRectBounds returns the same flipped rectangle in a reused RectF. update is empty, so
 * position changes only through move.
 */
package com.example.robson.opengles20_test9.game_objects;

import android.graphics.RectF;

import com.example.robson.opengles20_test9.game_engine.Game;
import com.example.robson.opengles20_test9.game_engine.Maths;
import com.example.robson.opengles20_test9.game_engine.Physics;
import com.example.robson.opengles20_test9.game_engine.TextureAtlas;
import com.example.robson.opengles20_test9.models.Quad2D;

public class Player {

    private Quad2D quadObject;
    private int texture;
    private TextureAtlas textureAtlas;
    private int coordsIndex;
    private float x, y, oldx, oldy, width, height, radius;
    private int screenWidth, screenHeight;
    private float[] transformationMatrix = new float[16];
    private RectF bounds = new RectF();

    public Player(Quad2D quad, TextureAtlas textureAtlas, float x, float y) {

        quadObject = quad;
        texture = textureAtlas.getTextureAtlas();
        this.textureAtlas = textureAtlas;
        coordsIndex = 0;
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
        // The radius comes from a sprite-sized rectangle at the origin, so it is fixed for the
        // player's lifetime.
        radius = Physics.getRadius(bounds);
        oldx = x;
        oldy = y;
    }

    public void update() {

    }

    public void render() {
        // Flips the downward-growing y so the draw position measures from the bottom of the
        // screen; x and the flipped y are rounded before building the matrix.
        float invY = screenHeight - y;

        transformationMatrix = Maths.createTransformationMatrix(
                Math.round(x),
                Math.round(invY),
                0.0f,
                1,0,0,
                0.0f,
                1,1);

        // coordsIndex stays 0, so the player always shows the atlas's first cell.
        quadObject.setTextureCoords(textureAtlas.getTextureAtlasCoords(coordsIndex));
        quadObject.draw(transformationMatrix, texture);
    }

    /**
     * Centres the sprite horizontally on posX and negates posY. With posX 200, posY -300 and a
     * 64x64 sprite, x becomes 168 and y becomes 332, so render draws at screenHeight - 332.
     */
    public void move(float posX, float posY) {
        x = posX - width / 2;
        y = -posY + height / 2;
    }

    /**
     * Copies the current position into oldx and oldy.
     */
    public void setOldXY() {
        this.oldx = x;
        this.oldy = y;
    }

    /**
     * Overwrites and returns the shared RectF, with the flipped y as top and top + height as
     * bottom.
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
}
