/*
 * Shows the video grid for device feedback, holding only a placeholder item of id -1 that is added
 * when the view is first built. The view is inflated once, cached in rootView and detached from
 * any old parent before it is returned again. Taps go to VideoItemClickListener.
 */
package com.calratro.iot.user.activity.devicefeedback.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.devicefeedback.fragment.adapter.MultiMediaGridAdapter;
import com.calratro.iot.user.activity.devicefeedback.fragment.vo.MultiMediaVo;
import com.calratro.iot.user.fragment.base.BaseFragment;

public class VideoFragment extends BaseFragment {

    private View rootView;

    private GridView gridView;

    private MultiMediaGridAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup runs only on the first call, so the placeholder is added once however often the
        // view is requested.
        if(rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_device_feedback_upload_video, container, false);
            initViews();
            addPlaceholder();
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if(parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initViews() {
        gridView  = (GridView) rootView.findViewById(R.id.gridView);
        adapter = new MultiMediaGridAdapter(getActivity(), gridView);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new VideoItemClickListener((this)));
    }

    private void addPlaceholder() {
        adapter.addMedia(new MultiMediaVo(-1, ""));
    }

}
