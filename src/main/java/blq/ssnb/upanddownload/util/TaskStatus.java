package blq.ssnb.upanddownload.util;

/**
 * The state of a task; the number is what the database stores.
 */
public enum TaskStatus {
    /**
     * The numbers are stored, so never renumber an existing constant.
     */
    NORMAL(0), WAITING(1), RUNNING(2), PAUSE(3), CANCEL(4), FINISH(5), FAIL(6), OVERDUE(7);

    private final int status;

    TaskStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
