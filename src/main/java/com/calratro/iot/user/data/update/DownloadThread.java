/*
 * Downloads the update file from the owner's url into the root of external storage on its own
 * thread, and reports progress and outcome to the owner's handler as message codes. The owner
 * supplies the url, an expected fileSize, the file name and a cancelled flag that the copy loop
 * checks, and it receives the percent done in its progress field. A file already on disk with
 * exactly the expected length counts as done without downloading.
 */
package com.calratro.iot.user.data.update;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class DownloadThread extends Thread {

    final AppUpdater owner;

    DownloadThread(AppUpdater owner) {
        this.owner = owner;
    }

    //下载新版本apk，并判断下载进度，加载进度条
    @Override
    public void run() {
        HttpClient client = new DefaultHttpClient();//生成网络请求的客户端对象
        HttpGet get = new HttpGet(owner.url);//设置地址
        HttpResponse response = null;
        try {
            response = client.execute(get);
            // Any status of 300 or above, redirects included, ends the run here with message 11.
            if (response.getStatusLine().getStatusCode() >= 300) {
                owner.handler.sendEmptyMessage(11);//没有获取到资源
                return;
            }
            HttpEntity entity = response.getEntity();//检查实体（文本内容，文件等）
            //获取实体长度（相当于文件长度）
            long length = entity.getContentLength();
            // When the server reports no usable length (getContentLength gives a negative value
            // when unknown), the size the owner already knows is used instead, so the
            // existing-file check and the percent have a denominator.
            if (owner.fileSize > 0 && length < 1) {
                length = owner.fileSize;
            }
            File file = new File(Environment.getExternalStorageDirectory(), owner.resolveFileName(owner.url));
            if (file.exists() && file.length() == length) {
                owner.handler.sendEmptyMessage(8);//下载完成
                return;
            }

            FileOutputStream fos = null;
            InputStream is = entity.getContent();//获取实体流（存放文本内容）
            if (is != null) {//实体流不为空则创建输出流往sdcard()中写入文件
                fos = new FileOutputStream(file);
                byte[] buf = new byte[1024];
                int ch;
                int process = 0;
                // The loop ends at end of stream or, after a chunk is written, when
                // owner.cancelled is set; a cancelled run sends no message 8 and leaves a partial
                // file.
                do {
                    ch = is.read(buf);
                    process += ch;
                    // Percent of bytes read so far, e.g. 512000 of 1024000 bytes gives 50; message
                    // 6 goes out after every read.
                    owner.progress = (int) (((float) process / length) * 100);
                    owner.handler.sendEmptyMessage(6);//先更新进度条
                    if (ch <= 0) {
                        owner.handler.sendEmptyMessage(8);//判断流没有数据则进行安装
                        break;
                    }
                    fos.write(buf, 0, ch);//往sdcard(sdcard根路径)中写入文件
                } while (!owner.cancelled);
            } else {
                owner.handler.sendEmptyMessage(11);//没有获取到资源
            }
            if (fos != null) {
                fos.flush();//关闭写入
                fos.close();
            }
            if (is != null) {//关闭流读取
                is.close();
            }
        } catch (ClientProtocolException e) {
            Log.e("AppCheckUpdate", e.getMessage(), e);
            owner.handler.sendEmptyMessage(12);//连接异常
        } catch (IOException e) {
            Log.e("AppCheckUpdate", e.getMessage(), e);
            owner.handler.sendEmptyMessage(12);//连接异常
        }
    }
}
