/*
 * Shows video frames on a unit-sphere mesh with OpenGL ES 2.0, sampling an external texture fed by
 * a SurfaceTexture. The constructor builds the projection matrix and SurfaceTexture, then starts a
 * thread that runs initAll; initVertexAndTexture builds the sphere and index arrays, and
 * initGLComponents uploads them, creates the texture and links the shader program.
 * onFrameAvailable only raises a flag, which draw consumes on the GL thread before drawTexture
 * issues one full-screen draw or two half-screen draws. The three rotation matrices and the
 * projection matrix are static, so every instance shares them, and the static setters change what
 * the next frame uses.
 */
package com.lanvezo.app.pluginplayer.panorama;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import com.lanvezo.app.R;
import com.lanvezo.app.panorama.VideoViewPanorama;
import com.lanvezo.app.pluginplayer.panorama.utils.RawResourceReader;
import com.lanvezo.app.pluginplayer.panorama.utils.ShaderHelper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Acts both as the renderer and as the frame listener of the SurfaceTexture it owns.
 */
public class VideoTextureSurfaceRenderer extends TextureSurfaceRenderer implements
		SurfaceTexture.OnFrameAvailableListener {
	public static final String TAG = "VideoTextureSurfaceRenderer";
	private SurfaceTexture surfaceTexture;
	private float[] vetexCoords;
	private float[] textureCoords;
	private float[] textureCoords_3dl;
	private float[] textureCoords_3dr;
	/**
	 * Column-major texture transform; it stays identity until the first frame is latched in draw.
	 */
	private float[] videoTextureTransform = new float[] {
			1.0f, 0.0f, 0.0f, 0.0f,
			0.0f, 1.0f, 0.0f, 0.0f,
			0.0f, 0.0f, 1.0f, 0.0f,
			0.0f, 0.0f, 0.0f, 1.0f};
	private FloatBuffer vertexBuffer;
	private ShortBuffer drawListBuffer;
	private FloatBuffer textureBuffer;
	private FloatBuffer textureBuffer_3dl;
	private FloatBuffer textureBuffer_3dr;
	private int shaderProgram;
	/**
	 * Holds 0 until setupTexture runs glGenTextures, so anything built on textures[0] earlier uses
	 * texture name 0.
	 */
	private int[] textures = new int[1];
	private Context context;
	/**
	 * Written by the frame listener and read by draw; both access it only inside
	 * synchronized(this).
	 */
	private boolean frameAvailable = false;
	private boolean IsGlassEquipped = true;
	private boolean Is3dMode = false;

	/**
	 * Static, so each call to initVertexAndTexture rebuilds the one index list all instances draw
	 * with.
	 */
	private static short drawOrder[];
	
	private static float[] rotationMatrixX = {
        1.0f, 0.0f, 0.0f, 0.0f,
        0.0f, 1.0f, 0.0f, 0.0f,
        0.0f, 0.0f, 1.0f, 0.0f,
        0.0f, 0.0f, 0.0f, 1.0f};
	
	private static float[] rotationMatrixY = {
        1.0f, 0.0f, 0.0f, 0.0f,
        0.0f, 1.0f, 0.0f, 0.0f,
        0.0f, 0.0f, 1.0f, 0.0f,
        0.0f, 0.0f, 0.0f, 1.0f};
	
	private static float[] rotationMatrixZ = {
        1.0f, 0.0f, 0.0f, 0.0f,
        0.0f, 1.0f, 0.0f, 0.0f,
        0.0f, 0.0f, 1.0f, 0.0f,
        0.0f, 0.0f, 0.0f, 1.0f};
	
	private static float[] projectionMatrix = {
        1.0f, 0.0f, 0.0f, 0.0f,
        0.0f, 1.0f, 0.0f, 0.0f,
        0.0f, 0.0f, 1.0f, 0.0f,
        0.0f, 0.0f, 0.0f, 1.0f};
	

	public VideoTextureSurfaceRenderer(Context context,
			SurfaceTexture previewSurface, int width, int height) {
		super(previewSurface, width, height);
		this.context = context;
		
 		// With fov 90 and aspect 1 this fills the shared projection matrix; the trace is at
 		// initProjectionMatrix below.
 		initProjectionMatrix(projectionMatrix, 90, 1);

		surfaceTexture = new SurfaceTexture(textures[0]);
		surfaceTexture.setOnFrameAvailableListener(this);
		new Thread() {
			@Override
			public void run() {
				initAll();
			}
		}.start();
	}

	/**
	 * Gives half the eye separation as a fraction of screen width: the width in millimetres is
	 * pixels divided by xdpi times 25.4. Example: width 1920 and xdpi 480 give 4 inches, 101.6 mm;
	 * with lr_distance_mm 30 the result is about 0.295.
	 */
	private float GetOffsetX()
	{
		float temp = (float)(this.width / VideoViewPanorama.xdpi) * 25.4f ;
		return (float)(VideoViewPanorama.lr_distance_mm / temp);
	}
	
	@Override
	public void initVertexAndTexture() {

		// A 9-degree step gives 21 rows from -90 to 90 degrees latitude and 41 columns from 0 to
		// 360 degrees, so the first and last columns share positions but carry u values 0 and 1,
		// closing the texture seam.
		int vertex_num = 41*21; // 41 columns x 21 rows of sphere vertices
		vetexCoords = new float[vertex_num *3];
		// Four floats per vertex (u, v, 0, 1) because the texture coordinates are multiplied by
		// the 4x4 SurfaceTexture transform.
		textureCoords = new float[vertex_num *4];
		textureCoords_3dl = new float[vertex_num *4];
		textureCoords_3dr = new float[vertex_num *4];
		int jiaodu = 9;
		int i = 0;
		int j = 0;
		
		for (int vAngle = -90; vAngle <= 90; vAngle += jiaodu, j++) {
			i = 0;
			float lat = vAngle;
			for (int hAngle = 0; hAngle <= 360; hAngle += jiaodu, i++) {
				float wlon = hAngle;
				float xozLength = (float) (1f * Math.cos(Math.toRadians(lat)));
				float x = (float) (xozLength * Math.cos(Math.toRadians(wlon)));
				float z = (float) (xozLength * Math.sin(Math.toRadians(wlon)));
				float y = (float) (1f * Math.sin(Math.toRadians(lat)));

				// Vertex k = i + j * 41 stores x, y, z at 3k; the texture arrays store their four
				// values at 4k.
				vetexCoords[(i + j * 41) * 3 + 0] = x;
				vetexCoords[(i + j * 41) * 3 + 1] = y;
				vetexCoords[(i + j * 41) * 3 + 2] = z;
				
				textureCoords[(i + j * 41) * 4 + 0] = (float) i / 40;
				textureCoords[(i + j * 41) * 4 + 1] = (float) j / 20;
				textureCoords[(i + j * 41) * 4 + 2] = 0;
				textureCoords[(i + j * 41) * 4 + 3] = 1;
				
				textureCoords_3dl[(i + j * 41) * 4 + 0] = (float) i / 40;
				// Left-eye coordinates squeeze v into 0.5..1 and right-eye coordinates into
				// 0..0.5, so each eye samples one half of a frame stacked top and bottom.
				textureCoords_3dl[(i + j * 41) * 4 + 1] = ((float) j / 20) /2 +0.5f;
				textureCoords_3dl[(i + j * 41) * 4 + 2] = 0;
				textureCoords_3dl[(i + j * 41) * 4 + 3] = 1;
				
				textureCoords_3dr[(i + j * 41) * 4 + 0] = (float) i / 40;
				textureCoords_3dr[(i + j * 41) * 4 + 1] = ((float) j / 20) /2;
				textureCoords_3dr[(i + j * 41) * 4 + 2] = 0;
				textureCoords_3dr[(i + j * 41) * 4 + 3] = 1;
			}
		}
	
		// 20 bands by 40 columns of quads give 4800 indices; the largest index, 20 * 41 + 40 =
		// 860, fits in a short.
		drawOrder = new short[20 * 40 * 6]; // 每个四边形6个索引（两个三角形，每三个索引为一个三角形）
		int counter = 0;
		i = 0;
		j = 0;
		for (j = 0; j < 20; j++) {
			for (i = 0; i < 40; i++) {
				// 获取矩形的左上点和右下点
				short leftTop = (short) (i + j * 41);
				// Example for i = 0, j = 0: leftTop 0, lowerLeft 41, rightBottom 42, producing
				// triangles (41, 0, 42) and (42, 0, 1).
				short rightBottom = (short) ((j + 1) * 41 + i + 1);
				short lowerLeft = (short) ((j + 1) * 41 + i);
				// 左下三角
				drawOrder[counter++] = lowerLeft;
				drawOrder[counter++] = leftTop;
				drawOrder[counter++] = rightBottom;
				// 右上三角
				drawOrder[counter++] = rightBottom;
				drawOrder[counter++] = leftTop;
				drawOrder[counter++] = (short) (leftTop + 1);

			}
		}
	}

	/**
	 * Needs a current GL context; the handles drawTexture looks up by name must match these shader
	 * sources.
	 */
	private void loadShaders() {
		String vertexSource = RawResourceReader
				.readTextFileFromRawResource(this.context, R.raw.vetext_sharder);
		String fragmentSource = RawResourceReader
				.readTextFileFromRawResource(this.context, R.raw.fragment_sharder);

		int vertexShader = ShaderHelper.compileShader(
				GLES20.GL_VERTEX_SHADER, vertexSource);
		int fragmentShader = ShaderHelper.compileShader(
				GLES20.GL_FRAGMENT_SHADER, fragmentSource);

		shaderProgram = ShaderHelper.createAndLinkProgram(vertexShader,
				fragmentShader, new String[] { "texture", "vPosition",
						"vTexCoordinate", "textureTransform", "projectionMatrix",
						"rotationMatrixX", "rotationMatrixY", "rotationMatrixZ",
						"xOffset", "screenAspect", "lensDistortionFactor", "glassMode" });
		
	}

	/**
	 * Needs drawOrder and vetexCoords already built by initVertexAndTexture, or the allocations
	 * throw on null.
	 */
	private void setupVertexBuffer() {
		// Draw list buffer
		ByteBuffer dlb = ByteBuffer.allocateDirect(drawOrder.length * 2);
		// Direct native-order buffers let GL read the data; position(0) makes the draw calls read
		// from the start.
		dlb.order(ByteOrder.nativeOrder());
		drawListBuffer = dlb.asShortBuffer();
		drawListBuffer.put(drawOrder);
		drawListBuffer.position(0);

		// Vertex buffer
		ByteBuffer bb = ByteBuffer.allocateDirect(vetexCoords.length * 4);

		bb.order(ByteOrder.nativeOrder());
		vertexBuffer = bb.asFloatBuffer();
		vertexBuffer.put(vetexCoords);
		vertexBuffer.position(0);
		
	}

	private void setupTexture() {

		// Texture coordinate buffers and the external texture
		ByteBuffer texturebb = ByteBuffer.allocateDirect(textureCoords.length * 4);
		texturebb.order(ByteOrder.nativeOrder());

		textureBuffer = texturebb.asFloatBuffer();
		textureBuffer.put(textureCoords);
		textureBuffer.position(0);
		
		//for 3d
		ByteBuffer texturebb_3dl = ByteBuffer.allocateDirect(textureCoords_3dl.length * 4);
		texturebb_3dl.order(ByteOrder.nativeOrder());

		textureBuffer_3dl = texturebb_3dl.asFloatBuffer();
		textureBuffer_3dl.put(textureCoords_3dl);
		textureBuffer_3dl.position(0);
		
		ByteBuffer texturebb_3dr = ByteBuffer.allocateDirect(textureCoords_3dr.length * 4);
		texturebb_3dr.order(ByteOrder.nativeOrder());

		textureBuffer_3dr = texturebb_3dr.asFloatBuffer();
		textureBuffer_3dr.put(textureCoords_3dr);
		textureBuffer_3dr.position(0);

		// External OES binding is required because SurfaceTexture frames can be sampled only
		// through GL_TEXTURE_EXTERNAL_OES.
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

		GLES20.glGenTextures(1, textures, 0);
		checkGlError("Texture generate");

		GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
		checkGlError("Texture bind");

		if (surfaceTexture == null) {
			surfaceTexture = new SurfaceTexture(textures[0]);
			surfaceTexture.setOnFrameAvailableListener(this);
		} else {
			// The early one was made before this GL context existed, on texture name 0: move it
			// onto the texture generated here so frames land where drawTexture samples.
			try {
				surfaceTexture.detachFromGLContext();
				surfaceTexture.attachToGLContext(textures[0]);
			} catch (RuntimeException e) {
				// On failure the error is only logged, and frames stay on the texture the
				// SurfaceTexture was created with.
				Log.e(TAG, "attach video texture failed: " + e.getMessage());
			}
		}

	}

	@Override
	protected boolean draw() {
		// Locks on the same monitor as onFrameAvailable; updateTexImage latches the newest frame
		// into the texture, and the transform must be read after it to match that frame.
		synchronized (this) {
			if (frameAvailable) {
				surfaceTexture.updateTexImage();
				surfaceTexture.getTransformMatrix(videoTextureTransform);
				frameAvailable = false;
			}
		}

		// Clears to fully transparent black before each frame.
		GLES20.glClearColor(0, 0, 0, 0);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

		// The viewport spans the whole surface even in glass mode; the scissor rectangles below
		// keep each eye to its half.
		GLES20.glViewport(0, 0, width, height);

		drawTexture();

		return true;
	}

	private void drawTexture() {
		
		// Draw texture
		GLES20.glUseProgram(shaderProgram);
		
		// Handles are looked up by name on every frame; a name missing from the shaders gives -1,
		// which GL ignores for uniforms.
		int textureParamHandle = GLES20.glGetUniformLocation(shaderProgram,
				"texture");
		int textureCoordinateHandle = GLES20.glGetAttribLocation(shaderProgram,
				"vTexCoordinate");
		int positionHandle = GLES20.glGetAttribLocation(shaderProgram,
				"vPosition");
		int textureTranformHandle = GLES20.glGetUniformLocation(shaderProgram,
				"textureTransform");
		int projmatrixHandle = GLES20.glGetUniformLocation(shaderProgram,
				"projectionMatrix");
		int rotmatrixXHandle = GLES20.glGetUniformLocation(shaderProgram,
				"rotationMatrixX");
		int rotmatrixYHandle = GLES20.glGetUniformLocation(shaderProgram,
				"rotationMatrixY");
		int rotmatrixZHandle = GLES20.glGetUniformLocation(shaderProgram,
				"rotationMatrixZ");
		int xOffsetHandle = GLES20.glGetUniformLocation(shaderProgram,
				"xOffset");
		int screenAspectHandle = GLES20.glGetUniformLocation(shaderProgram,
				"screenAspect");
		int lensDistortionFactorHandle = GLES20.glGetUniformLocation(shaderProgram,
				"lensDistortionFactor");
		int glassModeHandle = GLES20.glGetUniformLocation(shaderProgram,
				"glassMode");
		
		GLES20.glEnableVertexAttribArray(positionHandle);
		GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false,
				3 * 4, vertexBuffer);
		
		GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glUniform1i(textureParamHandle, 0);
		
		// Aspect ratio is recomputed each frame so SetSize changes take effect on the next draw.
		GLES20.glUniform1f(screenAspectHandle, (float)width / (float)height );
		// Without glass, the shift and distortion are zeroed here; with glass, xOffset is set per
		// eye before each draw below.
		if (!IsGlassEquipped) {
			GLES20.glUniform1f(xOffsetHandle, (float) 0);
			GLES20.glUniform1f(lensDistortionFactorHandle, 0);
			GLES20.glUniform1f(glassModeHandle, 0);
		} else {
			GLES20.glUniform1f(lensDistortionFactorHandle, 1.6f);
			GLES20.glUniform1f(glassModeHandle, 1.0f);
		}

		// Texture coordinate choice: 2D uses the full frame; 3D without glass shows only the
		// left-eye half over the whole screen; 3D with glass is bound per eye below.
		if (!Is3dMode) {
			GLES20.glEnableVertexAttribArray(textureCoordinateHandle);
			GLES20.glVertexAttribPointer(textureCoordinateHandle, 4,
					GLES20.GL_FLOAT, false, 0, textureBuffer);
		} else if (!IsGlassEquipped) {
			GLES20.glEnableVertexAttribArray(textureCoordinateHandle);
			GLES20.glVertexAttribPointer(textureCoordinateHandle, 4,
					GLES20.GL_FLOAT, false, 0, textureBuffer_3dl);
		}

		GLES20.glUniformMatrix4fv(textureTranformHandle, 1, false,
				videoTextureTransform, 0);
		GLES20.glUniformMatrix4fv(rotmatrixXHandle, 1, false,
				rotationMatrixX, 0);
		GLES20.glUniformMatrix4fv(rotmatrixYHandle, 1, false,
				rotationMatrixY, 0);
		GLES20.glUniformMatrix4fv(rotmatrixZHandle, 1, false,
				rotationMatrixZ, 0);
		GLES20.glUniformMatrix4fv(projmatrixHandle, 1, false,
				projectionMatrix, 0);

		if (IsGlassEquipped) {
			// Inside this branch IsGlassEquipped is already true, so this condition reduces to
			// Is3dMode.
			if (Is3dMode && IsGlassEquipped) {
				GLES20.glEnableVertexAttribArray(textureCoordinateHandle);
				GLES20.glVertexAttribPointer(textureCoordinateHandle, 4,
				GLES20.GL_FLOAT, false, 0, textureBuffer_3dl);
			}
			
			// Left eye: clip to the left half and shift the image by minus the eye offset; the
			// right eye repeats with the opposite sign.
			GLES20.glScissor(0, 0, width / 2, height);
			GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
			GLES20.glUniform1f(xOffsetHandle, (float) (GetOffsetX() * -1));
			GLES20.glDrawElements(GLES20.GL_TRIANGLES, drawOrder.length,
					GLES20.GL_UNSIGNED_SHORT, drawListBuffer);
			GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
			
			// Only the pointer is swapped here; the attribute array enabled for the left eye stays
			// enabled.
			if (Is3dMode && IsGlassEquipped) {
				GLES20.glVertexAttribPointer(textureCoordinateHandle, 4, 
				GLES20.GL_FLOAT, false, 0, textureBuffer_3dr);
			}
			
			GLES20.glScissor(width / 2, 0, width / 2, height);
			GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
			GLES20.glUniform1f(xOffsetHandle, (float) GetOffsetX());
			GLES20.glDrawElements(GLES20.GL_TRIANGLES, drawOrder.length,
					GLES20.GL_UNSIGNED_SHORT, drawListBuffer);
			GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
			
		} else {
			GLES20.glDrawElements(GLES20.GL_TRIANGLES, drawOrder.length,
					GLES20.GL_UNSIGNED_SHORT, drawListBuffer);
		}

		// Disable vertex array
		GLES20.glDisableVertexAttribArray(positionHandle);
		GLES20.glDisableVertexAttribArray(textureCoordinateHandle);

	}

	@Override
	protected void initGLComponents() {
		setupVertexBuffer();
		setupTexture();
		loadShaders();
	}

	@Override
	protected void deinitGLComponents() {
		// Needs the GL context still current, since it deletes the texture and program created in
		// initGLComponents.
		GLES20.glDeleteTextures(1, textures, 0);
		GLES20.glDeleteProgram(shaderProgram);
		surfaceTexture.release();
		surfaceTexture.setOnFrameAvailableListener(null);
	}

	public void checkGlError(String op) {
		int error;
		// glGetError returns one flag per call, so it loops until GL_NO_ERROR to drain every
		// pending error.
		while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
			Log.e("SurfaceTest", op + ": glError " + GLUtils.getEGLErrorString(error));
		}
	}

	@Override
	public SurfaceTexture getSurfaceTexture() {
		return surfaceTexture;
	}

	@Override
	public void onFrameAvailable(SurfaceTexture arg0) {
		// Called on whatever thread delivers frames, so it only sets the flag and leaves all GL
		// work to draw.
		synchronized (this) {
			frameAvailable = true;
		}
	}
	
	/**
	 * Writes the cosine and sine of angle into the column-major rotation about X. Example: 90
	 * degrees gives m[5] = 0, m[6] = 1, m[9] = -1, m[10] = 0.
	 */
	public static void SetAxisRotationX(double angle)
	{
		rotationMatrixX[5] = (float) Math.cos(Math.toRadians(angle));
		rotationMatrixX[6] = (float) Math.sin(Math.toRadians(angle));
		rotationMatrixX[9] = -(float) Math.sin(Math.toRadians(angle));
		rotationMatrixX[10] = (float) Math.cos(Math.toRadians(angle));
	}
	
	/**
	 * Rotation about Y in column-major order; the other entries keep their identity values.
	 */
	public static void SetAxisRotationY(double angle)
	{
		rotationMatrixY[0] = (float) Math.cos(Math.toRadians(angle));
		rotationMatrixY[2] = -(float) Math.sin(Math.toRadians(angle));
		rotationMatrixY[8] = (float) Math.sin(Math.toRadians(angle));
		rotationMatrixY[10] = (float) Math.cos(Math.toRadians(angle));
	}
	
	/**
	 * Rotation about Z in column-major order; entries outside 0, 1, 4 and 5 stay as initialised.
	 */
	public static void SetAxisRotationZ(double angle)
	{
		rotationMatrixZ[0] = (float) Math.cos(Math.toRadians(angle));
		rotationMatrixZ[1] = (float) Math.sin(Math.toRadians(angle));
		rotationMatrixZ[4] = -(float) Math.sin(Math.toRadians(angle));
		rotationMatrixZ[5] = (float) Math.cos(Math.toRadians(angle));
	}
	
	/**
	 * Builds a symmetric frustum whose near plane sits at cos(fov/2) and far plane at 1. Example
	 * for fov 90 and aspect 1: dist and scale are both about 0.7071, so the frustum is
	 * -0.7071..0.7071 with n 0.7071 and f 1.
	 */
	private void initProjectionMatrix(float[] projectionMatrix, float fov,
			float aspect) 
	{
		float halfFov = fov / 2;
		float dist = (float) Math.cos(Math.toRadians(halfFov));
		float scale = (float) (Math.sin(Math.toRadians(halfFov)) / aspect);
		initProjectionMatrix(projectionMatrix, -scale, scale, -scale,
				scale, dist, 1);
	}

	 // Perspective frustum matrix for the given left/right/bottom/top and near/far planes
	 private void initProjectionMatrix(float[] projectionMatrix, float l,
			                           float r, float b, float t, float n, float f) {

	        // Only these entries are written; the rest keep their identity values. For the traced
	        // call, m[0] = m[5] = 1, m[8] = m[9] = 0, m[10] is about -5.83 and m[14] about -4.83.
	        projectionMatrix[0] = 2*n/(r-l);
	        projectionMatrix[5] = 2*n/(t-b);
	        projectionMatrix[8] = (r+l)/(r-l);
	        projectionMatrix[9] = (t+b)/(t-b);
	        projectionMatrix[10] = -((f+n)/(f-n));
	        projectionMatrix[11] = -1;
	        projectionMatrix[14] = -(2*f*n/(f-n));
	        projectionMatrix[15] = 0;

	    }
	
	 @Override
	 public boolean IsGlassMode() {

	 	return IsGlassEquipped;
	 }

	 @Override
	 public void SetGlassMode(boolean val) {
	 	// Read on the next drawTexture call, which switches between one draw and two scissored
	 	// half-screen draws.
	 	IsGlassEquipped = val;
	 }
	 
	 @Override
	 public boolean Is3dMode() {

	 	return Is3dMode;
	 }

	 @Override
	 public void Set3dMode(boolean val) {
		 Is3dMode = val;
	 }
	 
	 @Override 
	 public void SetSize(int w, int h) {
		 // Updates the inherited size used by draw for the viewport, the aspect uniform, the
		 // scissor halves and GetOffsetX.
		 width = w;
		 height = h;
	 }
}
