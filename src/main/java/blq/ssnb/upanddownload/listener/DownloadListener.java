package blq.ssnb.upanddownload.listener;

/**
 * Listener of a download task; a subclass overrides only the stages it shows. Called on the main
 * thread.
 */
public abstract class DownloadListener implements IListener {
    /**
     * Empty bodies let a subclass override only the stages it needs; a progress of 0 reaches it as
     * onStart.
     */
    @Override
    public void onWaiting(String taskTag) {
    }

    @Override
    public void onStart(String taskTag) {
    }

    @Override
    public void onProgress(String taskTag, int progress) {
    }

    @Override
    public void onPause(String taskTag) {
    }

    @Override
    public void onCancel(String taskTag) {
    }

    @Override
    public void onFinish(String taskTag) {
    }

    @Override
    public void onFail(String taskTag, String error) {
    }
}
