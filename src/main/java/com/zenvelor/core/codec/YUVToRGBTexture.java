/*
 * Turns planar YUV 4:2:0 frames into RGB with OpenGL ES 2.0. setWidthAndHeight sizes the three
 * plane arrays and setData splits a frame into Y, U and V. onRender then uploads each plane as a
 * luminance texture and draws a full-viewport quad whose fragment shader converts to RGB. When
 * built with flip set, drawing goes into a framebuffer created on first use, and its texture id is
 * written to the caller's bundle; otherwise it goes to the default framebuffer. A nonzero rotation
 * becomes a matrix applied to the vertex positions. GL calls need a current context on the calling
 * thread, and release frees the GL objects and native buffers.
 */
package com.zenvelor.core.codec;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Environment;

import com.zenvelor.core.NativeBuffer;
import com.zenvelor.core.struct.TextureBundle;
import com.zenvelor.core.util.LogUtils;
import com.zenvelor.core.util.OpenGlUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;

public class YUVToRGBTexture {

	/**
	 * Size of the luma plane. Each chroma plane is half as wide and half as high.
	 */
	private int videoWidth;
	private int videoHeight;
	private byte[] yPlane;
	private byte[] uPlane;
	private byte[] vPlane;
	/**
	 * The frame passed to setData, dropped after each render; the plane arrays keep their
	 * contents.
	 */
	private byte[] yuvData;

	protected ByteBuffer texCoordBuffer;
	protected FloatBuffer texCoordFloatBuffer;
	protected ByteBuffer vertexBuffer;
	protected FloatBuffer vertexFloatBuffer;
	/**
	 * One-element arrays because glGen and glDelete fill arrays. A value of 0 means "not created
	 * yet" to ensureFbo.
	 */
	protected int[] fboIds = { 0 };
	protected int[] fboTextureIds = { 0 };

    protected float[] tempMatrix1 = new float[16];
    protected float[] tempMatrix2 = new float[16];
    protected float[] tempMatrix3 = new float[16];
    protected float[] tempMatrix4 = new float[16];
    protected float[] positionMatrix = new float[16];
    protected final TextureBundle textureBundle = new TextureBundle(-1, 0, 0, 0);
	protected boolean flipped = false;
	/**
	 * Four xy pairs drawn as a triangle strip and paired, index by index, with texCoords. Both
	 * constructors replace this array before initBuffers copies it.
	 */
	protected float[] vertexCoords = { -1.0f, -1.0f, -1.0f, 1.0f, 1.0f, -1.0f,
			1.0f, 1.0f };
	protected int program = -1;

	private int positionLoc;
	private int positionMatrixLoc;
	private int texCoordLoc;
	/**
	 * Texture coordinate t = 0 refers to the first uploaded row of each plane.
	 */
	private final float texCoords[] = { 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f,
			1.0f, 1.0f };

	private int samplerYLoc;
	private int samplerULoc;
	private int samplerVLoc;

	private int[] textureIds;
	/**
	 * One direct buffer per plane, reused across frames while the plane length stays the same;
	 * planeSizes holds the length each buffer was made for.
	 */
	private ByteBuffer[] planeBuffers = new ByteBuffer[3];
	private int[] planeSizes = new int[3];
	/**
	 * Rotation in degrees; only the two-argument constructor sets it.
	 */
	private int rotation;
	private ByteBuffer rotationBuffer;
	private FloatBuffer rotationMatrixBuffer;
	
	String savePath;

	/**
	 * No rotation, unflipped vertex order, and savePath left null.
	 */
	public YUVToRGBTexture() {
		vertexCoords = new float[] { -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f,1.0f, -1.0f };
		Matrix.setIdentityM(this.positionMatrix, 0);

		initBuffers();
	}

