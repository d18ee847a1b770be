/*
 * Runs one login at a time in the background and reports the outcome to a TaskCallback. login()
 * registers a LoginTask with the inherited task list and starts it. The task checks the network
 * and builds a salted hash from the password. It then posts the login form and, on success, caches
 * the user profile and home-page banners. onPostExecute hands the ResData to the callback on the
 * UI thread after the task has removed itself from the manager.
 */
package com.calratro.iot.user.util.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.StringUtils;
import com.calratro.iot.user.database.UserCacheDao;
import com.calratro.iot.user.database.vo.UserCacheType;
import com.calratro.iot.user.util.AppUtils;
import com.calratro.iot.user.util.CryptoUtil;
import com.calratro.iot.user.util.DeviceIdentifier;
import com.calratro.iot.user.util.RandomUtil;
import com.calratro.iot.user.util.chart.ApiUrls;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.util.task.base.TaskManager;
import com.calratro.iot.user.vo.BannerVO;
import com.calratro.iot.user.vo.LoginVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * LoginManager
 */
public class LoginManager extends TaskManager {
    private Context context;
    /**
     * Copied into each LoginTask at creation, so replacing it later does not redirect a task
     * already running.
     */
    private TaskCallback callback;

	/**
     * LoginManager
	 *
	 * @param context 上下文
	 * @param callback 回调
     */
	public LoginManager(Context context, TaskCallback callback) {
        this.context = context;
        this.callback = callback;
    }

	/**
	 * Affects only tasks started by later login() calls; a running LoginTask keeps the callback it
	 * was built with.
	 */
	public void setListener(TaskCallback callback) {
        this.callback = callback;
    }

