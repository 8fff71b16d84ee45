/*
 * Represents one player shot. While alive it moves 40 units up per update and marks itself dead
 * once past the top. render and getBounds use the same bottom-up y flip as the other sprites.
 * setX, setY and setIsAlive let callers move the same object to a new start point and switch it
 * back on.
 */
package com.example.robson.opengles20_test9.game_objects;

import android.graphics.RectF;

import com.example.robson.opengles20_test9.game_engine.Game;
import com.example.robson.opengles20_test9.game_engine.Maths;
import com.example.robson.opengles20_test9.game_engine.Physics;
import com.example.robson.opengles20_test9.game_engine.TextureAtlas;
import com.example.robson.opengles20_test9.models.Quad2D;

public class PlayerBullets {

    private Quad2D quadObject;
    private int texture;
    private TextureAtlas textureAtlas;
    private int coordsIndex;
    private float x, y, oldx, oldy, width, height, radius;
    private int screenWidth, screenHeight;
    private float[] transformationMatrix = new float[16];
    private RectF bounds = new RectF();
    private boolean isAlive;

    public PlayerBullets(Quad2D quad, TextureAtlas textureAtlas, float x, float y) {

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
        radius = Physics.getRadius(bounds);
        oldx = x;
        oldy = y;

        isAlive = true;
    }

    /**
     * A dead bullet is not moved, so it keeps its last y until a caller resets it.
     */
    public void update() {
        if (isAlive) {
            y -= 40.0f;
            // Starting from y 100, the bullet passes 60, 20, -20, -60 and reaches -100 on the
            // fifth update, which marks it dead.
            if (y < -64.0f) isAlive = false;
        }
    }

    /**
     * Draws whether or not the bullet is alive, so callers skip dead bullets themselves.
     */
    public void render() {
        float invY = screenHeight - y;

        transformationMatrix = Maths.createTransformationMatrix(
                Math.round(x),
                Math.round(invY),
                0.0f,
                1,0,0,
                0.0f,
                1,1);

        // coordsIndex stays 0, so every bullet shows the atlas's first cell.
        quadObject.setTextureCoords(textureAtlas.getTextureAtlasCoords(coordsIndex));
        quadObject.draw(transformationMatrix, texture);
    }

    /**
     * Reuses one RectF per bullet, filled with the flipped y as top and top + height as bottom; a
     * caller that keeps the result sees it change on the next call.
     */
    public RectF getBounds() {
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
    public void setX(float x) {
        this.x = x;
    }
    public void setY(float y) { this.y = y; }

    public boolean getIsAlive() {
        return isAlive;
    }
    public void setIsAlive(boolean b) {
        this.isAlive = b;
    }
}
