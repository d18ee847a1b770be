// Stand-in for the helpers of the popup library (under the short name the app uses).
package com.lxj.xpopup.c;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lxj.xpopup.b.j;

import java.io.File;

/**
 * Stand-in for the helpers of the popup library under the short name the callers in this app
 * use: a(view, width, height) sizes a view; a(context, loader, uri) fetches an image through the
 * loader and saves it to the gallery, telling the user how it went.
 */
public final class d {

    public static void a(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        view.setLayoutParams(params);
    }

    public static void a(final Context context, final j loader, final Object uri) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean saved = false;
                try {
                    File file = loader == null ? null : loader.a(context, uri);
                    if (file != null && file.exists()) {
                        saved = MediaStore.Images.Media.insertImage(context.getContentResolver(),
                                file.getAbsolutePath(), file.getName(), null) != null;
                    }
                } catch (Exception e) {
                    saved = false;
                }
                final boolean ok = saved;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, ok ? "已保存到相册" : "保存失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }
}
