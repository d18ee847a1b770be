/*
 * Builds the account ("mine") screen: the layout is inflated once and cached, and its tappable
 * rows are wired to this fragment's click handler. It then shows a masked account name taken from
 * preferences, plus the organisation name and logo from the cached user. onClick routes by view
 * id. Most rows open an activity. Two rows open WebviewActivity with a URL, a title and a
 * hidden-title flag. The renewal row only shows a toast. The logo is loaded by Glide into the head
 * image with a circular crop and a fallback drawable.
 */
package com.calratro.iot.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.CharacterUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.MainActivity;
import com.calratro.iot.user.activity.SettingsActivity;
import com.calratro.iot.user.activity.ShareActivity;
import com.calratro.iot.user.activity.WebviewActivity;
import com.calratro.iot.user.activity.index.smartfire.commonsenses.CommonSensesListActivity;
import com.calratro.iot.user.activity.index.smartfire.firecodes.FireCodesListActivity;
import com.calratro.iot.user.activity.message.MyUnsubscribeActivity;
import com.calratro.iot.user.activity.mine.plane.MyPlaneActivity;
import com.calratro.iot.user.activity.setting.PushSubscriptionActivity;
import com.calratro.iot.user.fragment.base.BaseFragment;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.vo.UserVO;

import java.text.MessageFormat;

