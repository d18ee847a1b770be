package blq.ssnb.upanddownload.listener;

/**
 * The stages of an upload or download task, each told with the task's tag.
 */
public interface IListener {
    void onWaiting(String taskTag);

    void onStart(String taskTag);

    /**
     * progress is a percent from 0 to 100, done * 100 / size.
     */
    void onProgress(String taskTag, int progress);

    void onPause(String taskTag);

    void onCancel(String taskTag);

    void onFinish(String taskTag);

    void onFail(String taskTag, String error);
}
