/*
 * Binds each fire-host row. It fills text fields from the host record, turns two state codes into
 * colors and icons, and fills a nested three-column grid of status chips. The main state sets the
 * label, color and icon of tvState. The second code, from getFireControlHostState, only colors
 * tvCommunicationState and picks its icon. Each bind gives the chip grid a new
 * FireHostOverviewStateAdapter, fed a copy of the record's state codes.
 */
package com.calratro.iot.user.activity.index.smartfire.overview.adapter;

import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.adapter.BasePageQuickAdapter;
import com.calratro.iot.user.vo.FireHostOverviewVO;

import java.util.ArrayList;
import java.util.List;

public class FireHostOverviewAdapter extends BasePageQuickAdapter {

    public FireHostOverviewAdapter(int layoutResId) {
        super(R.layout.recycle_item_fire_host_overview);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

        // The cast needs every item in this adapter to be a FireHostOverviewVO; any other type
        // throws ClassCastException.
        FireHostOverviewVO vo = (FireHostOverviewVO) item;
        bindHostItem(helper,vo);
    }
    /**
     * 消防主机列表
     */
    protected void bindHostItem(final BaseViewHolder helper, FireHostOverviewVO item) {


        helper.setText(R.id.tvName, item.getName());
        helper.setText(R.id.tvBrand, item.getManufacturerName());
        helper.setText(R.id.tvModel, item.getModel());
        helper.setText(R.id.tvNum, item.getNumber());
        helper.setText(R.id.tvCommunicationModule, item.getModuleName());
        helper.setText(R.id.tvCommunicationTotal, item.getHostPartCount());

        // Each known code shows the icon through setGone(id, true), which the helper turns into
        // VISIBLE. Codes 0 and 5 are green, 1 to 4 are red, 10 is blue and 6 is brown, and each
        // has its own label and icon.
        if("0".equals(item.getState())){
            helper.setText(R.id.tvState, "上线");
            helper.setTextColor(R.id.tvState, Color.parseColor("#009900"));
            helper.setImageResource(R.id.ivState, R.drawable.icon_fire_state_online);
            helper.setGone(R.id.ivState,true);
        }else if("5".equals(item.getState())){
            helper.setText(R.id.tvState, "正常");
            helper.setTextColor(R.id.tvState, Color.parseColor("#009900"));
            helper.setImageResource(R.id.ivState, R.drawable.icon_fire_state_online);
            helper.setGone(R.id.ivState,true);
        }else if("1".equals(item.getState())){
            helper.setText(R.id.tvState, "离线");
            helper.setTextColor(R.id.tvState, Color.parseColor("#FF0000"));
            helper.setImageResource(R.id.ivState, R.drawable.icon_fire_state_offline);
            helper.setGone(R.id.ivState,true);
        } else if("2".equals(item.getState())){
            helper.setText(R.id.tvState, "报警");
            helper.setTextColor(R.id.tvState, Color.parseColor("#FF0000"));
            helper.setImageResource(R.id.ivState, R.drawable.icon_msg_type_baojing);
            helper.setGone(R.id.ivState,true);
        }else if("3".equals(item.getState())){
            helper.setText(R.id.tvState, "预警");
            helper.setTextColor(R.id.tvState, Color.parseColor("#FF0000"));
            helper.setImageResource(R.id.ivState, R.drawable.icon_msg_type_yujing);
            helper.setGone(R.id.ivState,true);
        }else if("4".equals(item.getState())){
            helper.setText(R.id.tvState, "故障");
            helper.setTextColor(R.id.tvState, Color.parseColor("#FF0000"));
            helper.setImageResource(R.id.ivState, R.drawable.icon_msg_type_guzhang);
            helper.setGone(R.id.ivState,true);
        }  else if("10".equals(item.getState())){
            helper.setText(R.id.tvState, "反馈");
            helper.setTextColor(R.id.tvState, Color.parseColor("#4A90E2"));
            helper.setImageResource(R.id.ivState, R.drawable.icon_fire_state_fankui);
            helper.setGone(R.id.ivState,true);
        }  else if("6".equals(item.getState())){
            helper.setText(R.id.tvState, "屏蔽");
            helper.setTextColor(R.id.tvState, Color.parseColor("#8B572A"));
            helper.setImageResource(R.id.ivState, R.drawable.icon_fire_state_pingbi);
            helper.setGone(R.id.ivState,true);
        }else{
            helper.setText(R.id.tvState, "");
            helper.setGone(R.id.ivState,false);
        }

        // The codes pick the same colors and icons as the chain above. This chain sets only the
        // color and the icon; the text of tvCommunicationState is not set anywhere in this method.
        if("0".equals(item.getFireControlHostState())){
            helper.setTextColor(R.id.tvCommunicationState, Color.parseColor("#009900"));
            helper.setImageResource(R.id.ivCommunicationState, R.drawable.icon_fire_state_online);
            helper.setGone(R.id.ivCommunicationState,true);
        }else if("5".equals(item.getFireControlHostState())){
            helper.setTextColor(R.id.tvCommunicationState, Color.parseColor("#009900"));
            helper.setImageResource(R.id.ivCommunicationState, R.drawable.icon_fire_state_online);
            helper.setGone(R.id.ivCommunicationState,true);
        }else if("1".equals(item.getFireControlHostState())){
            helper.setTextColor(R.id.tvCommunicationState, Color.parseColor("#FF0000"));
            helper.setImageResource(R.id.ivCommunicationState, R.drawable.icon_fire_state_offline);
            helper.setGone(R.id.ivCommunicationState,true);
        } else if("2".equals(item.getFireControlHostState())){
            helper.setTextColor(R.id.tvCommunicationState, Color.parseColor("#FF0000"));
            helper.setImageResource(R.id.ivCommunicationState, R.drawable.icon_msg_type_baojing);
            helper.setGone(R.id.ivCommunicationState,true);
        }else if("3".equals(item.getFireControlHostState())){
            helper.setTextColor(R.id.tvCommunicationState, Color.parseColor("#FF0000"));
            helper.setImageResource(R.id.ivCommunicationState, R.drawable.icon_msg_type_yujing);
            helper.setGone(R.id.ivCommunicationState,true);
        }else if("4".equals(item.getFireControlHostState())){
            helper.setTextColor(R.id.tvCommunicationState, Color.parseColor("#FF0000"));
            helper.setImageResource(R.id.ivCommunicationState, R.drawable.icon_msg_type_guzhang);
            helper.setGone(R.id.ivCommunicationState,true);
        } else if("10".equals(item.getFireControlHostState())){
            helper.setTextColor(R.id.tvCommunicationState, Color.parseColor("#4A90E2"));
            helper.setImageResource(R.id.ivCommunicationState, R.drawable.icon_fire_state_fankui);
            helper.setGone(R.id.ivCommunicationState,true);
        } else if("6".equals(item.getFireControlHostState())){
            helper.setTextColor(R.id.tvCommunicationState, Color.parseColor("#8B572A"));
            helper.setImageResource(R.id.ivCommunicationState, R.drawable.icon_fire_state_pingbi);
            helper.setGone(R.id.ivCommunicationState,true);
        }else{
            helper.setGone(R.id.ivCommunicationState,false);
        }


        // Each bind attaches a new adapter and a new GridLayoutManager, replacing what the
        // recycled row's grid held before; the 3 is the number of columns.
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        final FireHostOverviewStateAdapter adapter = new FireHostOverviewStateAdapter(0);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext,3));
        recyclerView.setAdapter(adapter);

        // Copying into a new list means a null or empty states array gives an empty grid and no
        // error. For example, states {"tz","hj","gz","pb"} give four chips: three on the first
        // grid row and one on the second.
        List<String> list = new ArrayList<>();
        if(item.getStates() != null && item.getStates().length > 0){
            for (int i=0;i<item.getStates().length;i++){
                list.add(item.getStates()[i]);
            }
        }
        // setNewData replaces the nested adapter's data with this copy.
        adapter.setNewData(list);
    }
}