	public YUVToRGBTexture(boolean flip, int rotation) {
		this.savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/TESTFIR/";
		File file = new File(savePath);
		if (!file.exists()) {
			file.mkdirs();// 创建文件夹
		}
		this.rotation = rotation;
		// With rotation 0, rotationMatrixBuffer stays null and onRender draws with the identity
		// positionMatrix.
		if (this.rotation != 0) {
			setRotation(this.rotation);
		}

		Matrix.setIdentityM(this.tempMatrix1, 0);
	    Matrix.setIdentityM(this.tempMatrix2, 0);
	    Matrix.setIdentityM(this.tempMatrix3, 0);
	    Matrix.setIdentityM(this.tempMatrix4, 0);
		Matrix.setIdentityM(this.positionMatrix, 0);
		
		flipped = flip;

		// Flipped order pairs t = 0 with y = -1 (bottom), and unflipped order pairs it with y = 1
		// (top), so the two outputs are vertical mirrors of each other.
		if (flipped)
			vertexCoords = new float[] { -1.0f, -1.0f, -1.0f, 1.0f, 1.0f,
					-1.0f, 1.0f, 1.0f };
		else
			vertexCoords = new float[] { -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f,
					1.0f, -1.0f };

		// Must come after vertexCoords is chosen, since the array is copied into the native buffer
		// here; changing the array later does not reach GL.
		initBuffers();
	}

	public void setWidthAndHeight(int width, int height) {
		videoWidth = width;
		videoHeight = height;

		// For 360x640: Y holds 230400 bytes and U and V hold 57600 bytes each.
		int ySize = videoWidth * videoHeight;
		yPlane = new byte[ySize];
		vPlane = new byte[ySize / 4];
		uPlane = new byte[ySize / 4];

	}

	/**
	 * setWidthAndHeight must be called first, or the plane arrays are null when extractYUV copies
	 * into them.
	 */
	public void setData(final byte[] data) {
		yuvData = data;
		extractYUV();
	}

	public void extractYUV() {// 获取yuv数据中的y，u，v的数据，放到相应的planes中
		// Null or empty data leaves the planes as they were, so the previous frame is drawn again.
		if ((yuvData != null) && (yuvData.length > 0)) {
			int start = 0;
			int end = videoWidth * videoHeight;

			copyRange(start, end, yuvData, yPlane);

			start = end;
			// Layout is Y, then U, then V. For 360x640 the ranges are [0, 230400), [230400,
			// 288000) and [288000, 345600).
			end = start + (videoWidth * videoHeight / 4);

			copyRange(start, end, yuvData, uPlane);

			start = end;
			end = videoWidth * videoHeight * 3 / 2;

			copyRange(start, end, yuvData, vPlane);

		}
	}

	/**
	 * Throws if end < start. When src ends before end, only the available bytes are copied.
	 */
	private void copyRange(int start, int end, byte[] src, byte[] dest) {
		int length = end - start;
		if (length < 0) {
			throw new IllegalArgumentException(start + " > " + end);
		}
		// 源数据不足时只拷贝剩余部分
		System.arraycopy(src, start, dest, 0, Math.min(src.length - start, length));
	}

	protected void initBuffers() {
		// 4 bytes per float, in native byte order so GL reads the values as written.
		vertexBuffer = (ByteBuffer)NativeBuffer.allocateNativeBuffer(4 * vertexCoords.length);
		vertexBuffer.order(ByteOrder.nativeOrder());
		vertexFloatBuffer = vertexBuffer.asFloatBuffer();
		vertexFloatBuffer.put(vertexCoords);
		// Rewound because glVertexAttribPointer reads from the buffer's current position.
		vertexFloatBuffer.position(0);

		texCoordBuffer = (ByteBuffer)NativeBuffer.allocateNativeBuffer(4 * texCoords.length);
		texCoordBuffer.order(ByteOrder.nativeOrder());
		texCoordFloatBuffer = texCoordBuffer.asFloatBuffer();
		texCoordFloatBuffer.put(texCoords);
		texCoordFloatBuffer.position(0);
	}

	/**
	 * Compiles the program, looks up its locations and creates and configures the three plane
	 * textures. onRender calls it on demand while program <= 0, so it runs on the render thread.
	 */
	public void onAdded() {

		GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);

		GLES20.glEnable(GLES20.GL_TEXTURE_2D);

