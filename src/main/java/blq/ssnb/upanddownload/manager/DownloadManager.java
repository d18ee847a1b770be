/*
 * Queues downloads on the shared pool and keeps each running task in a map keyed by its tag. Pool
 * threads report stages through the IListener methods here. send wraps each stage with the task's
 * listener and posts it to a main-thread handler. When the handler sees a finish, cancel or fail,
 * it removes the tag from the map, so the same tag can be queued again. A stage whose tag is no
 * longer in the map is dropped.
 */
package blq.ssnb.upanddownload.manager;

import android.content.Context;
import android.os.Environment;
import android.os.Message;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import blq.ssnb.upanddownload.listener.IListener;
import blq.ssnb.upanddownload.model.DownloadInfo;
import blq.ssnb.upanddownload.task.DownloadTask;
import blq.ssnb.upanddownload.util.CallBackUIHandler;
import blq.ssnb.upanddownload.util.MyThreadPoolExecutor;
import blq.ssnb.upanddownload.util.TaskStatus;

/**
 * Runs download tasks on the shared pool and sends each stage to the task's listener on the main
 * thread. A file without a folder goes to the app's download folder.
 */
public class DownloadManager implements IListener {
    private static DownloadManager manager;
    /**
     * Pool size is the maximum number of running tasks from UploadSet; further tasks wait in its
     * queue.
     */
    private final MyThreadPoolExecutor threadPool = MyThreadPoolExecutor.DEFAULT_THREADPOOL;
    /**
     * Concurrent map because pool threads read it in send while tasks are added and removed.
     */
    private final Map<String, DownloadTask> taskMap = new ConcurrentHashMap<>();
    private final CallBackUIHandler handler;

    private DownloadManager() {
        // The finish callback runs on the main thread after the listener has seen the ending
        // stage.
        handler = new CallBackUIHandler(new CallBackUIHandler.FinishListener() {
            @Override
            public void finish(String taskTag) {
                taskMap.remove(taskTag);
            }
        });
    }

    static DownloadManager singleton() {
        if (manager == null) {
            synchronized (DownloadManager.class) {
                if (manager == null) {
                    manager = new DownloadManager();
                }
            }
        }
        return manager;
    }

    /**
     * Queues the download and returns its tag (a new one for a task without a tag). A task already
     * queued or running is not queued twice.
     */
    public String addTask(DownloadInfo info) {
        if (info.getTaskTag() == null || info.getTaskTag().trim().isEmpty()) {
            // The generated tag is the current time in milliseconds, a dash and a random number
            // from 0 to 999.
            info.setTaskTag(System.currentTimeMillis() + "-" + (int) (Math.random() * 1000));
        }
        String taskTag = info.getTaskTag();
        // A tag still in the map returns at once, so no second task or second waiting stage is
        // created.
        if (taskMap.containsKey(taskTag)) {
            return taskTag;
        }
        if (info.getFileDir() == null || info.getFileDir().trim().isEmpty()) {
            info.setFileDir(defaultDir());
        }
        if (info.getFileName() == null || info.getFileName().trim().isEmpty()) {
            String url = info.getUrl() == null ? "" : info.getUrl();
            // Takes the text after the last '/', so a url ending in "a/b/file.zip" gives
            // "file.zip"; a null url gives an empty name.
            info.setFileName(url.substring(url.lastIndexOf('/') + 1));
        }
        DownloadTask task = new DownloadTask(info, this);
        // Must be stored before onWaiting, because send looks the task up by tag and would drop
        // the stage otherwise.
        taskMap.put(taskTag, task);
        info.setStatus(TaskStatus.WAITING.getStatus());
        onWaiting(taskTag);
        threadPool.execute(task);
        return taskTag;
    }

    /**
     * Stops and forgets the task; with deleteFile its local file is removed too.
     */
    public void deleteTask(String taskTag, boolean deleteFile) {
        // Removed before cancelling, so any stage the cancelled task reports later finds no entry
        // and is not delivered.
        DownloadTask task = taskMap.remove(taskTag);
        if (task == null) {
            return;
        }
        task.cancel();
        if (deleteFile) {
            File file = new File(task.getInfo().getFileDir(), task.getInfo().getFileName());
            // Only an existing regular file is deleted; the result of delete is ignored.
            if (file.isFile()) {
                file.delete();
            }
        }
    }

    /**
     * Uses the app's external download folder, then "download" under its internal files folder,
     * then "download" under the system temp folder when init was not called.
     */
    private static String defaultDir() {
        Context context = FileUpAndDownManager.getContext();
        File dir = context == null ? null : context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null && context != null) {
            dir = new File(context.getFilesDir(), "download");
        }
        if (dir == null) {
            dir = new File(System.getProperty("java.io.tmpdir"), "download");
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    @Override
    public void onWaiting(String taskTag) {
        send(TaskStatus.WAITING, taskTag, null, 0);
    }

    @Override
    public void onStart(String taskTag) {
        send(TaskStatus.RUNNING, taskTag, null, 0);
    }

    @Override
    public void onProgress(String taskTag, int progress) {
        // onStart and onProgress both send RUNNING; the handler tells them apart by progress, so
        // onProgress with 0 reaches the listener as onStart.
        send(TaskStatus.RUNNING, taskTag, null, progress);
    }

    @Override
    public void onPause(String taskTag) {
        send(TaskStatus.PAUSE, taskTag, null, 0);
    }

    @Override
    public void onCancel(String taskTag) {
        send(TaskStatus.CANCEL, taskTag, null, 0);
    }

    @Override
    public void onFinish(String taskTag) {
        // Finish always carries 100.
        send(TaskStatus.FINISH, taskTag, null, 100);
    }

    @Override
    public void onFail(String taskTag, String error) {
        send(TaskStatus.FAIL, taskTag, error, 0);
    }

    private void send(TaskStatus status, String taskTag, String error, int progress) {
        DownloadTask task = taskMap.get(taskTag);
        if (task == null) {
            return;
        }
        CallBackUIHandler.MessageBean bean = new CallBackUIHandler.MessageBean();
        bean.status = status;
        bean.taskTag = taskTag;
        // The listener is read when the stage is sent, so a listener changed later only gets
        // stages sent after the change.
        bean.listener = task.getInfo().getDownloadListener();
        bean.progress = progress;
        bean.error = error;
        Message message = handler.obtainMessage();
        message.obj = bean;
        handler.sendMessage(message);
    }
}
