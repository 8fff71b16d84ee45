/*
 * Draws one straight segment between two points using a flat-colour shader. Both points come from
 * a RectF, with left/top as one end and right/bottom as the other, so it is a diagonal, not a
 * rectangle. The constructor fills the vertex and index buffers, compiles the shader and sets the
 * projection and view matrices while the program is in use. draw adds the transform and colour per
 * call, and setLineSize moves the end points within the same buffer.
 */
package com.example.robson.opengles20_test9.models;

import android.graphics.RectF;
import android.opengl.GLES20;

import com.example.robson.opengles20_test9.game_engine.BufferUtils;
import com.example.robson.opengles20_test9.game_engine.ShaderProgram;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class DebugLine {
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
     * 8 bytes per vertex: two 4-byte floats.
     */
    private final int VERTEXSTRIDE = COORDS_PER_VERTEX * 4;
    //Not static: each instance rewrites its own end points.
    private float vertexCoords[] = {
            0,0,1,1
    };
    /**
     * One GL_LINES pair, from the second point back to the first.
     */
    private short drawOrder[] = { 1, 0 };

    private float color[] = { 1.0f, 0.0f, 0.0f, 1.0f};

    public DebugLine(RectF position, float[] projectionMatrix, float[] viewMatrix) {
        //Scaling line
        vertexCoords[0] = position.left;
        vertexCoords[1] = position.top;
        vertexCoords[2] = position.right;
        // For RectF(10, 20, 30, 40) the segment runs from (10, 20) to (30, 40); the four values
        // are used as points, so left need not be less than right.
        vertexCoords[3] = position.bottom;


        vertexBuffer = BufferUtils.createFloatBuffer(vertexCoords);
        drawListBuffer = BufferUtils.createShortBuffer(drawOrder);

        shader = new ShaderProgram(vertexShaderCode, fragmentShaderCode);
        // Uniform calls target the program in use, hence the start/stop bracket around the handle
        // lookups and matrix setup.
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

    public void setLineSize(RectF position) {
        vertexCoords[0] = position.left;
        vertexCoords[1] = position.top;
        vertexCoords[2] = position.right;
        vertexCoords[3] = position.bottom;

        vertexBuffer.put(vertexCoords);
        // Rewind so the attribute pointer set in draw starts at the first point again.
        vertexBuffer.position(0);
    }

    public void draw(float[] transformMatrix, float[] color) {
        // Lines are 4 wide only for this draw and reset to 1 afterwards.
        GLES20.glLineWidth(4.0f);
        // Add program to OpenGL environment
        shader.start();

        // The colour comes from the caller on every draw and needs at least four RGBA values; the
        // field only supplies the red used during constructor setup.
        this.color = color;
        GLES20.glUniform4fv(this.ColorHandle, 1, this.color, 0);

        //Add transform to OpenGL environment
        GLES20.glUniformMatrix4fv(transformationMatrixHandle, 1, false, transformMatrix, 0);

        // Prepare the line coordinate data
        GLES20.glVertexAttribPointer(this.PositionHandle, COORDS_PER_VERTEX, GLES20.GL_FLOAT, false, VERTEXSTRIDE, vertexBuffer);
        // Enable a handle to the line vertices
        GLES20.glEnableVertexAttribArray(this.PositionHandle);

        // draw line
        GLES20.glDrawElements(GLES20.GL_LINES, drawOrder.length, GLES20.GL_UNSIGNED_SHORT, drawListBuffer);
        // Disable vertex array
        GLES20.glDisableVertexAttribArray(this.PositionHandle);

        shader.stop();
        GLES20.glLineWidth(1.0f);
    }
}
