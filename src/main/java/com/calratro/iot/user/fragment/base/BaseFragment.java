/*
 * Supplies a common base for the app's fragments: screen size, density and paddings measured in
 * onCreate, loading and message dialogs, toasts, JSON parsing and a building list fetched through
 * BuildingLoader. The measured values and the building list are written into the fragment's
 * arguments bundle by saveCache (on save-state and view destruction) and read back by restoreCache
 * in onActivityCreated. Subclasses extend that cache by overriding saveState and restoreState, and
 * react through the onBuildingsLoaded and onCrashReported hooks. A userVisible flag, kept up to
 * date by four lifecycle callbacks, gates whether showToast shows anything.
 */
package com.calratro.iot.user.fragment.base;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.DebugUtil;
import com.android.third.util.PreferUtil;
import com.android.third.util.StringUtils;
import com.android.third.util.ViewUtil;
import com.android.third.widget.snackbar.SnackBar;
import com.calratro.iot.user.activity.comm.FragmentHostActivity;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.vo.BuildingVO;
import com.calratro.iot.user.widget.dialog.CommonTitleDialog;
import com.calratro.iot.user.widget.toast.ToastHelper;
import com.orhanobut.logger.Logger;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Fragment基类
 */
public class BaseFragment extends Fragment {
    /**
     * Simple name of the runtime subclass, used as the log tag when vibrate fails.
     */
    private final String tag = getClass().getSimpleName();
    /**
     * Key under which the cache bundle is nested inside the fragment's arguments.
     */
    private final static String cacheDataKey = "key_fragment_cache_data";

    /**
     * Static, so one Vibrator is fetched from the first fragment that vibrates and then shared by
     * every instance.
     */
    private static Vibrator vibrator = null;

