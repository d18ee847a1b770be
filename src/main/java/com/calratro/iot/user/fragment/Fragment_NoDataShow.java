/*
 * Shows an empty-data placeholder: the layout is inflated once and cached, its "no data" view is
 * made visible, and the cached root is detached from any earlier parent before it is returned.
 */
package com.calratro.iot.user.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calratro.iot.user.R;
import com.calratro.iot.user.fragment.base.BaseFragment;

public class Fragment_NoDataShow extends BaseFragment {
    private View rootView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup rootContainer, Bundle savedInstanceState) {
        if(rootView==null){
            rootView = inflater.inflate(R.layout.fragment_nodata, rootContainer, false);
            initView();
            initScreenSize();
        }
        //缓存的rootView需要判断是否已经被加过一个parent, 如果有parent需要从parent删除
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null){
            parent.removeView(rootView);
        }
        return rootView;
    }
    private void initView(){
        // This runs only on first inflation; the visibility set here persists in the cached view
        // across later onCreateView calls.
        rootView.findViewById(R.id.viewDataNull).setVisibility(View.VISIBLE);
    }
    private void initScreenSize(){

    }
}