public class Fragment_Mine extends BaseFragment implements View.OnClickListener {
    /**
     * Kept across onCreateView calls so the same view tree, with its listeners and filled-in
     * texts, is reused whenever the fragment's view is recreated.
     */
    private View rootView;
    private ImageView headImage;
    private TextView companyText;
    private TextView accountText;
    private TextView fireRegulationsText; // 消防法规
    private TextView fireCommonSenseText; // 消防常识
    private TextView fireDynamicsTitleText; // 消防动态
    private TextView deviceServiceTitleText; // 设备服务标题
    private TextView serviceRenewalText; // 服务续费
    private TextView settingText; // 设置
    private TextView shareText; // 分享
    private TextView myPlanText; // 我的方案
    private TextView myUnsubscribeText; // 我的退订
    private TextView pushText; // 推送设置

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup rootContainer, Bundle savedInstanceState) {
        // Only the first call inflates and fills the view, so showAccount runs once per fragment
        // instance. Later account or organisation changes are not shown by later onCreateView
        // calls.
        if(rootView==null){
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootView = inflater.inflate(R.layout.fragment_mine, rootContainer, false);
            initView();
            showAccount();
        }
        //缓存的rootView需要判断是否已经被加过一个parent, 如果有parent需要从parent删除
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null){
            parent.removeView(rootView);
        }
        return rootView;
    }
    /**
     * Must run before showAccount, which writes into accountText and headImage found here.
     */
    private void initView(){
        headImage = (ImageView) rootView.findViewById(R.id.imgHeadSculpture);
        companyText = (TextView) rootView.findViewById(R.id.tvCompany);
        accountText = (TextView) rootView.findViewById(R.id.tvAccount);
        fireRegulationsText = (TextView) rootView.findViewById(R.id.tvFireRegulations);
        fireRegulationsText.setOnClickListener(this);
        fireCommonSenseText = (TextView) rootView.findViewById(R.id.tvFireCommonSense);
        fireCommonSenseText.setOnClickListener(this);

        fireDynamicsTitleText = (TextView) rootView.findViewById(R.id.tvFireDynamicsTitle);
        fireDynamicsTitleText.setOnClickListener(this);
        deviceServiceTitleText = (TextView) rootView.findViewById(R.id.tvDeviceServiceTitle);
        deviceServiceTitleText.setOnClickListener(this);
        serviceRenewalText = (TextView) rootView.findViewById(R.id.tvServiceRenewal);
        serviceRenewalText.setOnClickListener(this);
        myPlanText = (TextView) rootView.findViewById(R.id.tvMyPlan);
        myPlanText.setOnClickListener(this);
        myUnsubscribeText = (TextView) rootView.findViewById(R.id.tvMyUnsubscribe);
        myUnsubscribeText.setOnClickListener(this);
        settingText = (TextView) rootView.findViewById(R.id.tvSetting);
        settingText.setOnClickListener(this);
        shareText = (TextView) rootView.findViewById(R.id.tvShare);
        shareText.setOnClickListener(this);
        pushText = (TextView) rootView.findViewById(R.id.tvPush);
        pushText.setOnClickListener(this);
    }
    private void showAccount(){
        // 获取账号的名称
        String accNo = getPrefUtil().getString("accName", "");
        String accName = CharacterUtil.convertToMasks(accNo);
        // MessageFormat replaces {0} with the masked name; the pattern has no quotes or other
        // braces, so nothing else is interpreted.
        accountText.setText(MessageFormat.format("账号：{0}", accName));

        showOrgInfo();
    }

    private void showOrgInfo() {
        // The user may be absent. Then the company text is cleared and loadLogo receives an empty
        // string rather than null.
        UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
        UserVO userVO = userCache.getUser();

        if(companyText!=null)
            companyText.setText(userVO == null ? "" : userVO.getOrgName());

        // 加载logo
        loadLogo(userVO == null ? "" : userVO.getLogoOssPath());
    }

    @Override
    public void onClick(View view){
        // 设备服务
        if(view.getId() == R.id.tvDeviceServiceTitle){
            // The cast requires this fragment to be hosted by MainActivity; any other host throws
            // ClassCastException here.
            String url = ((MainActivity)getActivity()).buildVipCenterUrl("login", "2");
            Intent intent = new Intent(getActivity(), WebviewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("key_url", url);
            // false keeps the web page's title bar visible here. The fire-dynamics branch below
            // passes true instead.
            bundle.putBoolean("key_hidden_title", false);
            bundle.putString("key_title", "设备邦");
            intent.putExtras(bundle);
            startActivity(intent);
            return;
        }else if(view.getId() == R.id.tvFireCommonSense){ // 消防常识
            startActivity(new Intent(getActivity(), CommonSensesListActivity.class));
            return;
        }else if(view.getId() == R.id.tvFireDynamicsTitle){ // 消防动态
            Intent intent = new Intent(getActivity(), WebviewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("key_url", "http://appweb.vendor.example"); // 消防动态URL
            bundle.putBoolean("key_hidden_title", true);
            bundle.putString("key_title", getString(R.string.title_activity_fire_dynamics));
            intent.putExtras(bundle);
            startActivity(intent);
        }else if(view.getId() == R.id.tvFireRegulations){ // 消防法规
            startActivity(new Intent(getActivity(), FireCodesListActivity.class));
            return;
        }else if(view.getId() == R.id.tvServiceRenewal){ // 服务续费
            // This row opens no screen; it only shows a toast.
            showToast("暂未开通！");
            return;
        }else if(view.getId() == R.id.tvSetting){ // 设置
            startActivity(new Intent(getActivity(), SettingsActivity.class));
            return;
        }else if(view.getId() == R.id.tvShare){ // 分享
            startActivity(new Intent(getActivity(), ShareActivity.class));
        }else if(view.getId() == R.id.tvMyPlan){ // 我的方案
            Intent intent = new Intent(getActivity(), MyPlaneActivity.class);
            // Unlike the web rows, the title goes in as a direct intent extra rather than inside a
            // Bundle.
            intent.putExtra("key_title", getResources().getString(R.string.title_activity_my_plan));
            startActivity(intent);
        }else if(view.getId() == R.id.tvMyUnsubscribe){ // 我的退订
            MyUnsubscribeActivity.start15(getActivity());
            return;
        }else if(view.getId() == R.id.tvPush){ // 推送设置
            startActivity(new Intent(getActivity(), PushSubscriptionActivity.class));
            return;
        }
    }

    /**
     * The null check makes the call a no-op if it runs before initView has looked up the image.
     */
    private void loadLogo(String url) {
        if(headImage==null)
            return;

        // Binding to the fragment ties the request to its lifecycle. DiskCacheStrategy.ALL caches
        // both the downloaded and the cropped image. The same drawable serves as placeholder while
        // loading and as the error image.
        Glide.with(this)
                .asDrawable()
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .apply(RequestOptions.placeholderOf(R.drawable.logo_me))
                .apply(RequestOptions.errorOf(R.drawable.logo_me))
                .apply(RequestOptions.priorityOf(Priority.HIGH))
                .apply(RequestOptions.circleCropTransform())
                .load(url)
                .into(headImage);
    }
}
