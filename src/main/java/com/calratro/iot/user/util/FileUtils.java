package com.calratro.iot.user.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.Locale;

/**
 * 文件工具
 */
public class FileUtils {

    /** Folder of the uploaded files in the object store. */
    private static final String UPLOAD_FOLDER = "app/ownerDepApp/";

    /**
     * The last part of a path or URL, for example "a.jpg" of "/sdcard/pic/a.jpg" (null: "").
     */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        // Takes the later of either separator, so both URL and Windows-style paths work. With no
        // separator the whole string comes back; a trailing separator gives "".
        int slash = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
        return path.substring(slash + 1);
    }

    /**
     * Where a local file lands in the object store: the upload folder and its file name.
     */
    public static String getUploadPath(String localPath) {
        // Example: "/sdcard/pic/a.jpg" lands at "app/ownerDepApp/a.jpg".
        return UPLOAD_FOLDER + getFileName(localPath);
    }

    /**
     * Size for people, for example "512B", "1.5KB", "2.25MB", "1.02GB".
     */
    public static String formatSize(long bytes) {
        DecimalFormat format = new DecimalFormat("#.##");
        // "#.##" keeps at most two decimals and drops trailing zeros: 1536 gives "1.5KB" and 1023
        // gives "1023B".
        if (bytes < 1024) {
            return bytes + "B";
        } else if (bytes < 1024L * 1024) {
            return format.format(bytes / 1024d) + "KB";
        } else if (bytes < 1024L * 1024 * 1024) {
            return format.format(bytes / (1024d * 1024)) + "MB";
        }
        return format.format(bytes / (1024d * 1024 * 1024)) + "GB";
    }

    /**
     * Same result as formatSize.
     */
    public static String formatFileSize(long bytes) {
        return formatSize(bytes);
    }

    /**
     * Bytes held by the folder and everything under it, divided by the unit (1: bytes, 1024:
     * kilobytes, ...).
     */
    public static double getDirSize(String dir, int unit) {
        // A unit below 1 counts as 1, so the division never divides by zero.
        return sizeOf(new File(dir)) / (double) Math.max(unit, 1);
    }

    private static long sizeOf(File file) {
        // A missing path counts as 0 bytes.
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // A folder that cannot be listed counts as 0 bytes.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * The MIME type from the file's extension (any type when unknown).
     */
    public static String getMimeType(File file) {
        String name = file.getName();
        // Uses the text after the last dot, lower-cased in a fixed locale, so "PHOTO.JPG" looks up
        // "jpg" on any device.
        int dot = name.lastIndexOf('.');
        if (dot >= 0) {
            String type = MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.US));
            if (type != null) {
                return type;
            }
        }
        // An unknown or missing extension lets any app offer to open the file.
        return "*/*";
    }

    /**
     * Whether the path names a picture (by its extension).
     */
    public static boolean isImage(String path) {
        // The comparison ignores case, so "A.PNG" counts as a picture.
        String name = getFileName(path).toLowerCase(Locale.US);
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                || name.endsWith(".gif") || name.endsWith(".bmp") || name.endsWith(".webp");
    }

    /**
     * The file path behind a content or file URI (null when the provider does not tell).
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file URI already holds the path, so no query is needed.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Providers that keep no path column give null here.
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (column >= 0) {
                    return cursor.getString(column);
                }
            }
        } catch (RuntimeException e) {
            // A provider that rejects this query gives null, like an unknown path.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Saves the picture as PNG in the app's picture folder; returns its path (null on failure).
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // A fixed file name, so each call overwrites the picture saved before.
        File file = new File(AppUtils.getPictureDir(context), "avatar.png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
