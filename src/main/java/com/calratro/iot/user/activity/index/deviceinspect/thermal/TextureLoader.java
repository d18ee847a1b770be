/*
 * Owns one 2D texture and a full-view quad for OpenGL ES 1.x. loadTexture decodes encoded image
 * bytes into a bitmap and uploads it, and draw maps that texture onto the quad. Both must run on
 * the GL thread with a current context, and draw shows whatever texture was last loaded.
 */
package com.calratro.iot.user.activity.index.deviceinspect.thermal;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class TextureLoader {
    private FloatBuffer vertexBuffer;
    private FloatBuffer texCoordBuffer;
    /**
     * Each texture coordinate pairs with the vertex in the same position below. t runs opposite to
     * y, so the bitmap's top row lands at the top of the quad.
     */
    private float[] texCoords = {
            0.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 1.0f,
            1.0f, 0.0f
    };
    /**
     * Four corners in triangle-strip order, covering x and y from -1 to 1.
     */
    private float[] vertices = {
            -1.0f, -1.0f, 0.0f,
            -1.0f, 1.0f, 0.0f,
            1.0f, -1.0f, 0.0f,
            1.0f, 1.0f, 0.0f
    };
    /**
     * Zero means no texture has been generated yet.
     */
    private int[] textureIds = new int[1];

    public TextureLoader() {
        ByteBuffer bbVertices = ByteBuffer.allocateDirect(vertices.length * 4);
        bbVertices.order(ByteOrder.nativeOrder());
        vertexBuffer = bbVertices.asFloatBuffer();
        vertexBuffer.put(vertices);
        vertexBuffer.position(0);

        ByteBuffer bbTexCoords = ByteBuffer.allocateDirect(texCoords.length * 4);
        bbTexCoords.order(ByteOrder.nativeOrder());
        texCoordBuffer = bbTexCoords.asFloatBuffer();
        texCoordBuffer.put(texCoords);
        texCoordBuffer.position(0);
    }

    /**
     * Each call deletes the earlier texture, if any, and generates a new texture name.
     */
    public void loadTexture(GL10 gl, byte[] bytes) {
        Log.e("GLBitmap", "loadGLTexture");
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (textureIds[0] != 0) {
            gl.glDeleteTextures(1, textureIds, 0);
        }
        gl.glGenTextures(1, textureIds, 0);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[0]);

        // Nearest filtering when the texture is shrunk, linear filtering when it is enlarged.
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
        // texImage2D copies the pixels into GL, so the bitmap can be recycled right away.
        bitmap.recycle();
    }

    public void draw(GL10 gl) {
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[0]);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glFrontFace(GL10.GL_CW);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBuffer);
        // 12 floats divided by 3 per vertex gives 4 vertices, which form the two triangles of the
        // strip.
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, vertices.length / 3);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
    }
}
