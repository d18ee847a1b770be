/*
 * OpenGL ES 2 view that draws the latest bitmap handed to it as a texture filling the viewport.
 * setFrame stores the bitmap in the renderer under a lock and asks for one render. On the GL
 * thread, onDrawFrame takes the stored bitmap, uploads it to the texture made in onSurfaceCreated
 * and draws a quad. Frames handed over faster than rendering replace one another, so only the
 * latest one is uploaded.
 */
package com.calratro.iot.user.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.util.AttributeSet;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * OpenGL ES 2 view that shows picture frames (such as the thermal camera's) stretched over the
 * whole view. A frame is handed over with GLRenderer.setFrame, then drawn on the next render.
 */
public class SGLView extends GLSurfaceView {

    private final GLRenderer renderer;

    public SGLView(Context context) {
        this(context, null);
    }

    public SGLView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set before setRenderer, because it chooses the GLES version of the context the renderer
        // will run in.
        setEGLContextClientVersion(2);
        renderer = new GLRenderer(context);
        setRenderer(renderer);
        // Draws only when requestRender is called, as setFrame does, instead of redrawing
        // continuously.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    public GLRenderer getRenderer() {
        return renderer;
    }

    public void setFrame(Bitmap frame) {
        renderer.setFrame(frame);
        requestRender();
    }

    public static class GLRenderer implements GLSurfaceView.Renderer {

        private static final String VERTEX_SHADER =
                "attribute vec4 aPosition;\n"
                        + "attribute vec2 aTexCoord;\n"
                        + "varying vec2 vTexCoord;\n"
                        + "void main() {\n"
                        + "  gl_Position = aPosition;\n"
                        + "  vTexCoord = aTexCoord;\n"
                        + "}\n";
        private static final String FRAGMENT_SHADER =
                "precision mediump float;\n"
                        + "uniform sampler2D uTexture;\n"
                        + "varying vec2 vTexCoord;\n"
                        + "void main() {\n"
                        + "  gl_FragColor = texture2D(uTexture, vTexCoord);\n"
                        + "}\n";
        // two triangles covering the view; texture rows run top to bottom
        private static final float[] QUAD = {
                -1f, -1f, 0f, 1f,
                1f, -1f, 1f, 1f,
                -1f, 1f, 0f, 0f,
                1f, 1f, 1f, 0f};

        private final Context context;
        private final FloatBuffer quad;
        private int program;
        private int texture;
        /**
         * Written on the UI thread by setFrame and taken on the GL thread by onDrawFrame; both
         * accesses lock this renderer.
         */
        private Bitmap pendingFrame;
        /**
         * True once a bitmap is in the current texture; until then onDrawFrame only clears to
         * black.
         */
        private boolean hasFrame;

        public GLRenderer(Context context) {
            this.context = context;
            // Direct buffer in native byte order, 4 bytes per float, because GL reads vertex data
            // from outside the Java heap.
            quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            quad.put(QUAD).position(0);
        }

        public Context getContext() {
            return context;
        }

        /**
         * The next frame to show; it is copied to the GPU on the GL thread.
         */
        public synchronized void setFrame(Bitmap frame) {
            pendingFrame = frame;
        }

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            GLES20.glClearColor(0f, 0f, 0f, 1f);
            // Every GL object is created here, because this runs for each new GL context and the
            // objects of an earlier context are gone.
            program = GLES20.glCreateProgram();
            GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
            GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
            GLES20.glLinkProgram(program);
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            texture = textures[0];
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            // Edge clamping together with non-mipmap filtering lets frames with non-power-of-two
            // sizes draw in GLES 2.
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            // The new texture is empty, so drawing waits for the next uploaded frame.
            hasFrame = false;
        }

        private static int compile(int type, String source) {
            int shader = GLES20.glCreateShader(type);
            GLES20.glShaderSource(shader, source);
            GLES20.glCompileShader(shader);
            return shader;
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            GLES20.glViewport(0, 0, width, height);
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            Bitmap frame;
            synchronized (this) {
                // Taking the frame and clearing the slot in one step uploads each frame once; a
                // frame set meanwhile waits for the next render.
                frame = pendingFrame;
                pendingFrame = null;
            }
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            if (frame != null && !frame.isRecycled()) {
                // Replaces the texture's contents and size with the bitmap. A recycled bitmap is
                // skipped and the previous frame stays.
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, frame, 0);
                hasFrame = true;
            }
            if (!hasFrame) return;
            GLES20.glUseProgram(program);
            int position = GLES20.glGetAttribLocation(program, "aPosition");
            int texCoord = GLES20.glGetAttribLocation(program, "aTexCoord");
            // Each vertex is x, y, u, v, a stride of 16 bytes. The pointer reads from the buffer's
            // current position, so position 0 selects the coordinates and position 2 the texture
            // coordinates.
            quad.position(0);
            GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, quad);
            GLES20.glEnableVertexAttribArray(position);
            quad.position(2);
            GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 16, quad);
            GLES20.glEnableVertexAttribArray(texCoord);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        }
    }
}
