/*
 * Draws a 1 by 1 square in the x-y plane as two textured triangles, leaving size, position and
 * rotation to the model matrix passed to draw. The constructor only builds the buffers and
 * compiles the shader. On each call, draw starts the program, looks up every handle and sets the
 * texture, colour and all three matrices before drawing. No uniform state carries over between
 * calls, so draw needs nothing from an earlier setup step.
 */
package com.example.robson.opengles20_test9.models;

import android.opengl.GLES20;

import com.example.robson.opengles20_test9.game_engine.BufferUtils;
import com.example.robson.opengles20_test9.game_engine.ShaderProgram;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class Quad3D {

    private FloatBuffer vertexBuffer;
    private ShortBuffer drawListBuffer;
    private FloatBuffer textureBuffer;
    private ShaderProgram shader;
    private final String vertexShaderCode =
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

    private final String fragmentShaderCode =
                    "precision mediump float;" +
                    "uniform vec4 vColor;" +
                    "uniform sampler2D u_Texture;" +
                    "varying vec2 v_TexCoordinate;" +
                    "void main() {" +
                    "  gl_FragColor = texture2D(u_Texture, v_TexCoordinate);" +
                    "}";
    private final int COORDS_PER_VERTEX = 3;
    private final int VERTEXSTRIDE = COORDS_PER_VERTEX * 4;
    /**
     * Static, so all instances share one corner array; the square is 1 by 1 and takes its real
     * size from the model matrix.
     */
    static float squareCoords[] = {
        0, 1, 0,    // top left
        0, 0, 0,   // bottom left
        1, 0, 0,    // bottom right
        1, 1, 0,  }; // top right

    /**
     * Two triangles: top left, bottom left, top right, then top right, bottom left, bottom right.
     */
    private short drawOrder[] = { 0, 1, 3, 3, 1, 2 }; // order to draw vertices

    /**
     * The top-left vertex samples texture (0,0), so texture rows run downward as y goes up.
     */
    private float textureCoords[] = {
            0.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 1.0f,
            1.0f, 0.0f,
    };

    float[] color = { 0.6f, 0.6f, 0.2f, 1.0f};

    public Quad3D(){
        // Initialize vertices buffer.
        vertexBuffer = BufferUtils.createFloatBuffer(squareCoords);
        // Initialize Index buffers.
        drawListBuffer = BufferUtils.createShortBuffer(drawOrder);
        // Initialize texture buffers.
        textureBuffer = BufferUtils.createFloatBuffer(textureCoords);
        // Nothing is set on the program here; every handle and uniform is handled in draw.
        shader = new ShaderProgram(vertexShaderCode, fragmentShaderCode);
    }

    public void draw(float[] projectionMatrix, float[] viewMatrix, float[] modelMatrix, int textureHandle) {
        // Add program to OpenGL environment
        shader.start();

        // Handles are looked up on every call rather than kept in fields.
        int mPositionHandle = shader.getAttribLocation("position");
        GLES20.glEnableVertexAttribArray(mPositionHandle);
        GLES20.glVertexAttribPointer(mPositionHandle, COORDS_PER_VERTEX, GLES20.GL_FLOAT, false, VERTEXSTRIDE, vertexBuffer);

        // The sampler is pointed at unit 0, the unit the texture is bound to just below.
        int mTextureUniformHandle = shader.getUniformLocation("u_Texture");
        //Sets the active texture unit to texture unit 0
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // bind the texture into the unit
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandle);
        //Place the active texture units texture into shaders sampler
        GLES20.glUniform1i(mTextureUniformHandle, 0);

        int mTextureCoordinateHandle = shader.getAttribLocation("a_TexCoordinate");
        // Two floats per texture coordinate; stride 0 below means the pairs are packed with no
        // gaps.
        int mTextureCoordinateDataSize = 2;
        // point the texture coordinate attribute at the texture buffer
        GLES20.glEnableVertexAttribArray(mTextureCoordinateHandle);
        GLES20.glVertexAttribPointer(mTextureCoordinateHandle, mTextureCoordinateDataSize, GLES20.GL_FLOAT, false,
                0, textureBuffer);

        // Set color for drawing the square
        int mColorHandle = shader.getUniformLocation("vColor");
        GLES20.glUniform4fv(mColorHandle, 1, color, 0);

        //Add projection to OpenGL environment
        int projectionMatrixHandle = shader.getUniformLocation("projectionMatrix");
        // The shader computes projection * view * transformation * position, and transpose is
        // false, so each matrix is read in column-major order.
        GLES20.glUniformMatrix4fv(projectionMatrixHandle, 1, false, projectionMatrix, 0);

        int viewMatrixHandle = shader.getUniformLocation("viewMatrix");
        GLES20.glUniformMatrix4fv(viewMatrixHandle, 1, false, viewMatrix, 0);

        int transformationMatrixHandle = shader.getUniformLocation("transformationMatrix");
        // The model matrix fills transformationMatrix, the first matrix applied to each vertex.
        GLES20.glUniformMatrix4fv(transformationMatrixHandle, 1, false, modelMatrix, 0);

        // draw square
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, drawOrder.length, GLES20.GL_UNSIGNED_SHORT, drawListBuffer);
        // Disable vertex array
        GLES20.glDisableVertexAttribArray(mPositionHandle);
        // Both arrays are disabled after the draw so later draws with other programs do not read
        // these attributes.
        GLES20.glDisableVertexAttribArray(mTextureCoordinateHandle);

        shader.stop();
    }
}
