/*
 * Fetches the message-center count in the background for the cached user's organisation and
 * reports it to a TaskCallback, allowing one running task at a time like the login flow. The
 * numeric outcome is placed in the result's transParam. It is -1 when totalCount is positive,
 * otherwise the data field parsed as a number, or 0 when that is blank or not numeric.
 */
package com.calratro.iot.user.util.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.StringUtils;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.AppUtils;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.util.task.base.TaskManager;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.params.BaseParams;

/**
 * MessageLoader
 */
public class MessageLoader extends TaskManager {
    private Context context;
    private TaskCallback listener;

	/**
     * MessageLoader
     *
	 * @param context 上下文
	 * @param listener 回调
     */
	public MessageLoader(Context context, TaskCallback listener) {
        this.context = context;
        this.listener = listener;
    }
	/**
     * 回调
	 *
	 * @param listener 回调
     */
	public void setListener(TaskCallback listener) {
        // Only tasks created by later load() calls use the new listener.
        this.listener = listener;
    }

    /**
     * 异步加载信息
     */
    public void load() {
        //如果当前有任务在运行，则直接返回
        if (!isEmpty()) {
            return;
        }
		synchronized (this) {//多线程同步
			int sdkVersion = Build.VERSION.SDK_INT;
			LoadMessagesTask task = new LoadMessagesTask(context, listener);
			addTask(task);
			if (sdkVersion < 11) {
				// 为了向下兼容API11以下的Android版本
				task.execute();
			}else{
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		}
	}

	private class LoadMessagesTask extends AsyncTask<Void, Integer, ResData> {

        private Context context;
        private TaskCallback listener;

        public LoadMessagesTask(Context context, TaskCallback listener) {
            this.context = context;
            this.listener = listener;
        }

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected ResData doInBackground(Void... params) {
			return fetchMessages(params);
		}

		/**
		 * 获取消息列表
		 *
		 * @param params
		 * @return
		 */
		protected ResData fetchMessages(Void... params) {
			if (!AppUtils.isNetworkConnected(context)) {
				return new ResData(HttpUtil.CODE_NO_CONNECTION, "没有检测到可用网络，请检查网络是否开启！");
			}
			//获取机构id
			UserVO user = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
			// Stays null when no user is cached, so the request is then sent without the
			// BaseParams built from the org id.
			String requestParams = null;
			if (user != null) {
				requestParams = new BaseParams(user.getOrgId()).toString();
			}
			ResData result = HttpUtil.getWithAuth(context, "https://api.example/app/message_center/message_display", requestParams);
			// Unlike banner loading, both -9 and -7 trigger a single retry.
			if (result.getCode() == -9 || result.getCode() == -7) {
				//重试一次
				result = HttpUtil.getWithAuth(context, "https://api.example/app/message_center/message_display", requestParams);
			}
			if (result.getCode() == ErrorCodes.CODE_CREATED) {
				//totalCount 总数
				long count = result.getTotalCount();
				// For example, totalCount 5 yields transParam -1. With totalCount 0, data "3"
				// yields 3, and data "abc" fails parsing and yields 0.
				if (count > 0) {
					result.setTransParam(Long.valueOf("-1"));
					return result;
				}
				//data 解析为数值
				if (StringUtils.isNotBlank(result.getData())) {
					try{
						result.setTransParam(Long.valueOf(result.getData()));
					} catch(Exception ex) {
						ex.printStackTrace();
						result.setTransParam(Long.valueOf(0));
					}
				} else{
					result.setTransParam(Long.valueOf(0));
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(ResData result) {
			deliverResult(result);
		}

		/**
		 * 投递
		 *
		 * @param result
		 */
		protected void deliverResult(ResData result) {
			// Delivers only onResult; this loader never calls onFinish, even on cancellation.
			removeTask(this);
			listener.onResult(result);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			removeTask(this);
		}

	}

}
