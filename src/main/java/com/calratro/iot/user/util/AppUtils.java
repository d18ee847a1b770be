/*
 * Resolves and creates the app's storage folders, reads app and device details, checks
 * connectivity and looks up installed packages. Each getXxxDir helper calls getOrCreateDir with a
 * subfolder name. getOrCreateDir builds that subfolder under getBaseStorageDir, which picks the
 * internal or external app files directory and falls back to getExternalStoragePath if the lookup
 * throws. The telephony getters wrap each call in try/catch and give null on any exception.
 * buildDeviceKey composes getDeviceId with the user name and model. Every member is static and no
 * state is shared beyond the folder-name constants.
 */
package com.calratro.iot.user.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class AppUtils {
    public static final String APP_FOLDER = "gdciot";
    /**
     * Subfolder names resolved under the getBaseStorageDir path; DOC_FOLDER is used by
     * getDocDownloadDir and NAV_FOLDER by getBaiduNavDir.
     */
    public static final String DOC_FOLDER = "docdownload";
    public static final String NAV_FOLDER = "baidunav";

    /**
     * 判断外部存储空间是否可利用
     *
     * @return true
     */
    public static boolean isExternalStorageMounted(){
        // Compares against MEDIA_MOUNTED only, so storage that is mounted read-only, or is absent,
        // counts as not usable.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取外部存储空间路径
     * @return String
     */
    public static String getExternalStoragePath(){
        // Stays empty when storage is not mounted, so callers get an empty string instead of a
        // path; a mounted result ends with the separator, ready for a file name to be appended.
        String external = "";
        if(isExternalStorageMounted()) {
            external = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
        }
        return external;
    }

    /**
     * 获取下载文档存放目录,docdownload
     * @param context 上下文
     * @return docDownloadDir
     */
    public static String getDocDownloadDir(final Context context){
        return getOrCreateDir(context, DOC_FOLDER);
    }

    /**
     * 获取百度导航文件存放目录,baidunav
     * @param context 上下文
     * @return String
     */
    public static String getBaiduNavDir(final Context context){
        return getOrCreateDir(context, NAV_FOLDER);
    }

    /**
     * 获取二维码所在存放目录,qrcode
     * @param context 上下文
     * @return String
     */
    public static String getQrCodeDir(final Context context){
        return getOrCreateDir(context, "qrcode");
    }

    /**
     * 获取图片所在存放目录,picture
     * @param context 上下文
     * @return String
     */
    public static String getPictureDir(final Context context){
        return getOrCreateDir(context, "picture");
    }

    /**
     * 获取图片缓存所在目录,imgcache
     * @param context 上下文
     * @return String
     */
    public static String getImageCacheDir(final Context context){
        return getOrCreateDir(context, "imgcache");
    }

    /**
     * 获取应用存储根目录
     * @param context 上下文
     * @return 路径
     */
    public static String getBaseStorageDir(final Context context){
        String baseDirPath;
        try {
            // The internal files directory is chosen only when external storage is both unmounted
            // and removable; in every other case, including unmounted non-removable storage,
            // getExternalFilesDir is tried.
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) &&
                    Environment.isExternalStorageRemovable()) {
                baseDirPath = context.getFilesDir().getAbsolutePath();
            } else {
                baseDirPath = context.getExternalFilesDir(null).getAbsolutePath();
            }
        }catch (Exception e){
            // Any exception from the branch above lands here, such as getAbsolutePath called on a
            // null external files directory; the fallback is the public storage root, which is
            // empty when not mounted.
            e.printStackTrace();
            baseDirPath = AppUtils.getExternalStoragePath();
        }
        return baseDirPath;
    }

    /**
     * 创建存储目录
     * @param context 上下文
     * @param subFolder 子目录
     * @return 路径
     */
    public static String getOrCreateDir(final Context context, final String subFolder){
        String baseDir = AppUtils.getBaseStorageDir(context);
        File dir = new File(baseDir, subFolder);
        // mkdirs is attempted only when the directory is missing, and its result is not checked,
        // so the returned path may name a directory that does not exist.
        if(!dir.exists()){
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
	
	/** 
	 * 获取SDK的版本
	 *  
	 * @return SDK版本号
	 */
	public static int getSdkVersion() {
		int version = 0;
		try {
			version = Build.VERSION.SDK_INT;
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return version;
	}
	
	/**
	 * 获取显示的activity控件中的DatePicker
	 * @param group 面板layout
	 * @return DatePicker
	 */
	public static DatePicker findDatePicker(ViewGroup group) {
		// Searches depth-first in child order: a nested ViewGroup is searched completely before
		// later siblings, so the first DatePicker in that order wins; a null group or no match
		// gives null.
		if (group != null) {
			for (int i = 0, j = group.getChildCount(); i < j; i++) {
				View child = group.getChildAt(i);
				if (child instanceof DatePicker) {
					return (DatePicker) child;
				} else if (child instanceof ViewGroup) {
					DatePicker result = findDatePicker((ViewGroup) child);
					if (result != null)
						return result;
				}
			}
		}
		return null;
	}
	
	/**
	 * 获取应用版本名称
	 * @param context 上下文
	 * @return 版本名称
	 */
	public static String getVersionName(Context context) {
		String versionName = "";
		try {
			// ---get the package info---
			PackageManager pm = context.getPackageManager();
			// Flags 0 requests the basic PackageInfo for this app's own package.
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
			// A null or empty versionName and any exception (logged by the catch below) all give
			// an empty string.
			if (versionName == null || versionName.length() <= 0) {
				return "";
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("VersionInfo", "Exception", e);
		}
		return versionName;
	}
	
	/**
	 * 获取应用版本号
	 * @param context 上下文
	 * @return 版本号
	 */
	public static int getVersionCode(Context context) {
		int versionCode = 0;
		try {
			// ---get the package info---
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			// Stays 0 if the package lookup throws.
			versionCode = pi.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("VersionInfo", "Exception", e);
		}
		return versionCode;
	}
	
	/**
     * 获取sim卡序列号
     * @param context 上下文
     * @return String
     */
    @SuppressLint("HardwareIds")
    public static String getSimSerial(Context context) {
        try {
            // Any exception from getSystemService or the telephony call is caught below and turned
            // into null, so callers must handle a null result.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return tm.getSimSerialNumber();
            }
            return tm.getSimSerialNumber();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
	/**
     * 获取sim卡请求标识
     * @param context 上下文
     * @return String
     */
    @SuppressLint("HardwareIds")
    public static String getSubscriberId(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without READ_PHONE_STATE this returns null at once; it does not request the
            // permission.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                // TODO: Consider calling
                //    ActivityCompat#requestPermissions
                // here to request the missing permissions, and then overriding
                //   public void onRequestPermissionsResult(int requestCode, String[] permissions,
                //                                          int[] grantResults)
                // to handle the case where the user grants the permission. See the documentation
                // for ActivityCompat#requestPermissions for more details.
                return null;
            }
            return tm.getSubscriberId();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * 获取设备唯一标识
     * @param context 上下文
     * @return String
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return tm.getDeviceId();
            }
            return tm.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * 获取电话号码
     * @param context 上下文
     * @return String
     */
    @SuppressLint("HardwareIds")
    public static String getPhoneNumber(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // This condition holds only when none of READ_SMS, READ_PHONE_NUMBERS and
            // READ_PHONE_STATE is granted.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_NUMBERS) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return tm.getLine1Number();
            }
            return tm.getLine1Number();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * 获取当前登陆设备唯一键
     * @param context 上下文
     * @param username 用户名
     * @return String
     */
    public static String buildDeviceKey(Context context, String username){
        // Joins the user name, device id and Build.MODEL with underscores. For example, user1 with
        // device id 123 on model X1 gives user1_123_X1. A null device id appears as the text null.
        return String.format(Locale.CHINA, "%s_%s_%s", username, AppUtils.getDeviceId(context), Build.MODEL);
    }
    
    /**
     * 返回网络连接状态
     * @param context 上下文
     * @return boolean true：表示网络已经连接，false没有连接
     */
    public static boolean isNetworkConnected(Context context) {
        // A null context or no active network both give false; otherwise the active network's
        // isConnected decides.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isConnected();
            }
        }
        return false;
    }
    
    /**
     * 判断WIFI是否已经连接
     * @param context 上下文
     * @return boolean
     */
    public static boolean isWifiConnected(Context context) {
        // Looks up the Wi-Fi network by type, whether or not it is the active network.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return info.isConnected();
    }
    
    /**
     * 判断程序是否安装
     * @param context 上下文
     * @param pkgName 包名
     * @return boolean
     */
    public static boolean isPackageInstalled(Context context, String pkgName) {
        List<PackageInfo> packageInfos;
        // From Android N the flag MATCH_UNINSTALLED_PACKAGES is used, and on older releases
        // GET_UNINSTALLED_PACKAGES; either way the list also holds packages that were removed but
        // kept their data.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            packageInfos = context.getPackageManager().getInstalledPackages(PackageManager.MATCH_UNINSTALLED_PACKAGES);
        } else {
            packageInfos = context.getPackageManager().getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
        }
        
        for (int i = 0, n = packageInfos.size(); i < n; i++) {
            String packageName = packageInfos.get(i).packageName;
            // Case-insensitive linear scan over the whole list; the first match returns true.
            if (pkgName.equalsIgnoreCase(packageName)) {
                return true;
            }
        }
        return false;
    }
}
