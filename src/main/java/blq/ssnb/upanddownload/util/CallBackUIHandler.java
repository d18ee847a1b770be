/*
 * Runs on the main looper and turns each MessageBean sent from a transfer thread into one call on
 * its listener. Finish, cancel and fail are then also passed to the FinishListener, which lets the
 * owner forget the task.
 */
package blq.ssnb.upanddownload.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import blq.ssnb.upanddownload.listener.IListener;

/**
 * Hands task stages, sent from transfer threads as {@link MessageBean}s, to the task's listener on
 * the main thread. A task that ends (finish, cancel or fail) is then reported to the FinishListener.
 */
public class CallBackUIHandler extends Handler {

    public interface FinishListener {
        void finish(String taskTag);
    }

    public static class MessageBean {
        public TaskStatus status;
        public String taskTag;
        public IListener listener;
        public int progress;
        public String error;
    }

    private final FinishListener finishListener;

    public CallBackUIHandler(FinishListener finishListener) {
        // Bound to the main looper, so handleMessage runs on the main thread whatever thread sent
        // the message.
        super(Looper.getMainLooper());
        this.finishListener = finishListener;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages without a MessageBean are ignored.
        if (!(msg.obj instanceof MessageBean)) {
            return;
        }
        MessageBean bean = (MessageBean) msg.obj;
        IListener listener = bean.listener;
        if (listener != null) {
            switch (bean.status) {
                case WAITING:
                    listener.onWaiting(bean.taskTag);
                    break;
                case RUNNING:
                    // A positive progress means a progress update; 0 marks the start of the run.
                    if (bean.progress > 0) {
                        listener.onProgress(bean.taskTag, bean.progress);
                    } else {
                        listener.onStart(bean.taskTag);
                    }
                    break;
                case PAUSE:
                    listener.onPause(bean.taskTag);
                    break;
                case CANCEL:
                    listener.onCancel(bean.taskTag);
                    break;
                case FINISH:
                    listener.onFinish(bean.taskTag);
                    break;
                case FAIL:
                    listener.onFail(bean.taskTag, bean.error);
                    break;
                default:
                    break;
            }
        }
        // Ending stages reach the FinishListener even without a listener, and only after the
        // listener call. Pause is not an ending, so a paused task stays known to its owner.
        if ((bean.status == TaskStatus.FINISH || bean.status == TaskStatus.CANCEL || bean.status == TaskStatus.FAIL)
                && finishListener != null) {
            finishListener.finish(bean.taskTag);
        }
    }
}
