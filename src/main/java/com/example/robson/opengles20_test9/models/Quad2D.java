/*
 * Draws a width-by-height rectangle as two textured triangles, using shader source, texture region
 * and tint supplied by the caller. The constructor sizes the corner array and copies any given
 * texture coordinates and colour. It then builds the vertex, index and texture-coordinate buffers,
 * compiles the given shaders and sets the colour, sampler unit, projection and view uniforms once
 * while the program is in use. draw binds a texture to unit 0, sets the transform for that call
 * and draws with alpha blending. setTextureCoords changes the sampled region without rebuilding
 * the shader.
 */
package com.example.robson.opengles20_test9.models;

import android.opengl.GLES20;

import com.example.robson.opengles20_test9.game_engine.BufferUtils;
import com.example.robson.opengles20_test9.game_engine.ShaderProgram;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class Quad2D {
    private FloatBuffer vertexBuffer;
    private ShortBuffer drawListBuffer;
    private FloatBuffer textureBuffer;
    private ShaderProgram shader;
    private int mPositionHandle;
    private int mColorHandle;
    private int mTextureCoordinateHandle;
    private int mTextureUniformHandle;
    private int viewMatrixHandle;
    private int transformationMatrixHandle;
    private int projectionMatrixHandle;
    /**
     * Default source, replaced in the constructor by the caller's strings; whichever source is
     * used must declare position, a_TexCoordinate, vColor, u_Texture and the three matrices, as
     * those names are looked up.
     */
    private String vertexShaderCode =
            "uniform mat4 projectionMatrix;" +
                    "uniform mat4 viewMatrix;" +
                    "uniform mat4 transformationMatrix;" +
                    "attribute vec4 position;" +
                    "attribute vec2 a_TexCoordinate;" +
                    "varying vec2 v_TexCoordinate;" +
                    "void main() {" +
                    "v_TexCoordinate = a_TexCoordinate;" +
                    // the matrix must be included as a modifier of gl_Position
                    "  gl_Position = projectionMatrix * viewMatrix * transformationMatrix * position;" +
                    "}";

    private String fragmentShaderCode =
            "precision mediump float;" +
                    "uniform vec4 vColor;" +
                    "uniform sampler2D u_Texture;" +
                    "varying vec2 v_TexCoordinate;" +
                    "void main() {" +
                    "  gl_FragColor = texture2D(u_Texture, v_TexCoordinate) * vColor;" +
                    "}";
    private final int COORDS_PER_VERTEX = 3;
    /**
     * 12 bytes per vertex: three 4-byte floats, with z left at 0 by every size write.
     */
    private final int VERTEXSTRIDE = COORDS_PER_VERTEX * 4;

    private float squareCoords[] = {
            0, 64, 0,    // top left
            0, 0, 0,   // bottom left
            64, 0, 0,    // bottom right
            64, 64, 0,  }; // top right

    /**
     * Two triangles sharing the bottom-left to top-right diagonal: top left, bottom left, top
     * right, then top right, bottom left, bottom right.
     */
    private short drawOrder[] = { 0, 1, 3, 3, 1, 2 }; // order to draw vertices

    /**
     * The top-left vertex takes texture (0,0) and the bottom-left (0,1), so texture rows run
     * downward while y runs up.
     */
    private float textureCoords[] = {
            0.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 1.0f,
            1.0f, 0.0f,
    };

    /**
     * White by default, so a multiplying tint such as the default fragment shader's leaves texels
     * unchanged.
     */
    private float color[] = { 1.0f, 1.0f, 1.0f, 1.0f};

    public Quad2D(float width, float height, float[] texturecoords, float[] color,
                  String vertexShader, String fragmentShader,
                  float[] projectionMatrix, float[] viewMatrix) {
        this.squareCoords[6] = width;
        this.squareCoords[9] = width;
        this.squareCoords[1] = height;
        // Entry 1 is the top-left y, 6 the bottom-right x, and 9 and 10 the top-right x and y; a
        // 32 by 16 quad gets corners (0,16), (0,0), (32,0), (32,16).
        this.squareCoords[10] = height;

        // null keeps the full-texture coordinates; otherwise the first eight values are copied as
        // four u,v pairs in corner order, and a shorter array throws
        // ArrayIndexOutOfBoundsException.
        if(texturecoords != null) {
            this.textureCoords[0] = texturecoords[0];
            this.textureCoords[1] = texturecoords[1];
            this.textureCoords[2] = texturecoords[2];
            this.textureCoords[3] = texturecoords[3];
            this.textureCoords[4] = texturecoords[4];
            this.textureCoords[5] = texturecoords[5];
            this.textureCoords[6] = texturecoords[6];
            this.textureCoords[7] = texturecoords[7];
        }
        // null keeps white; otherwise the first four values, RGBA, are copied, and extra entries
        // are ignored.
        if(color != null) {
            this.color[0] = color[0];
            this.color[1] = color[1];
            this.color[2] = color[2];
            this.color[3] = color[3];
        }
        vertexShaderCode = vertexShader;
        fragmentShaderCode = fragmentShader;

        // Initialize vertices buffer.
        vertexBuffer = BufferUtils.createFloatBuffer(squareCoords);
        // Initialize Index buffers.
        drawListBuffer = BufferUtils.createShortBuffer(drawOrder);
        // Initialize texture buffers.
        textureBuffer = BufferUtils.createFloatBuffer(textureCoords);

        shader = new ShaderProgram(vertexShaderCode, fragmentShaderCode);
        shader.start();
        getAttributes();
        getUniform();
        setProjectionMatrix(projectionMatrix);
        setViewMatrix(viewMatrix);
        shader.stop();
    }

    private void getAttributes(){
        mPositionHandle = shader.getAttribLocation("position");
        mTextureCoordinateHandle = shader.getAttribLocation("a_TexCoordinate");
    }

    private void getUniform() {
        this.mColorHandle = shader.getUniformLocation("vColor");
        GLES20.glUniform4fv(this.mColorHandle, 1, color, 0);

        mTextureUniformHandle = shader.getUniformLocation("u_Texture");
        // The sampler reads texture unit 0, which is the unit draw binds the texture to.
        GLES20.glUniform1i(mTextureUniformHandle, 0);

        this.viewMatrixHandle = shader.getUniformLocation("viewMatrix");
        this.transformationMatrixHandle = shader.getUniformLocation("transformationMatrix");
        this.projectionMatrixHandle = shader.getUniformLocation("projectionMatrix");
    }

    public void setProjectionMatrix(float[] matrix){
        GLES20.glUniformMatrix4fv(projectionMatrixHandle, 1, false, matrix, 0);
    }

    public void setViewMatrix(float[] matrix){
        GLES20.glUniformMatrix4fv(viewMatrixHandle, 1, false, matrix, 0);
    }

    /**
     * Expects at least eight values in the same corner order as the field; the existing buffer is
     * overwritten in place.
     */
    public void setTextureCoords(float[] texturecoords){
        this.textureCoords[0] = texturecoords[0];
        this.textureCoords[1] = texturecoords[1];
        this.textureCoords[2] = texturecoords[2];
        this.textureCoords[3] = texturecoords[3];
        this.textureCoords[4] = texturecoords[4];
        this.textureCoords[5] = texturecoords[5];
        this.textureCoords[6] = texturecoords[6];
        this.textureCoords[7] = texturecoords[7];

        textureBuffer.put(textureCoords);
        // Rewind so draw's attribute pointer starts at the first pair again.
        textureBuffer.position(0);
    }

    public void draw(float[] transformMatrix, int textureHandle) {
        // Blending by source alpha lets transparent texels show what is behind; it is switched off
        // again at the end of draw.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        // Add program to OpenGL environment
        shader.start();

        // Set the active texture unit to texture unit 0.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // Bind the texture to this unit.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandle);

        //Add transform to OpenGL environment
        GLES20.glUniformMatrix4fv(transformationMatrixHandle, 1, false, transformMatrix, 0);

        // Prepare the square coordinate data
        GLES20.glVertexAttribPointer(mPositionHandle, COORDS_PER_VERTEX, GLES20.GL_FLOAT, false, VERTEXSTRIDE, vertexBuffer);
        // Stride 0 means the two-float pairs are tightly packed.
        GLES20.glVertexAttribPointer(mTextureCoordinateHandle, 2, GLES20.GL_FLOAT, false,
            0, textureBuffer);

        // Enable a handle to the square vertices
        GLES20.glEnableVertexAttribArray(mPositionHandle);
        GLES20.glEnableVertexAttribArray(mTextureCoordinateHandle);

        // draw square
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, drawOrder.length, GLES20.GL_UNSIGNED_SHORT, drawListBuffer);
        // Disable vertex array
        GLES20.glDisableVertexAttribArray(mPositionHandle);
        GLES20.glDisableVertexAttribArray(mTextureCoordinateHandle);

        shader.stop();
        GLES20.glDisable(GLES20.GL_BLEND);
    }
}
