/*
 * Process-wide transfer settings, currently only how many tasks may run at once.
 */
package blq.ssnb.upanddownload.util;

/**
 * Settings of the transfers.
 */
public class UploadSet {
    private static final UploadSet INSTANCE = new UploadSet();

    private int maxRunningTasks = 3;

    private UploadSet() {
    }

    public static UploadSet singleton() {
        return INSTANCE;
    }

    public int getMaxRunningTasks() {
        return maxRunningTasks;
    }

    public void setMaxRunningTasks(int maxRunningTasks) {
        // Values below 1 become 1. MyThreadPoolExecutor reads this once, when it builds its
        // default pool.
        this.maxRunningTasks = Math.max(1, maxRunningTasks);
    }
}
