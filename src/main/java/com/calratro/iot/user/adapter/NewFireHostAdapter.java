/*
 * Shows fire control hosts a page at a time; each host row can unfold into a nested list of its
 * loops, bound by LoopAdapter. Each bind builds a fresh LoopAdapter whose child clicks go to a
 * HostChildClickListener for that host. queryCamera runs one reused CameraQuery through a reused
 * GenericManager: it fetches the camera by its code, parses the data as a CameraMonitorVO, and
 * opens GSYVideoPlayerActivity with that camera's HLS address.
 */
package com.calratro.iot.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.comm.GSYVideoPlayerActivity;
import com.calratro.iot.user.activity.index.adapter.BasePageQuickAdapter;
import com.calratro.iot.user.task.GenericManager;
import com.calratro.iot.user.task.LoadCallback;
import com.calratro.iot.user.util.chart.ApiUrls;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.CameraMonitorVO;
import com.calratro.iot.user.vo.HostTransformerVO;
import com.calratro.iot.user.vo.HostTwoVO;
import com.calratro.iot.user.vo.ResData;

import java.util.List;
import java.util.Locale;

/**
 * Fire control hosts (a page at a time) that unfold into their loops: the row shows the host,
 * and when unfolded the loops under it with their point counts; a loop's camera button plays
 * that loop's camera.
 */
public class NewFireHostAdapter extends BasePageQuickAdapter<HostTransformerVO, BaseViewHolder> {

    /**
     * Made together with cameraQuery on the first lookup and reused afterwards; whether it is idle
     * decides if a new lookup may start.
     */
    private GenericManager<ResData> cameraRunner;
    private CameraQuery cameraQuery;

    /**
     * @param layoutResId the row layout, or 0 for the host row of this app
     */
    public NewFireHostAdapter(int layoutResId, Context context) {
        // Passing 0 selects listitem_fire_host2; any other id is used as given.
        super(layoutResId != 0 ? layoutResId : R.layout.listitem_fire_host2);
        // CameraQuery and the loops' layout manager read mContext, so the constructor sets it from
        // the context that is passed in.
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HostTransformerVO item) {
        helper.setText(R.id.tvHostName, item.getName());
        helper.setText(R.id.tvHostState, item.getStateName());
        helper.setImageResource(R.id.ivJian, item.isUnfold() ? R.drawable.ic_host_fold : R.drawable.ic_host_unfold);
        helper.addOnClickListener(R.id.viewItem, R.id.ivJian, R.id.iv, R.id.tvCha);

        RecyclerView loops = helper.getView(R.id.recyHostLoops);
        List<HostTwoVO> children = item.getHostTwoVOS();
        // Loops are shown only for an unfolded host with at least one child; a null or empty list
        // hides the nested list even when the host is unfolded.
        boolean showLoops = item.isUnfold() && children != null && !children.isEmpty();
        loops.setVisibility(showLoops ? View.VISIBLE : View.GONE);
        if (showLoops) {
            // A recycled row keeps its layout manager, so one is created only the first time this
            // nested list is bound.
            if (loops.getLayoutManager() == null) {
                loops.setLayoutManager(new LinearLayoutManager(mContext));
            }
            // A new adapter is built on every bind so that its click listener holds the host now
            // shown in this recycled row.
            LoopAdapter loopAdapter = new LoopAdapter(children);
            loopAdapter.setOnItemChildClickListener(new HostChildClickListener(this, item));
            loops.setAdapter(loopAdapter);
        }
    }

    /**
     * Looks the camera up by its code and plays its stream; a tap while a lookup runs is dropped.
     */
    public void queryCamera(String cameraCode) {
        if (cameraQuery == null) {
            cameraQuery = new CameraQuery();
            cameraRunner = new GenericManager<>(cameraQuery);
        } else if (!cameraRunner.isIdle()) {
            return;
        }
        // The code is written into the shared query just before it runs; a lookup that is still
        // running returned earlier, so its code is never overwritten mid-request.
        cameraQuery.cameraCode = cameraCode;
        cameraRunner.execute();
    }

    class CameraQuery implements LoadCallback<ResData> {
        String cameraCode;

        @Override
        public ResData load2() {
            return HttpUtil.getWithAuth(mContext, String.format(Locale.CHINA, ApiUrls.cameraCodeUrl, cameraCode));
        }

        @Override
        public void onResult(ResData result) {
            // Both a null result and any code other than CODE_CREATED show a toast, using the
            // server message when there is one.
            if (result == null || result.getCode() != ErrorCodes.CODE_CREATED) {
                Toast.makeText(mContext, result == null ? "调起摄像头失败！" : result.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }
            CameraMonitorVO camera = null;
            // Parse failures are swallowed and leave camera null, which the check below reports
            // with the same failure toast.
            try {
                camera = JSON.parseObject(result.getData(), CameraMonitorVO.class);
            } catch (Exception ignored) {
            }
            if (camera == null) {
                Toast.makeText(mContext, "调起摄像头失败！", Toast.LENGTH_SHORT).show();
                return;
            }
            // The player receives the camera's HLS address under key_url and the camera title
            // under key_title.
            Intent intent = new Intent(mContext, GSYVideoPlayerActivity.class);
            intent.putExtra("key_url", camera.getHlsAddr());
            intent.putExtra("key_title", mContext.getString(R.string.title_activity_camera));
            mContext.startActivity(intent);
        }

        @Override
        public void onFinished() {
        }
    }

    /**
     * The loops of one host: name, point count, state, and a camera button when it has one.
     */
    static class LoopAdapter extends BaseQuickAdapter<HostTwoVO, BaseViewHolder> {
        LoopAdapter(List<HostTwoVO> data) {
            super(R.layout.listitem_fire_host_loop, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HostTwoVO item) {
            helper.setText(R.id.tvLoopName, item.getName());
            helper.setText(R.id.tvLoopPoints, item.getPointsNum());
            helper.setText(R.id.tvLoopState, item.getState());
            // The camera button is shown only when the loop has a non-empty camera code.
            helper.setGone(R.id.ivCamera, item.getCameraCode() != null && !item.getCameraCode().isEmpty());
            helper.addOnClickListener(R.id.ll, R.id.ivCamera);
        }
    }
}