		String vs = "attribute vec4 aPosition;\n"//顶点坐标
				+ "attribute vec2 aTextureCoord;\n"//纹理坐标
				+ "uniform mat4 uPositionMatrix;\n"//顶点旋转变换矩阵
				+ "varying vec2 vTextureCoord;\n"//纹理中间变量
				+ "void main(){\n"
				+ "    gl_Position=uPositionMatrix*aPosition;\n"//使用旋转变换矩阵得到顶点坐标
				+ "    vTextureCoord=aTextureCoord;\n"
				+ "}";
		// mat3 is column-major, so R = 1.164Y + 1.793V, G = 1.164Y - 0.213U - 0.533V and B =
		// 1.164Y + 2.112U. Y is offset by 16/255 and U and V are centred on 0.5 first.
		String fs = "precision highp float;\n"
				+ "uniform sampler2D SamplerV;\n"//yuv4:2:0中的v
				+ "uniform sampler2D SamplerY;\n"//yuv4:2:0中的y
				+ "uniform sampler2D SamplerU;\n"//yuv4:2:0中的u
				+ "varying highp vec2 vTextureCoord;\n"
				+ "void main()\n" //YUV(YCbCr)转RGB
				+ "{\n"
				//y的范围为（16，235），在计算是要考虑到这一因素
				//这里更改yuv的u和v的范围
				+ "    highp vec3 yuv;\n"
				+ "    highp vec3 rgb;    \n"
				+ "    yuv.x = texture2D(SamplerY, vTextureCoord).r - (16.0 / 255.0);    \n"
				+ "    yuv.y = texture2D(SamplerU, vTextureCoord).r - 0.5;    \n"
				+ "    yuv.z = texture2D(SamplerV, vTextureCoord).r - 0.5 ;    \n"
				+ "    rgb = mat3(      1.164,  1.164,  1.164,\n"
				+ "                     0.0,   -0.213,  2.112,\n"
				+ "                     1.793, -0.533,  0.0)*yuv;    \n"
				+ "    gl_FragColor = vec4(rgb, 1.0);\n"
				+"}\n";

		program = OpenGlUtils.loadProgram(vs, fs);

		GLES20.glUseProgram(program);

		positionLoc = GLES20.glGetAttribLocation(program, "aPosition");
		texCoordLoc = GLES20.glGetAttribLocation(program, "aTextureCoord");

		samplerYLoc = GLES20.glGetUniformLocation(program, "SamplerY");
		samplerULoc = GLES20.glGetUniformLocation(program, "SamplerU");
		samplerVLoc = GLES20.glGetUniformLocation(program, "SamplerV");

		positionMatrixLoc = GLES20.glGetUniformLocation(program, "uPositionMatrix");

