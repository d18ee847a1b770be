/*
 * Draws one fixed triangle with per-vertex colors on a white background, using the OpenGL ES 1.x
 * fixed-function pipeline. The constructor copies the vertex and color arrays into direct buffers.
 * onSurfaceChanged sets a perspective projection that matches the view's aspect ratio, and
 * onDrawFrame pushes the triangle back and draws it. FrameListener declares a callback for
 * rendered images.
 */
package com.calratro.iot.user.activity.index.deviceinspect.thermal;

import android.opengl.GLSurfaceView;

import com.zentetor.flironesdk.RenderedImage;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class ImageRenderer implements GLSurfaceView.Renderer {

    public interface FrameListener {
        void onImage(RenderedImage renderedImage);
    }

    // for triangle
    private FloatBuffer vertexBuffer;
    private FloatBuffer colorBuffer;

    // for triangle
    private float vertices[] = {
            0.0f, 1.0f, 0.0f,
            -1.0f, -1.0f, 0.0f,
            1.0f, -1.0f, 0.0f};

    private float colors[] = {
            1.0f, 1.0f, 0.0f, 1.0f,
            0.0f, 1.0f, 1.0f, 1.0f,
            1.0f, 1.0f, 1.0f, 1.0f,
            0.0f, 0.0f, 1.0f, 1.0f};

    public ImageRenderer() {
        // GL reads client arrays from native memory, so the buffer is direct and in native byte
        // order, with 4 bytes per float. It is rewound to position 0 so drawing starts at the
        // first vertex.
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(vertices.length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        vertexBuffer = byteBuffer.asFloatBuffer();
        vertexBuffer.put(vertices);
        vertexBuffer.position(0);

        ByteBuffer cb = ByteBuffer.allocateDirect(colors.length * 4);
        cb.order(ByteOrder.nativeOrder());
        colorBuffer = cb.asFloatBuffer();
        colorBuffer.put(colors);
        colorBuffer.position(0);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        gl.glClearColor(1.0f, 1.0f, 1.0f, 0.5f);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Keeps the frustum's width in step with the view: 1080 by 1920 gives a ratio of 0.5625,
        // so x runs from -0.5625 to 0.5625 at the near plane.
        float ratio = (float) width / height;
        //设置OpenGL场景的大小(视口):
        gl.glViewport(0, 0, width, height);
        //设置投影矩阵
        gl.glMatrixMode(GL10.GL_PROJECTION);
        //重置投影矩阵
        gl.glLoadIdentity();
        gl.glFrustumf(-ratio, ratio, -1, 1, 1, 10);
        //设置模型视图矩阵
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        //重置模型视图矩阵
        gl.glLoadIdentity();
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        gl.glLoadIdentity();//重置模型视图矩阵
        //启用顶点缓冲区,画三角形
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
        //画三角形
        gl.glTranslatef(0f, 0f, -2f);
        // The translate to z -2 just above places the triangle between the frustum's near plane at
        // 1 and far plane at 10, so it is not clipped. A stride of 0 means tightly packed data,
        // with 3 floats per vertex and 4 per color.
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
        gl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuffer);
        gl.glDrawArrays(GL10.GL_TRIANGLES, 0, 5);
        //关闭顶点缓冲区
        gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        // Blocks until GL has finished every queued command for this frame.
        gl.glFinish();
    }
}