	/**
	 * 异步登陆
	 *
	 * @param userName 用户名
	 * @param password 密码
	 */
	public void login(String userName, String password) {
		// Returns without starting anything, and without notifying the callback, whenever
		// isEmpty() is false.
		if (!isEmpty()) {
			return;
		}
		synchronized (this) {
			int sdkVersion = Build.VERSION.SDK_INT;
			LoginTask task = new LoginTask(context, userName, password, callback);
			addTask(task);
			// executeOnExecutor with THREAD_POOL_EXECUTOR lets the login run alongside other
			// AsyncTasks instead of queuing behind them; below API 11 only execute() exists.
			if (sdkVersion < 11) {
				task.execute();
			} else {
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		}
	}

	private class LoginTask extends AsyncTask<Void, Integer, ResData> {
        private Context context;
        private String account;
        private String password;
        private TaskCallback callback;

		public LoginTask(Context context, String account, String password, TaskCallback callback) {
            this.context = context;
            this.account = account;
            this.password = password;
            this.callback = callback;
        }

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected ResData doInBackground(Void... params) {
			return doLogin(params);
		}

		/**
		 * 登录操作
		 *
		 * @param params
		 * @return
		 */
		protected ResData doLogin(Void... params) {
			if (!AppUtils.isNetworkConnected(context)) {
				return new ResData(HttpUtil.CODE_NO_CONNECTION, "没有检测到可用网络，请检查网络是否开启！");
			}
			//1.随机数
			DeviceIdentifier identifier = new DeviceIdentifier(context);
			identifier.getIdentifier().toString();
			RandomUtil.randomString(5);
			// randVal is the device identifier followed by five random characters. It salts the
			// hash and is also sent as its own parameter, so each attempt produces a different
			// pwdHash.
			String randVal = new DeviceIdentifier(context).getIdentifier().toString() + RandomUtil.randomString(5);
			//2.加密
			String hashVal = CryptoUtil.encryptPassword(password);
			//3.密码HASH(加盐)
			if (StringUtils.isBlank(hashVal)) {
				return new ResData(10004, "密码加密异常！");
			}
			// Second stage: hashes the encrypted password concatenated with randVal. A blank
			// result from either stage ends the attempt with code 10004 before any request is
			// made.
			hashVal = CryptoUtil.hashPassword(hashVal + randVal);
			if (StringUtils.isBlank(hashVal)) {
				return new ResData(10004, "密码加密异常！");
			}
			Map<String, String> paramMap = new HashMap<>();
			paramMap.put("loginName", account);
			paramMap.put("appCode", "ownerDepApp");
			paramMap.put("pwdHash", hashVal);
			paramMap.put("randVal", randVal);
			ResData result = HttpUtil.postForm("https://api.example/app/users/login", paramMap);
			if (result.getCode() == ErrorCodes.CODE_CREATED) {
				//保存用户名和密码
				getPrefs().saveString("accName", account);
				getPrefs().saveString("accPassword", password);

				// When the login response already carries depInfo, that raw string is cached as
				// the user record. Otherwise the profile is fetched from login_user_info through a
				// cached GET whose window is ApiUrls.SECONDS_PER_MINUTE * 2.
				LoginVO loginVO = parseObject(result.getData(), LoginVO.class);
				if (loginVO != null && loginVO.getDepInfo() != null) {
					UserVO userVO = parseObject(loginVO.getDepInfo(), UserVO.class);
					if (userVO != null) {
						// 保存用户信息
						BFactoryHelper.getBFactory().getBean(UserCacheDao.class).saveCache(account, UserCacheType.USERS, loginVO.getDepInfo());
						loadBanners(account);
						return result;
					} else {
						// A depInfo that does not parse into a UserVO is reported as code -7 with
						// a generic network message, although the login itself succeeded.
						result.setCode(-7);
						result.setMessage("抱歉，网络异常请求失败了，请稍后重试！");
						return result;
					}
				} else {
					//重新获取用户信息
					ResData userResult = HttpUtil.getWithAuthCached(context, "https://api.example/app/users/login_user_info", ApiUrls.SECONDS_PER_MINUTE * 2);
					if (userResult.getCode() == ErrorCodes.CODE_CREATED) {
						if (StringUtils.isBlank(userResult.getData())) {
							userResult.setCode(-7);
							userResult.setMessage("抱歉，网络异常请求失败了，请稍后重试！");
							return userResult;
						}
						UserVO userVO = parseObject(userResult.getData(), UserVO.class);
						if (userVO != null) {
							// 保存用户信息
							BFactoryHelper.getBFactory().getBean(UserCacheDao.class).saveCache(account, UserCacheType.USERS, userResult.getData());
							loadBanners(account);
							// Returns the original login response, not userResult, so the caller
							// sees the same data as in the depInfo branch.
							return result;
						} else {
							userResult.setCode(-7);
							userResult.setMessage("抱歉，网络异常请求失败了，请稍后重试！");
							return userResult;
						}
					}
					// Any non-success status from the profile request is passed to the caller
					// unchanged.
					return userResult;
				}
			}
			// Only 401, 403 and 405 get the wrong-username-or-password message; every other
			// failure code keeps the server's message.
			if (result.getCode() == 401 || result.getCode() == 403
                    || result.getCode() == 405) {
				result.setMessage("用户名或密码错误！");
			}
			return result;
		}

        /**
         * Retries the banner request once when the code is -9. On success a non-empty parsed list
         * is cached as the raw JSON, while an empty or unparsable list deletes the cache. Failure
         * leaves any earlier banners in place and never changes the login result.
         */
        private void loadBanners(String account) {
            ResData result = HttpUtil.getWithAuth(context, "https://api.example/app/home_page/image_banner");
            if (result.getCode() == -9) {
                //重试一次
                result = HttpUtil.getWithAuth(context, "https://api.example/app/home_page/image_banner");
            }
            if (result.getCode() == ErrorCodes.CODE_CREATED) {
                List<BannerVO> bannerList = parseArray(result.getData(), BannerVO.class);
                UserCacheDao cacheDao = BFactoryHelper.getBFactory().getBean(UserCacheDao.class);
                if (bannerList != null && bannerList.size() > 0) {
                    //保存轮播图
                    cacheDao.saveCache(account, UserCacheType.INDEX_BANNER, result.getData());
                } else {
                    //清空轮播图
                    cacheDao.deleteCache(account, UserCacheType.INDEX_BANNER);
                }
            }
        }

		@Override
        protected void onPostExecute(ResData result) {
            deliverResult(result);
        }

		/**
		 * Removes the task from the manager first, then calls onResult and finally onFinish.
		 */
		protected void deliverResult(ResData result) {
            removeTask(this);
            callback.onResult(result);
            callback.onFinish();
        }

		@Override
		protected void onCancelled() {
			super.onCancelled();
			removeTask(this);
			callback.onFinish();
        }

    }
}
