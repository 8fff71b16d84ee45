/*
 * Holds one sprite cell's eight UV values, copied from the caller's array at construction so later
 * reuse of that array leaves them unchanged; the getter hands out the held array itself.
 */
package com.example.robson.opengles20_test9.game_engine;

public class TextureCoords {

    private float[] texCoords = new float[8];

    /**
     * Reads elements 0 to 7, so the passed array needs at least eight.
     */
    public TextureCoords(float[] texturecoords) {
        texCoords[0] =  texturecoords[0];
        texCoords[1] =  texturecoords[1];

        texCoords[2] =  texturecoords[2];
        texCoords[3] =  texturecoords[3];

        texCoords[4] =  texturecoords[4];
        texCoords[5] =  texturecoords[5];

        texCoords[6] =  texturecoords[6];
        texCoords[7] =  texturecoords[7];

    }
    public float[] getTextureCoords() {
        return texCoords;
    }
}
