/*
 * Draws a rectangle outline of a chosen width and height using a flat-colour shader. The
 * constructor writes the size into the corner array and puts the corners and the line index list
 * into native buffers. It then compiles the shader and, while the program is in use, looks up its
 * handles and loads the projection and view matrices once. Those uniforms stay in the program
 * until set again. draw supplies the transform and colour on every call and issues four line
 * segments, while setBoxSize rewrites the corners in the same buffer for later draws.
 */
package com.example.robson.opengles20_test9.models;

import android.opengl.GLES20;

import com.example.robson.opengles20_test9.game_engine.BufferUtils;
import com.example.robson.opengles20_test9.game_engine.ShaderProgram;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class DebugBox {
    private FloatBuffer vertexBuffer;
    private ShortBuffer drawListBuffer;
    private ShaderProgram shader;
    private int PositionHandle;
    private int ColorHandle;
    private int viewMatrixHandle;
    private int transformationMatrixHandle;
    private int projectionMatrixHandle;

    private final String vertexShaderCode =
            "uniform mat4 projectionMatrix;" +
                    "uniform mat4 viewMatrix;" +
                    "uniform mat4 transformationMatrix;" +
                    "attribute vec4 position;" +
                    "void main() {" +
                    // the matrix must be included as a modifier of gl_Position
                    "  gl_Position = projectionMatrix * viewMatrix * transformationMatrix * position;" +
                    "}";

    private final String fragmentShaderCode =
            "precision mediump float;" +
                    "uniform vec4 vColor;" +
                    "void main() {" +
                    "  gl_FragColor = vColor;" +
                    "}";

    private final int COORDS_PER_VERTEX = 2;
    /**
     * Bytes from one vertex to the next: two floats of four bytes each, so 8.
     */
    private final int VERTEXSTRIDE = COORDS_PER_VERTEX * 4;
    //Not static: each instance rewrites its own corners to the box size.
    private float vertexCoords[] = {
            0, 64, 0, 0, 64, 0, 64, 64,
    };
    /**
     * Index pairs for GL_LINES: 0-1, 1-2, 2-3 and 3-0, so the last segment closes the outline
     * through corners (0,h), (0,0), (w,0) and (w,h).
     */
    private short drawOrder[] = { 0, 1, 1, 2, 2, 3, 3, 0 };

    private float color[] = { 1.0f, 0.0f, 0.0f, 1.0f};

    public DebugBox(float boxWidth, float boxHeight, float[] projectionMatrix, float[] viewMatrix) {
        //Scaling box
        vertexCoords[1] = boxHeight;
        // Entries 1 and 7 are the y of the first and last corner, 4 and 6 the x of the third and
        // fourth; for a 100 by 50 box the corners become (0,50), (0,0), (100,0), (100,50).
        vertexCoords[4] = boxWidth;
        vertexCoords[6] = boxWidth;
        vertexCoords[7] = boxHeight;


        vertexBuffer = BufferUtils.createFloatBuffer(vertexCoords);
        drawListBuffer = BufferUtils.createShortBuffer(drawOrder);

        shader = new ShaderProgram(vertexShaderCode, fragmentShaderCode);
        // The uniform calls below act on the program in use, so they sit between start and stop.
        shader.start();
        getAttributes();
        getUniform();
        setProjectionMatrix(projectionMatrix);
        setViewMatrix(viewMatrix);
        shader.stop();
    }

    private void getAttributes(){
        PositionHandle = shader.getAttribLocation("position");
    }

    private void getUniform() {
        this.ColorHandle = shader.getUniformLocation("vColor");
        GLES20.glUniform4fv(this.ColorHandle, 1, color, 0);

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

    public void setBoxSize(float boxWidth, float boxHeight) {
        vertexCoords[1] = boxHeight;
        vertexCoords[4] = boxWidth;
        vertexCoords[6] = boxWidth;
        vertexCoords[7] = boxHeight;

        vertexBuffer.put(vertexCoords);
        // Rewinds after put, because the attribute pointer set in draw reads from the buffer's
        // current position and must start at the first corner.
        vertexBuffer.position(0);
    }

    public void draw(float[] transformMatrix, float[] color) {
        // The outline is 4 wide only for this draw; the width goes back to 1 at the end so other
        // line drawing keeps the default.
        GLES20.glLineWidth(4.0f);
        // Add program to OpenGL environment
        shader.start();

        // The caller picks the colour on every draw, RGBA with at least four entries; it replaces
        // the field, so the default red applies only to uniform setup in the constructor.
        this.color = color;
        GLES20.glUniform4fv(this.ColorHandle, 1, this.color, 0);

        //Add transform to OpenGL environment
        GLES20.glUniformMatrix4fv(transformationMatrixHandle, 1, false, transformMatrix, 0);

        // Prepare the box coordinate data
        GLES20.glVertexAttribPointer(this.PositionHandle, COORDS_PER_VERTEX, GLES20.GL_FLOAT, false, VERTEXSTRIDE, vertexBuffer);
        // Enable a handle to the box vertices
        GLES20.glEnableVertexAttribArray(this.PositionHandle);

        // draw box outline
        GLES20.glDrawElements(GLES20.GL_LINES, drawOrder.length, GLES20.GL_UNSIGNED_SHORT, drawListBuffer);
        // Disable vertex array
        GLES20.glDisableVertexAttribArray(this.PositionHandle);

        shader.stop();
        GLES20.glLineWidth(1.0f);
    }
}
