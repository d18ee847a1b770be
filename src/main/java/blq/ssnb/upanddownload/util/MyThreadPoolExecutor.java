package blq.ssnb.upanddownload.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Pool that runs the transfer tasks; at most UploadSet's task count run at once, the rest queue.
 */
public class MyThreadPoolExecutor extends ThreadPoolExecutor {

    /**
     * Sized once when this class loads; later setMaxRunningTasks calls do not resize it.
     */
    public static final MyThreadPoolExecutor DEFAULT_THREADPOOL =
            new MyThreadPoolExecutor(UploadSet.singleton().getMaxRunningTasks());

    public MyThreadPoolExecutor(int threads) {
        super(threads, threads, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        // Idle threads end after 30 seconds.
        allowCoreThreadTimeOut(true);
    }
}
