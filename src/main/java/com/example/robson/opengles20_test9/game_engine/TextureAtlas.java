/*
 * Splits one texture into a grid of equal sprite cells and precomputes the eight normalized UV
 * values of each cell's quad corners. Cells are stored row by row, so an index picks a cell.
 * Callers build the atlas once, then fetch a cell's corners by index with getTextureAtlasCoords,
 * and read the texture handle and cell size through the getters.
 */
package com.example.robson.opengles20_test9.game_engine;

import java.util.ArrayList;

public class TextureAtlas {

    private TextureCoords textureCoords;
    private ArrayList<TextureCoords> textureCoordsObjects;
    private int texture;
    private float spriteWidth, spriteHeight;

    public TextureAtlas(int texture, float textureWidth, float textureHeight, float spriteWidth, float spriteHeight) {

        this.texture = texture;
        this.spriteWidth = spriteWidth;
        this.spriteHeight = spriteHeight;
        textureCoordsObjects = new ArrayList<>();

        float[] texCoords = {
                //pontos para criar texturas (esquerda-embaixo, esquerda-encima, direita-encima, direita-embaixo)
                0.0f, 0.0f,
                0.0f, 1.0f,
                1.0f, 1.0f,
                1.0f, 0.0f
        };

        // Column and row counts are float divisions. For example, a 256x128 texture with 64x64
        // sprites gives 4 columns and 2 rows, so cells 0 to 3 form the first row and 4 to 7 the
        // second. If the sizes do not divide evenly (2.5 rows), the loop runs to 3 rows and the
        // last row's coordinates reach 1.2.
        float img_col = textureWidth / spriteWidth;
        float img_lin = textureHeight / spriteHeight;

        for(float y=0; y < img_lin; y++) {
            for(float x=0; x < img_col; x++) {
                texCoords[0] = ( x         ) / img_col;
                texCoords[1] = ( y         ) / img_lin;
                texCoords[2] = ( x         ) / img_col;
                texCoords[3] = ( y + 1     ) / img_lin;
                texCoords[4] = ( x + 1     ) / img_col;
                texCoords[5] = ( y + 1     ) / img_lin;
                texCoords[6] = ( x + 1     ) / img_col;
                texCoords[7] = ( y         ) / img_lin;
                // One texCoords array is rewritten on every pass; each cell keeps its own values
                // only because TextureCoords copies the eight floats.
                textureCoords = new TextureCoords(texCoords);
                textureCoordsObjects.add(textureCoords);
            }
        }
    }

    /**
     * The index is row * columns + column. An index outside the built cells throws
     * IndexOutOfBoundsException, and the returned array is the cell's own, so writing to it
     * changes that cell.
     */
    public float[] getTextureAtlasCoords(int index) {
        return textureCoordsObjects.get(index).getTextureCoords();
    }

    public int getTextureAtlas() {
        return texture;
    }

    public float getSpriteWidth() {
        return spriteWidth;
    }

    public float getSpriteHeight() {
        return spriteHeight;
    }

}
