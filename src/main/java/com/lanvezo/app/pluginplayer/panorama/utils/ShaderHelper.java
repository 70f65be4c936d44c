/*
 * Compiles GL shader sources and links two shaders into a program. Both methods must run on the
 * thread that owns the current GL context. Each returns a GL object name, or 0 when creating,
 * compiling or linking fails. On a compile or link failure the info log is logged and the failed
 * object is deleted before returning.
 */
package com.lanvezo.app.pluginplayer.panorama.utils;

import android.opengl.GLES20;
import android.util.Log;

/**
 * Compiles shaders and links them into a program on the current GL thread. A failure is logged and
 * answered with 0 (no shader / no program).
 */
public class ShaderHelper {
    private static final String TAG = "ShaderHelper";

    public static int compileShader(int shaderType, String shaderSource) {
        int shader = GLES20.glCreateShader(shaderType);
        // A null source, such as a raw resource that could not be read, is answered with 0 before
        // any compiling.
        if (shader == 0 || shaderSource == null) {
            return 0;
        }
        GLES20.glShaderSource(shader, shaderSource);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            Log.e(TAG, "Error compiling shader: " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    /** attributes are bound to locations 0, 1, ... in the given order before linking. */
    public static int createAndLinkProgram(int vertexShader, int fragmentShader, String[] attributes) {
        int program = GLES20.glCreateProgram();
        if (program == 0) {
            return 0;
        }
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        // Bindings only take effect when the program is linked, so they are made before
        // glLinkProgram. For example, {"a", "b"} puts a at location 0 and b at 1.
        if (attributes != null) {
            for (int i = 0; i < attributes.length; i++) {
                GLES20.glBindAttribLocation(program, i, attributes[i]);
            }
        }
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] == 0) {
            Log.e(TAG, "Error linking program: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }
}
