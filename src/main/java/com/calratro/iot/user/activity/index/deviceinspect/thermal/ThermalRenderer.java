/*
 * Shows the latest encoded frame handed to setFrame as a texture that fills the GL view.
 * onSurfaceChanged stores the view size and sets an orthographic projection. Each onDrawFrame
 * uploads the pending frame through TextureLoader, draws the quad and then sets the viewport from
 * the stored size.
 */
package com.calratro.iot.user.activity.index.deviceinspect.thermal;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class ThermalRenderer implements GLSurfaceView.Renderer {
    Context context;
    /**
     * Zero until onSurfaceChanged runs.
     */
    private int viewWidth = 0;
    private int viewHeight = 0;
    private TextureLoader textureLoader;
    private byte[] pendingFrame;

    public ThermalRenderer(Context context) {
        this.context = context;
        textureLoader = new TextureLoader();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {

    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        Log.e("MyGLRenderer", "onSurfaceChanged");
        viewWidth = width;
        viewHeight = height;
        // The quad is drawn at z -5, so the projection's depth range has to hold it: near 1, far 10.
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        // The x and y bounds of -1 to 1 match the quad's corners, so the image is stretched to the
        // view's aspect ratio.
        gl.glOrthof(-1f, 1f, -1f, 1f, 1f, 10f);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        Log.e("MyGLRenderer", "onDrawFrame");
        // Read once into a local so a setFrame call during this frame cannot change which bytes
        // are uploaded. Nothing clears the field, so the last frame set is decoded again on every
        // draw.
        byte[] frame = this.pendingFrame;
        if (frame != null) {
            textureLoader.loadTexture(gl, frame);
        }
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        gl.glLoadIdentity();
        gl.glTranslatef(0f, 0f, -5.0f);
        textureLoader.draw(gl);
        // viewWidth and viewHeight hold the size stored by onSurfaceChanged, so this sets the
        // viewport for the next frame.
        setViewport(gl);
    }

    private void setViewport(GL10 gl) {
        System.out.println("time=" + System.currentTimeMillis());
        gl.glViewport(0, 0, viewWidth, viewHeight);
    }

    public void setFrame(byte[] bytes) {
        this.pendingFrame = bytes;
    }
}