    /**
     * A click on a dialog button, handed on as an action.
     */
    public abstract static class ActionClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            onActionClick(view);
        }

        public abstract void onActionClick(View view);
    }

    /**
     * Hosting activities that implement this are picked up in onCreate and notified from onStart.
     */
    public interface FragmentStartListener {
        /**
         * 由宿主 Activity 实现，在 Fragment 执行 onStart 时回调
         */
        void onFragmentStart(BaseFragment fragment);
    }

    /**
     * Pixel sizes for 5, 10 and 15 dp, computed in initPaddings and possibly replaced from the
     * cache in onActivityCreated.
     */
    private int paddingSmall;// 小范围内间隔尺寸
    private int paddingMedium;// 默认间隔尺寸
    private int paddingLarge;// 大范围内间隔尺寸

    private SnackBar snackBar;

    public int getPaddingSmall() {
        return paddingSmall;
    }

    public int getPaddingMedium() {
        return paddingMedium;
    }

    public int getPaddingLarge() {
        return paddingLarge;
    }

    /**
     * Cache keys for the three paddings; saveState writes them only when positive and restoreState
     * reads them only when present.
     */
    private final String paddingSmallKey = "KEY_PARAM_PADDING5";
    private final String paddingMediumKey = "KEY_PARAM_PADDING10";
    private final String paddingLargeKey = "KEY_PARAM_PADDING15";

    /**
     * Needs getActivity() to be non-null, because the screen size, the paddings and the host
     * listener all come from the activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.t("示例应用-页面").d((Object) this.getClass().getName());

        prefUtil = BFactoryHelper.getBFactory().getBean(PreferUtil.class);
        initScreenSize();
        initPaddings();

        if (getActivity() instanceof FragmentStartListener) {
            this.visibilityListener = (FragmentStartListener) getActivity();
        } else {
            this.visibilityListener = null;
        }
    }

    private void initPaddings() {
        paddingSmall = ViewUtil.dip2px(getActivity(), 5);
        paddingMedium = ViewUtil.dip2px(getActivity(), 10);
        paddingLarge = ViewUtil.dip2px(getActivity(), 15);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public boolean hasTitleBar() {
        return false;
    }

    /**
     * 短震动
     */
    protected void vibrateShort() {
        vibrate(50);
    }

    /**
     * 震动（单位：毫秒）
     */
    @SuppressWarnings("deprecation")
    protected void vibrate(long duration) {
        // Any failure, such as a null activity after detach, is caught and logged instead of
        // thrown.
        try {
            if (vibrator == null) {
                vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
            }
            vibrator.vibrate(duration);
        } catch (Exception e) {
            DebugUtil.error(tag, e.getMessage(), e);
        }
    }

    /**
     * Only one progress dialog is tracked; showing a new one first dismisses the old one.
     */
    private ProgressDialog progressDialog;

    protected void showLoading(int resId) {
        showLoadingDialog(getString(resId), true);
    }

    protected void showLoading(String message) {
        showLoadingDialog(message, true);
    }

    /**
     * ProgressDialog.show makes the dialog indeterminate and cancelable; the next two calls then
     * block cancelling by touching outside and let canBack decide whether Back cancels it.
     */
    protected void showLoadingDialog(String message, boolean canBack) {
        hideLoading();
        progressDialog = ProgressDialog.show(getActivity(), "", message, true, true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(canBack);
    }

    public void showLoadingMessage(String message) {
        updateLoading(message, true);
    }

    /**
     * Reuses a dialog that is already showing and changes only its message and cancelability;
     * otherwise it opens a new one.
     */
    protected void updateLoading(String message, boolean cancelable) {
        if (progressDialog == null || !progressDialog.isShowing()) {
            showLoadingDialog(message, cancelable);
        } else {
            progressDialog.setMessage(message);
            progressDialog.setCancelable(cancelable);
        }
    }

    /**
     * Dismisses the dialog but keeps the reference; the isShowing check makes repeated calls
     * harmless.
     */
    public void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    /**
     * Fallback values that are used until initScreenSize runs or the cache is restored.
     */
    private int screenWidth = 480, screenHeight = 800;
    private double density = 1.5;

    /**
     * Width and density always come from DisplayMetrics. Height comes from a method looked up by
     * reflection on API 13 (getRealHeight) and API 14–16 (getRawHeight), and from DisplayMetrics
     * on every other level; for example, SDK 15 takes the getRawHeight branch. If the reflective
     * call throws, screenHeight keeps its previous value.
     */
    @SuppressLint("NewApi")
    private void initScreenSize() {

        int sdkVersion = Build.VERSION.SDK_INT;

        DisplayMetrics dm = new DisplayMetrics();
        Display display = getActivity().getWindowManager().getDefaultDisplay();

        display.getMetrics(dm);
        screenWidth = dm.widthPixels;
        density = (double) dm.density;

        if (sdkVersion >= 13 && sdkVersion <= 16) {
            if (sdkVersion == 13) {
                try {
                    Method mt = display.getClass().getMethod("getRealHeight");
                    screenHeight = (Integer) mt.invoke(display);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (sdkVersion > 13) {
                try {
                    Method mt = display.getClass().getMethod("getRawHeight");
                    screenHeight = (Integer) mt.invoke(display);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            screenHeight = dm.heightPixels;
        }

    }

    /**
     * Returns early when the fragment is not added, because getActivity() would then be unusable
     * for looking up the input method service.
     */
    public void hideKeyboard(View view) {
        if (view == null || !isAdded()) {
            return;
        }

        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideSoftInput(View view) {
        hideKeyboard(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns null both for blank text and for text that fails to parse; only the parse failure is
     * passed to reportCrash, under the class name plus "json4Obj".
     */
    public <T> T parseObject(String text, Class<T> clazz) {
        if (StringUtils.isBlank(text)) {
            return null;
        }
        try {
            T object = JSONObject.parseObject(text, clazz);
            return object;
        } catch (Exception e) {
            e.printStackTrace();
            reportCrash(this.getClass().getName() + "json4Obj", e);
        }
        return null;
    }

    /**
     * Same contract as parseObject but for a JSON array; failures are reported under the class
     * name plus "json4Objs".
     */
    public <T> List<T> parseObjectList(String text, Class<T> clazz) {
        if (StringUtils.isBlank(text)) {
            return null;
        }
        try {
            List<T> object = JSONArray.parseArray(text, clazz);
            return object;
        } catch (Exception e) {
            e.printStackTrace();
            reportCrash(this.getClass().getName() + "json4Objs", e);
        }
        return null;
    }

    /**
     * Same null-on-blank and null-on-failure contract, but failures are only printed and never
     * passed to reportCrash.
     */
    protected <T> T parseObjectWithType(String text, TypeReference<T> type) {
        if (StringUtils.isBlank(text)) {
            return null;
        }
        try {
            T object = JSON.parseObject(text, type);
            return object;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    View.OnClickListener clickListener;

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * These overloads all funnel into one of the two full versions below, filling in null texts,
     * null listeners and colour 0.
     */
    protected CommonTitleDialog showDialog(String message) {
        return showDialog(null, message);
    }

    protected CommonTitleDialog showDialog(String title, String message) {
        return showDialog(title, message, null, null);
    }

    protected CommonTitleDialog showDialog(String title, String message, String confirmText, View.OnClickListener onConfirmClickListener) {
        return showDialog(title, message, null, confirmText, onConfirmClickListener);
    }

    protected CommonTitleDialog showDialog(String title, String message, String cancelText, String confirmText, View.OnClickListener onClickListener) {
        return showDialog(title, message, cancelText, confirmText, 0, onClickListener);
    }

    protected CommonTitleDialog showDialog(String title, String message, String cancelText, View.OnClickListener onCancelClickListener, String confirmText, View.OnClickListener onConfirmClickListener) {
        return showDialog(title, message, cancelText, onCancelClickListener, confirmText, 0, onConfirmClickListener);
    }

    /**
     * One dialog per fragment, created lazily and reused by every showDialog call.
     */
    private CommonTitleDialog dialog;

    /**
     * Texts are set only when non-blank and the confirm listener only when non-null, so leaving
     * them empty keeps whatever an earlier call set. The cancel listener, by contrast, is always
     * replaced, even with null. A messageColor of 0 leaves the current colour.
     */
    protected CommonTitleDialog showDialog(String title, String message, String cancelText, View.OnClickListener onCancelClickListener, String confirmText, int messageColor, View.OnClickListener onConfirmClickListener) {
        if (dialog == null) {
            dialog = new CommonTitleDialog(getContext());
        } else if (dialog.isShowing()) {
            dialog.dismiss();
        }
        if (onConfirmClickListener != null) {
            dialog.setConfirmListener(onConfirmClickListener);
        }
        dialog.setCancelListener(onCancelClickListener);
        if (StringUtils.isNotBlank(title)) {
            dialog.setTitleText(title);
        }
        if (StringUtils.isNotBlank(message)) {
            dialog.setMessage(message);
        }
        if (StringUtils.isNotBlank(cancelText)) {
            dialog.setCancelText(cancelText);
        }
        if (StringUtils.isNotBlank(confirmText)) {
            dialog.setConfirmText(confirmText);
        }
        if (messageColor != 0) {
            dialog.setMessageColor(messageColor);
        }
        dialog.show();
        return dialog;
    }

    /**
     * Same reuse rules as the variant above, except that the cancel listener is never touched and
     * the dialog is built with the activity as its context.
     */
    protected CommonTitleDialog showDialog(String title, String message, String cancelText, String confirmText, int messageColor, View.OnClickListener onClickListener) {
        if (dialog == null) {
            dialog = new CommonTitleDialog(getActivity());
        } else if (dialog.isShowing()) {
            dialog.dismiss();
        }
        if (onClickListener != null) {
            dialog.setConfirmListener(onClickListener);
        }
        if (StringUtils.isNotBlank(title)) {
            dialog.setTitleText(title);
        }
        if (StringUtils.isNotBlank(message)) {
            dialog.setMessage(message);
        }
        if (StringUtils.isNotBlank(cancelText)) {
            dialog.setCancelText(cancelText);
        }
        if (StringUtils.isNotBlank(confirmText)) {
            dialog.setConfirmText(confirmText);
        }
        if (messageColor != 0) {
            dialog.setMessageColor(messageColor);
        }
        dialog.show();
        return dialog;
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public double getDensity() {
        return density;
    }

    /**
     * A toast appears only when the fragment is added, userVisible is true, the optional
     * "extra_isvisibletouser" argument (true when absent) is true, and the message is non-blank.
     * Errors are swallowed.
     */
    public void showToast(String message) {
        try {
            boolean isVisibleToUser = true;
            Bundle args = getArguments();
            if (args != null && args.containsKey("extra_isvisibletouser")) {
                isVisibleToUser = args.getBoolean("extra_isvisibletouser");
            }
            if (isAdded() && isUserVisible() && isVisibleToUser && StringUtils.isNotBlank(message)) {
                ToastHelper.show(getActivity(), message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetched from the bean factory in onCreate, so it is null before then.
     */
    private PreferUtil prefUtil;

    public PreferUtil getPrefUtil() {
        return prefUtil;
    }

    protected FragmentStartListener visibilityListener;

    @Override
    public void onStart() {
        super.onStart();
        if (this.visibilityListener != null) {
            visibilityListener.onFragmentStart(this);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cache is restored after the Activity exists, so values saved in the arguments
        // overwrite the ones computed in onCreate, except the screen size, which is measured again.
        restoreCache();
        initScreenSize();
    }

    /**
     * Writes the cache into the arguments bundle, which the framework keeps with the fragment, so
     * restoreCache can find it after recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveCache();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        saveCache();
        if (loader != null) {
            loader.cancelAll();
        }
    }

    /**
     * Rebuilds the cache only while a view exists. Otherwise the last cacheBundle is written
     * again, so a fragment whose view never came back keeps its earlier values. Nothing is stored
     * when there are no arguments.
     */
    private void saveCache() {
        if (getView() != null) {
            // 视图存在时更新缓存
            cacheBundle = createCacheBundle();
        }
        if (cacheBundle != null) {
            Bundle args = getArguments();
            if (args != null) {
                args.putBundle(cacheDataKey, cacheBundle);
            }
        }
    }

    Bundle cacheBundle;// 缓存信息,使缓存在未加载成功时也保持不变

    /**
     * Leaves the current fields untouched when there are no arguments or no cached bundle.
     */
    private boolean restoreCache() {
        Bundle args = getArguments();
        if (args != null) {
            cacheBundle = args.getBundle(cacheDataKey);
            if (cacheBundle != null) {
                applyCachedState();
                return true;
            }
        }
        return false;
    }

    private void applyCachedState() {
        if (cacheBundle != null) {
            restoreState(cacheBundle);
        }
    }

    /**
     * Subclass overrides should call super to keep these values. Absent screen keys fall back to
     * 480, 800 and a density of 1.0. The paddings and the buildings change only when their keys
     * exist; buildings are parsed from the stored string as a JSON array of BuildingVO.
     */
    protected void restoreState(Bundle cacheBundle) {
        this.screenWidth = cacheBundle.getInt("screenWidth", 480);
        this.screenHeight = cacheBundle.getInt("screenHeight", 800);
        this.density = cacheBundle.getDouble("density", 1.0d);

        if (cacheBundle.containsKey(paddingSmallKey)) {
            this.paddingSmall = cacheBundle.getInt(paddingSmallKey);
        }
        if (cacheBundle.containsKey(paddingMediumKey)) {
            this.paddingMedium = cacheBundle.getInt(paddingMediumKey);
        }
        if (cacheBundle.containsKey(paddingLargeKey)) {
            this.paddingLarge = cacheBundle.getInt(paddingLargeKey);
        }
        if (cacheBundle.containsKey("buildings")) {
            buildings = parseObjectList(cacheBundle.getString("buildings"), BuildingVO.class);
        }
    }

    private Bundle createCacheBundle() {
        Bundle cacheBundle = new Bundle();
        saveState(cacheBundle);
        return cacheBundle;
    }

    /**
     * Subclasses add their own keys here, and restoreState must read them back with the same
     * names. A zero padding is skipped, so after a restore the value from onCreate stays in place.
     */
    protected void saveState(Bundle cacheBundle) {
        cacheBundle.putInt("screenWidth", screenWidth);
        cacheBundle.putInt("screenHeight", screenHeight);
        cacheBundle.putDouble("density", density);
        if (paddingSmall > 0) {
            cacheBundle.putInt(paddingSmallKey, paddingSmall);
        }
        if (paddingMedium > 0) {
            cacheBundle.putInt(paddingMediumKey, paddingMedium);
        }
        if (paddingLarge > 0) {
            cacheBundle.putInt(paddingLargeKey, paddingLarge);
        }
        if (buildings != null) {
            cacheBundle.putString("buildings", buildings.toString());
        }
    }

    /**
     * Empty hook that receives the key and crash text from reportCrash; subclasses override it to
     * record failures.
     */
    protected void onCrashReported(String key, String crashInfo) {

    }

    /**
     * The hook is skipped when there is no throwable or DebugUtil produces blank crash text.
     */
    protected void reportCrash(String key, Throwable ex) {
        if (ex == null) {
            return;
        }
        String errorInfo = DebugUtil.getCrashInfo(ex);
        if (StringUtils.isBlank(errorInfo)) {
            return;
        }
        onCrashReported(key, errorInfo);
    }

    /**
     * Set by setUserVisibleHint, onHiddenChanged, onResume and onPause, and the latest call wins;
     * for example, onResume sets it to true even after setUserVisibleHint(false).
     */
    private boolean userVisible;

    public boolean isUserVisible() {
        return userVisible;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        Log.e("basefragiot", "setUserVisibleHint-" + isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.userVisible = !hidden;
        Log.e("basefragiot", "onHiddenChanged-" + hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.userVisible = true;
        Log.e("basefragiot", "onResume-");
    }

    @Override
    public void onPause() {
        super.onPause();
        this.userVisible = false;
        Log.e("basefragiot", "onPause-");
    }

    /**
     * Opens the fragment on a screen of its own with this title and the value in its arguments
     * under key; what that screen hands back comes to this fragment's onActivityResult.
     */
    public void startFragmentForResult(Class<? extends Fragment> fragment, String title, String key, Serializable value) {
        Bundle args = new Bundle();
        args.putSerializable(key, value);
        startActivityForResult(FragmentHostActivity.newIntent(getActivity(), fragment, title, args), 0);
    }

    /**
     * Wraps a position under "extra_data" for use as another fragment's arguments.
     */
    protected Bundle createDataBundle(int pos) {
        Bundle args = new Bundle();
        args.putInt("extra_data", pos);
        return args;
    }

    /**
     * Written directly by BuildingLoader (package access) and by restoreState, and read by
     * saveState.
     */
    List<BuildingVO> buildings;

    public List<BuildingVO> getBuildings() {
        return buildings;
    }

    private GenericManager loader;

    /**
     * The loader is created once and reused, so each later call runs the same BuildingLoader
     * again.
     */
    protected void loadBuildings() {
        if (loader == null) {
            loader = new GenericManager<>(new BuildingLoader(this));
        }
        loader.execute();
    }

    /**
     * Empty hook that BuildingLoader calls after a successful load, once buildings has been
     * assigned.
     */
    protected void onBuildingsLoaded(List<BuildingVO> buildings) {

    }

}
