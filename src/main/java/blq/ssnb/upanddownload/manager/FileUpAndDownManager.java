/*
 * Entry point of the transfer module. It holds the application context and hands out the
 * process-wide download and upload managers.
 */
package blq.ssnb.upanddownload.manager;

import android.content.Context;

/**
 * Entry point of the transfer module: init(Context) once, then the download and upload managers.
 */
public class FileUpAndDownManager {
    private static volatile FileUpAndDownManager instance;
    /**
     * Null until init; DownloadManager then falls back to the temp folder for its default
     * directory.
     */
    private static Context context;

    private FileUpAndDownManager() {
    }

    public static void init(Context appContext) {
        // Keeps the application context rather than the given one, so no activity is held.
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static FileUpAndDownManager singleton() {
        if (instance == null) {
            synchronized (FileUpAndDownManager.class) {
                if (instance == null) {
                    instance = new FileUpAndDownManager();
                }
            }
        }
        return instance;
    }

    public DownloadManager getDownloadManager() {
        return DownloadManager.singleton();
    }

    public UploadManager getUploadManager() {
        return UploadManager.singleton();
    }
}
