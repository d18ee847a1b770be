/*
 * Keeps one shared upload coordinator that stores upload records in UploadDb, runs each upload on
 * a thread pool and passes task events on through a CallBackUIHandler. addTask stores a new
 * record, or reuses a stored one, maps its tag to an UploadTask and submits it. The task then
 * calls back through the IListener methods; each one writes the task's current info to the
 * database and posts a message carrying the record's own listener. uploadTaskMap is read from the
 * caller thread and from pool threads. On first construction, stored records are adjusted so that
 * none stays waiting or running after a restart.
 */
package blq.ssnb.upanddownload.manager;

import android.os.Message;

import blq.ssnb.upanddownload.db.UploadDb;
import blq.ssnb.upanddownload.listener.IListener;
import blq.ssnb.upanddownload.model.UploadInfo;
import blq.ssnb.upanddownload.task.UploadTask;
import blq.ssnb.upanddownload.util.CallBackUIHandler;
import blq.ssnb.upanddownload.util.FileUtil;
import blq.ssnb.upanddownload.util.MyThreadPoolExecutor;
import blq.ssnb.upanddownload.util.TaskStatus;
import blq.ssnb.upanddownload.util.UploadSet;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadManager implements IListener {
    private static UploadManager manager;
    private MyThreadPoolExecutor threadPool;
    /**
     * Keyed by task tag; senMessage reads the listener from this entry, so a tag must be mapped
     * before any callback for it runs.
     */
    private Map<String, UploadTask> uploadTaskMap;
    private CallBackUIHandler handler;
    private UploadDb uploadDb;
    private UploadSet uploadSet;
    private FileUtil fileUtil;


    private UploadManager() {
        threadPool = MyThreadPoolExecutor.DEFAULT_THREADPOOL;
        uploadTaskMap = new HashMap<>();
        // The finish callback is empty, so tasks are not removed from uploadTaskMap through it.
        handler = new CallBackUIHandler(new CallBackUIHandler.FinishListener() {
            @Override
            public void finish(String taskTag) {

            }
        });
        uploadDb = new UploadDb(FileUpAndDownManager.getContext());
        uploadSet = UploadSet.singleton();
        fileUtil = new FileUtil();
        // Runs inside the constructor, so the first singleton() call does database reads and
        // updates on the calling thread.
        recovered();
    }

    /**
     * Restores stored tasks after a restart: missing files become overdue,
     * waiting tasks become normal and running tasks become paused.
     */
    private void recovered() {
        List<UploadInfo> list = uploadDb.getAllTask();
        for (UploadInfo info : list) {
            // The file check comes first, so a waiting or running record whose file is gone
            // becomes overdue rather than normal or paused.
            if (!fileUtil.isFileExists(info.getFileDir(), info.getFileName())) {
                info.setStatus(TaskStatus.OVERDUE.getStatus());
                uploadDb.updateTask(info);
            } else if (info.getStatus() == TaskStatus.WAITING.getStatus()) {

                info.setStatus(TaskStatus.NORMAL.getStatus());
                uploadDb.updateTask(info);
            } else if (info.getStatus() == TaskStatus.RUNNING.getStatus()) {
                info.setStatus(TaskStatus.PAUSE.getStatus());
                uploadDb.updateTask(info);
            }
        }
    }

    /**
     * Creates the instance on the first call under a class lock; later calls return the same one.
     */
    protected static UploadManager singleton() {
        if (manager == null) {
            synchronized (UploadManager.class) {
                if (manager == null) {
                    manager = new UploadManager();
                }
            }
        }
        return manager;
    }

    public String addTask(UploadInfo info) {

        String taskTag;
        // A null or blank tag marks a record never stored, which gets a new tag and a database
        // row. A stored record is queued again only if canAddTask allows it; otherwise its tag is
        // returned and no task starts.
        if (info.getTaskTag() == null || info.getTaskTag().trim().isEmpty()) {
            taskTag = fistCreate(info);
        } else {
            taskTag = info.getTaskTag();
            if (!canAddTask(info)) {
                return taskTag;
            }
        }

        UploadTask task = new UploadTask(info, this);
        uploadTaskMap.put(taskTag, task);
        // The task is mapped before onWaiting because senMessage looks the tag up there. Status is
        // set first so the database write in updateStatus stores waiting.
        info.setStatus(TaskStatus.WAITING.getStatus());
        onWaiting(taskTag);
        threadPool.execute(task);
        return taskTag;
    }

    private String fistCreate(UploadInfo info) {

        String taskTag = randomTaskTag();
        info.setTaskTag(taskTag);
        // The value returned by the database insert becomes the record's id.
        info.setU_id(uploadDb.addTask(info));
        return taskTag;
    }

    private String randomTaskTag() {
        // With a timestamp of 123456 and a draw of 42, the tag is "123456-42".
        int random = (int) (Math.random() * 1000);
        return System.currentTimeMillis() + "-" + random;
    }

    private boolean canAddTask(UploadInfo downInfo) {

        // Refused only when the record is waiting or running and a task for its tag is already
        // mapped. For example, a paused record is accepted, and so is a running record with no
        // mapped task.
        return (downInfo.getStatus() != TaskStatus.WAITING.getStatus()
                && downInfo.getStatus() != TaskStatus.RUNNING.getStatus())
                || uploadTaskMap.get(downInfo.getTaskTag()) == null;
    }

    public List<UploadInfo> getTaskList() {
        return uploadDb.getAllTask();
    }

    @Override
    public void onWaiting(String taskTag) {
        // Each callback first stores the task's info and then posts the event. The task sets the
        // status on its info before calling, so the stored row matches the posted status.
        updateStatus(taskTag);
        senMessage(TaskStatus.WAITING, taskTag, null, 0);
    }

    @Override
    public void onStart(String taskTag) {
        updateStatus(taskTag);
        senMessage(TaskStatus.RUNNING, taskTag, null, 0);
    }

    @Override
    public void onProgress(String taskTag, int progress) {
        updateStatus(taskTag);
        // The progress value is a percentage computed by the task; progress messages reuse the
        // RUNNING status.
        senMessage(TaskStatus.RUNNING, taskTag, null, progress);
    }

    @Override
    public void onPause(String taskTag) {
        updateStatus(taskTag);
        senMessage(TaskStatus.PAUSE, taskTag, null, 0);
    }

    @Override
    public void onCancel(String taskTag) {
        updateStatus(taskTag);
        senMessage(TaskStatus.CANCEL, taskTag, null, 0);
    }

    @Override
    public void onFinish(String taskTag) {
        updateStatus(taskTag);
        // Finish always reports 100, whatever byte count was reached.
        senMessage(TaskStatus.FINISH, taskTag, null, 100);
    }

    @Override
    public void onFail(String taskTag, String error) {
        updateStatus(taskTag);
        senMessage(TaskStatus.FAIL, taskTag, error, 0);
    }

    /**
     * When a task is mapped, its info is written, including status and uploaded length; with no
     * mapped task nothing is stored.
     */
    private void updateStatus(String taskTag) {
        UploadTask task = uploadTaskMap.get(taskTag);
        if (task != null) {
            uploadDb.updateTask(task.getInfo());
        } else {
            uploadTaskMap.remove(taskTag);
        }
    }

    /**
     * Packs the event into a MessageBean and sends it through the handler. The listener comes from
     * the mapped task's info, so the tag must still be in uploadTaskMap when this runs.
     */
    private void senMessage(TaskStatus status, String taskTag, String error, int progress) {
        CallBackUIHandler.MessageBean bean = new CallBackUIHandler.MessageBean();
        bean.status = status;
        bean.taskTag = taskTag;
        bean.listener = uploadTaskMap.get(taskTag).getInfo().getUploadListener();
        bean.progress = progress;
        bean.error = error;
        Message message = handler.obtainMessage();
        message.obj = bean;
        handler.sendMessage(message);

    }
}
