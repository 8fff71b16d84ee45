/*
 * Holds GLSL ES source for the textured sprite shaders, chosen by array index. The vertex shader
 * passes texture coordinates through and multiplies position by the projection, view and
 * transformation matrices, so the transformation applies first. Fragment shader 0 multiplies the
 * texel by vColor, and shader 1 also tints it by (0.2,1.0,0.4,1.0).
 */
package com.example.robson.opengles20_test9.game_engine;

public class ShadersFile {

    private static String[] vertexShaderCode ={
		    		"uniform mat4 projectionMatrix;" +
		                    "uniform mat4 viewMatrix;" +
		                    "uniform mat4 transformationMatrix;"+
		    	            "attribute vec4 position;" +
							"attribute vec2 a_TexCoordinate;" +
		                    "varying vec2 v_TexCoordinate;" +
		                    "void main() {" +
		    	            "v_TexCoordinate = a_TexCoordinate; " +
		                    " gl_Position = projectionMatrix * viewMatrix * transformationMatrix * position;" +
		                    "}"
    };

    private static String[] fragmentShaderCode ={
				"precision mediump float;" +
				"uniform vec4 vColor;" +
				"uniform sampler2D u_Texture;" +
				"varying vec2 v_TexCoordinate;" +
				"void main() {" +
				"  gl_FragColor = texture2D(u_Texture, v_TexCoordinate) * vColor;" +
				"}",
			//game shader code
				"precision mediump float;" +
				"uniform vec4 vColor;" +
				"uniform sampler2D u_Texture;" +
		    	"varying vec2 v_TexCoordinate;" +
		    	"void main() {" +
		    	"   vec4 color =  vec4(0.2,1.0,0.4,1.0);" +
		        "   gl_FragColor = texture2D(u_Texture, v_TexCoordinate) * vColor * color;" +
		        "}"
	};

    /**
     * Only index 0 exists here; any other index throws ArrayIndexOutOfBoundsException.
     */
    public static String getVertexFile(int index){
        return vertexShaderCode[index];
    }

    /**
     * Valid indices are 0 and 1.
     */
    public static String getFragmentFile(int index){
        return fragmentShaderCode[index];
    }
}
