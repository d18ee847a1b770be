// Stand-in for the image library com.kincai.libjpeg (no registry serves it), under the short names
// its callers use: it compresses with Android's own JPEG encoder.
package com.kincai.libjpeg;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Locale;

public class ImageUtils {
    private static final int QUALITY = 60;

    /** Writes the image file at srcPath as a compressed JPEG to targetPath. */
    public static boolean a(String srcPath, String targetPath) {
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
        return bitmap != null && a(bitmap, targetPath);
    }

    /** Writes bitmap as a JPEG to targetPath. */
    public static boolean a(Bitmap bitmap, String targetPath) {
        return save(bitmap, QUALITY, targetPath);
    }

    /** Writes bitmap scaled to width x height as a JPEG of quality to the path in fileName; "1" when done, "0" else. */
    public static String compressBitmap(Bitmap bitmap, int width, int height, int quality, byte[] fileName, boolean optimize) {
        if (bitmap == null || fileName == null) {
            return "0";
        }
        Bitmap scaled = bitmap.getWidth() == width && bitmap.getHeight() == height
                ? bitmap : Bitmap.createScaledBitmap(bitmap, width, height, true);
        return save(scaled, quality, new String(fileName, Charset.forName("UTF-8"))) ? "1" : "0";
    }

    private static boolean save(Bitmap bitmap, int quality, String targetPath) {
        File target = new File(targetPath);
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(target)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            return false;
        }
    }

    /** The extension of a file name or address, without the dot, lower case ("" when none). */
    public static String c(String url) {
        if (url == null) {
            return "";
        }
        String path = url.split("[?#]")[0];
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        return dot > slash ? path.substring(dot + 1).toLowerCase(Locale.ROOT) : "";
    }

    /** Whether the address names an image, by its extension. */
    public static boolean f(String url) {
        String ext = c(url);
        return ext.equals("jpg") || ext.equals("jpeg") || ext.equals("png") || ext.equals("gif")
                || ext.equals("bmp") || ext.equals("webp");
    }
}
