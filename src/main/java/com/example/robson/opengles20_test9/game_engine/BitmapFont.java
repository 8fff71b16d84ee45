/*
 * Splits a font texture into a grid of equal glyph cells, stores one set of quad texture
 * coordinates per cell, and draws strings by pointing a single shared quad at each character's
 * cell in turn. The constructor builds the cell list row by row, and drawText maps each character
 * to a cell by subtracting 32, stepping right by the scaled glyph width.
 */
package com.example.robson.opengles20_test9.game_engine;

import com.example.robson.opengles20_test9.models.Quad2D;

import java.util.ArrayList;

public class BitmapFont{
				private float[] transformationMatrix=new float[16];
				private Quad2D fontQuad;
				private ArrayList<TextureCoords> textureCoordsObjects;
				private TextureCoords textureCoords;
				private float char_width;
				private float scale;
				private int texture;
				private int screenWidth,screenHeight;


	public BitmapFont(float font_width, float font_height,float char_width,float char_height,float scale,int texture,float[] ProjectionMatrix, float[] ViewMatrix, int screenWidth,int screenHeight) {
		this.screenWidth=screenWidth;
		this.screenHeight=screenHeight;
		this.char_width=char_width;
		this.scale=scale;
		textureCoordsObjects=new ArrayList<TextureCoords>();
		this.texture=texture;

		float[] texCoords =new float[]{
				0.0f, 0.0f,
				0.0f, 1.0f,
				1.0f, 1.0f,
				1.0f, 0.0f};

			float[] colors={1.0f,1.0f,1.0f,1.0f};

		// Grid size in cells; Game passes a 128x128 texture with 8x16 glyphs, giving 16 columns
		// and 8 rows, so 128 cells.
		float img_col= (font_width/char_width);
		float img_lin=(font_height/char_height);

		for (float y=0;y<img_lin;y++) {
			for (float x = 0; x < img_col; x++) {
				// Cells are added row by row, so a cell's list index is row*columns+column; in the
				// 16-column grid, cell 33 is row 2, column 1, spanning u 1/16 to 2/16 and v 2/8 to
				// 3/8.
				texCoords[0] = x / img_col;
				texCoords[1] = y / img_lin;
				texCoords[2] = x / img_col;
				texCoords[3] = (1 + y) / img_lin;
				texCoords[4] = (1 + x) / img_col;
				texCoords[5] = (1 + y) / img_lin;
				texCoords[6] = (1 + x) / img_col;
				texCoords[7] = y / img_lin;

				textureCoords=new TextureCoords(texCoords);
				textureCoordsObjects.add(textureCoords);
			}
		}
		fontQuad =new Quad2D(char_width,char_height,null,colors,ShadersFile.getVertexFile(0),ShadersFile.getFragmentFile(0),ProjectionMatrix, ViewMatrix);

	}

	public void drawText(float x,float y,String text){
		//invert y coordinates (0,0 @ sup. left;height,width(max) @ inf. right)
		y= screenHeight-y;
		for(int i=0;i<text.length();i++){
			char ch=text.charAt(i);
			// Space maps to cell 0; a character whose index falls outside the cell list makes get
			// throw.
			int index=ch-32;

			// Each glyph advances char_width*scale, 24 units with Game's 8 and 3, and positions
			// are rounded to whole units.
			transformationMatrix=Maths.createTransformationMatrix(Math.round(x+i*(char_width*this.scale)),Math.round(y),0.0f,1.0f,0.0f,0.0f,0.0f,this.scale,this.scale);

			fontQuad.setTextureCoords(textureCoordsObjects.get(index).getTextureCoords());
			fontQuad.draw(transformationMatrix,texture);
		}
	}

}