		// Texture names must exist before setupTexture indexes them.
		genTextures();
		
		
		// setupTexture takes a 1-based index: slot 0 pairs with sampler value 1, and so on.
		setupTexture(0 + 1);
		setupTexture(1 + 1);
		setupTexture(2 + 1);
	}

	public void onRender(TextureBundle result, int width, int height) {
		
		if (program <= 0) {
			onAdded();
		}
		// Flipped output goes to the offscreen texture; otherwise the draw targets the default
		// framebuffer.
		if (flipped)
			bindFbo(width, height);
		else
			GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

		GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

		GLES20.glUseProgram(program);

		GLES20.glViewport(0, 0, width, height);

		GLES20.glEnableVertexAttribArray(positionLoc);
		GLES20.glEnableVertexAttribArray(texCoordLoc);

		// Each plane is bound on its own texture unit and its sampler is set to 1, 2 or 3. Unit
		// and sampler value must agree, or the shader reads the wrong plane.
		GLES20.glActiveTexture(0x84c1);

		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);

		GLES20.glUniform1i(samplerYLoc, 1);

		uploadPlane(1, yPlane, videoWidth, videoHeight);
		GLES20.glActiveTexture(0x84c2);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[1]);
		GLES20.glUniform1i(samplerULoc, 2);
		// Chroma planes are uploaded at half size, for example 180x320 for a 360x640 frame.
		uploadPlane(2, uPlane, videoWidth / 2, videoHeight / 2);
		GLES20.glActiveTexture(0x84c3);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[2]);
		GLES20.glUniform1i(samplerVLoc, 3);
		uploadPlane(3, vPlane, videoWidth / 2, videoHeight / 2);
		
	    // The identity is set first. When a rotation matrix exists it replaces it, since the last
	    // value set before drawing is the one used.
	    GLES20.glUniformMatrix4fv(this.positionMatrixLoc, 1, false, this.positionMatrix, 0);//旋转坐标矩阵赋值
	    if (rotation != 0 && rotationMatrixBuffer != null)
	    {
		    GLES20.glUniformMatrix4fv(this.positionMatrixLoc, 1, false, rotationMatrixBuffer);//旋转坐标矩阵赋值
	    }
		
		GLES20.glVertexAttribPointer(positionLoc, 2, GLES20.GL_FLOAT, false, 0,
				vertexFloatBuffer);
		GLES20.glVertexAttribPointer(texCoordLoc, 2, GLES20.GL_FLOAT, false, 0,
				texCoordFloatBuffer);

		// Four strip vertices make two triangles that cover the whole viewport.
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

		GLES20.glDisableVertexAttribArray(positionLoc);
		GLES20.glDisableVertexAttribArray(texCoordLoc);

		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

		if (flipped) {
			unbindFbo();
			// Only the flipped path writes the bundle; otherwise the caller's textureId is left
			// unchanged.
			result.textureId = fboTextureIds[0];
		}

		// Only the frame reference is dropped. Rendering again without setData redraws the last
		// planes.
		yuvData = null;
	}
	//计算顶点变换矩阵
	 protected void setRotation(int rotation)
	    {
	        // Brings angles into 0..359 for inputs down to -360: -90 becomes 270 and 450 becomes
	        // 90. Below -360 the result stays negative (-450 gives -90), which sin and cos still
	        // handle.
	        rotation = (rotation + 360) % 360;

	        if (rotation != 0)
	        {
	            final float angle = (float) (rotation * Math.PI / 180.0);
	            final float sin = (float) Math.sin(angle);
	            final float cos = (float) Math.cos(angle);
		        // Column-major rotation about z. For 90 degrees (cos 0, sin 1), the x axis (1,0)
		        // maps to (0,1), a counter-clockwise turn in clip space.
		        float[] matrix = new float[] {cos, sin, 0, 0, -sin, cos, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};
				rotationBuffer = (ByteBuffer)NativeBuffer.allocateNativeBuffer(4 * matrix.length);
		        rotationBuffer.order(ByteOrder.nativeOrder());
		        rotationMatrixBuffer = rotationBuffer.asFloatBuffer();
		        rotationMatrixBuffer.put(matrix);
		        rotationMatrixBuffer.position(0);
		    }
	    }
	 
	/**
	 * Writes the bitmap as a JPEG at quality 100, named from the current time, into savePath.
	 * Returns the file path, or "" on IOException. savePath is only set by the two-argument
	 * constructor.
	 */
	public String saveToFile(Bitmap bmp) {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat( "'IMG'_yyyyMMdd_HHmmssSSS");
		String fileName = dateFormat.format(date);
		File files = new File(savePath, fileName + ".jpg");
		// This local shadows the field and holds the full file path.
		String savePath = files.getPath();
		OutputStream os = null;
		try {
			os = new FileOutputStream(savePath);
			BufferedOutputStream bos = new BufferedOutputStream(os);
			bmp.compress(CompressFormat.JPEG, 100, bos);
			bos.flush();
			bos.close();
		} catch (IOException e) {
			e.printStackTrace();// 保存图片到本地失败
			return "";
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException ignored) {
				}
			}
		}
		return savePath;
	}

	/**
	 * The array is made once, but each call writes three new texture names into the same slots.
	 */
	private void genTextures() {
		if (textureIds == null)
			textureIds = new int[3];
		for (int i = 0; i < textureIds.length; i++)
			GLES20.glGenTextures(1, textureIds, i);
	}

	private int setupTexture(int index) {
		index -= 1;

		int id = textureIds[index];

		// Alignment 1 while configuring; it is restored to 4 before returning.
		GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, id);

		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
				GLES20.GL_TEXTURE_MAG_FILTER, (float) GLES20.GL_LINEAR);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
				GLES20.GL_TEXTURE_MIN_FILTER, (float) GLES20.GL_LINEAR);

		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S,
				(float) GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T,
				(float) GLES20.GL_CLAMP_TO_EDGE);

		// Setting a sampler affects the program in use, which onAdded selects before calling this.
		if (index == 0) {
			GLES20.glUniform1i(samplerYLoc, index + 1);

		} else if (index == 1) {
			GLES20.glUniform1i(samplerULoc, index + 1);
		} else if (index == 2) {
			GLES20.glUniform1i(samplerVLoc, index + 1);
		}
		GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 4);

		return id;
	}

	private void uploadPlane(int index, byte[] plane, int w, int h) {
		index -= 1;
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[index]);

		// A new buffer is allocated on first use or when the plane length changes after a new
		// setWidthAndHeight; the old one is freed first.
		if (planeBuffers[index] == null || planeSizes[index] != plane.length) {
			if (planeBuffers[index] != null) {
				NativeBuffer.freeNativeBuffer(planeBuffers[index]);
				planeBuffers[index] = null;
			}
			try {
				planeBuffers[index] = (ByteBuffer)NativeBuffer.allocateNativeBuffer(plane.length);
				planeBuffers[index].order(ByteOrder.nativeOrder());
			} catch (Exception ex) {
				// A failed allocation is only logged.
				LogUtils.d("YUVToRGBTexture", "allocate error: " + ex.toString());
			}
		}

		planeSizes[index] = plane.length;

		// clear, put, then rewind, because glTexImage2D reads from the buffer's position.
		planeBuffers[index].clear();
		planeBuffers[index].put(plane);
		planeBuffers[index].position(0);

		// Rows are tightly packed; with width 350, chroma rows are 175 bytes, which is not a
		// multiple of 4.
		GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
		// Storage is re-specified every frame, so a size change takes effect on the next render.
		GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE,
				w, h, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE,
				planeBuffers[index]);
		GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 4);
	}

	/**
	 * Records the size in the bundle, makes sure the framebuffer exists and makes it the draw
	 * target.
	 */
	public void bindFbo(int width, int height) {
		textureBundle.width = width;
		textureBundle.height = height;
		ensureFbo(width, height);
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboIds[0]);
		textureBundle.textureId = fboTextureIds[0];
	}

	public int getFboId() {
		return fboIds[0];
	}

	/**
	 * Created only while fboIds[0] <= 0, so the texture keeps the size from the first call; later
	 * sizes only change the viewport.
	 */
	private void ensureFbo(int width, int height) {
		if (fboIds[0] <= 0) {
			GLES20.glGenTextures(1, fboTextureIds, 0);

			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, fboTextureIds[0]);

			GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width,
					height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
					GLES20.GL_TEXTURE_MAG_FILTER, (float) GLES20.GL_LINEAR);
			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
					GLES20.GL_TEXTURE_MIN_FILTER, (float) GLES20.GL_LINEAR);
			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
					GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
					GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

			GLES20.glGenFramebuffers(1, fboIds, 0);
			GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboIds[0]);
			GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER,
					GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D,
					fboTextureIds[0], 0);

			// Leaves the default framebuffer bound; bindFbo binds the new one afterwards.
			GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		}
	}

	public void unbindFbo() {
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
	}
	
	public TextureBundle getTextureBundle() {
		return textureBundle;
	}

	/**
	 * Deletes GL objects, so it needs the same current context. Because the arrays are then set to
	 * null, nothing else can be called afterwards.
	 */
	public void release() {
		if (fboIds[0] >= 0)
			GLES20.glDeleteFramebuffers(1, fboIds, 0);

		if (fboTextureIds[0] >= 0)
			GLES20.glDeleteTextures(1, fboTextureIds, 0);
		GLES20.glDeleteProgram(program);

		fboIds = null;
		fboTextureIds = null;
		if (textureIds != null)
			GLES20.glDeleteTextures(textureIds.length, textureIds, 0);

		for (ByteBuffer buffer : planeBuffers) {
        	if (buffer != null) {
        		NativeBuffer.freeNativeBuffer(buffer);
        	}
        }

		NativeBuffer.freeNativeBuffer(vertexBuffer);
		vertexBuffer = null;
		NativeBuffer.freeNativeBuffer(texCoordBuffer);
		texCoordBuffer = null;
		// clear on these float views only resets position and limit.
		texCoordFloatBuffer.clear();
		vertexFloatBuffer.clear();
		if (rotationBuffer != null) {
        	NativeBuffer.freeNativeBuffer(rotationBuffer);
        	rotationBuffer = null;
        }
		
		if (rotationMatrixBuffer != null) {
			rotationMatrixBuffer.clear();
        }
		yuvData = null;
        yPlane = null;
        vPlane = null;
        uPlane = null;
        planeSizes = null;
	}
}
