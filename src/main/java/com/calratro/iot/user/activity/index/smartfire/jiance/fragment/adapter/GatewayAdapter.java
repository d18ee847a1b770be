/*
 * Binds each gateway or device row of a list. The row's state, part type code, device type, air
 * state and model strings choose the row's visibility, background, status icon and picture. Each
 * row also gets two nested three-column grids: control tiles filtered by key and, for device type
 * "2", live readings. A tile tap leads to showPasswordDialog, and a confirmed password goes to
 * sendSwitchControl, which posts a switch-control request through a QueryManager built on first
 * use. SwitchCallback reports the outcome, refreshes the fragment and closes the dialog and
 * loading indicator; the dialog, sender and callback are single instances shared by all rows.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.StringUtils;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.comm.PopMenuWindow;
import com.calratro.iot.user.activity.index.adapter.BasePageQuickAdapter;
import com.calratro.iot.user.activity.index.smartfire.jiance.adapter.BoxInfoAdapter;
import com.calratro.iot.user.activity.index.smartfire.jiance.fragment.GatewayFragment;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.vo.GatewayListVO;
import com.calratro.iot.user.vo.PopMenuVO;
import com.calratro.iot.user.vo.RealValueBean;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.StatisticVO;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.params.SwitchControlParams;
import com.calratro.iot.user.widget.dialog.MonitorControlPasswordDialog;

import java.util.ArrayList;
import java.util.List;

public class GatewayAdapter extends BasePageQuickAdapter {

    /**
     * Owning fragment, used to show and hide the loading message and to reload the list after a
     * command succeeds.
     */
    private GatewayFragment fragment;
    /**
     * One password dialog reused for every row; it is built on the first tap and given a new
     * listener each time it opens.
     */
    private MonitorControlPasswordDialog passwordPopup;
    /**
     * Created on the first request with callback as its listener; while it reports it is not idle,
     * further requests are dropped.
     */
    private QueryManager requestSender;
    /**
     * Shared result handler for every request; its type is reset before each one.
     */
    SwitchCallback callback;
    private List<String> selectedItems = new ArrayList<>();
    /**
     * Rebuilt on each showMoreMenu call and kept so PopMenuClickListener can dismiss it.
     */
    private PopMenuWindow moreMenu;
    /**
     * Starts empty, so the more menu has no items until setPopMenus is called.
     */
    private List<PopMenuVO> popMenus = new ArrayList<>();

    /**
     * Replaces the item list; only menus opened after this call show the new items, because
     * showMoreMenu reads the field each time.
     */
    public void setPopMenus(List<PopMenuVO> popMenus) {
        this.popMenus = popMenus;
    }

    /**
     * Every row is inflated from recycler_item_fire_gateway.
     */
    public GatewayAdapter(int layoutResId, GatewayFragment fragment) {
        super(R.layout.recycler_item_fire_gateway);
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Object item) {
        // Every item handed to this adapter must be a GatewayListVO; anything else fails the cast
        // with a ClassCastException.
        GatewayListVO doorVO = (GatewayListVO) item;
        bindGatewayItem(helper, doorVO);
    }

    /**
     * Fills one row in order: visibility, status icon, background, picture, mode badge, control
     * grid, then reading grid. Later steps override earlier ones: ll2 is first set from the state
     * and then from the number of control tiles, and tvMore from the state and then from the part
     * and device type.
     */
    protected void bindGatewayItem(BaseViewHolder helper, GatewayListVO doorVO) {
        helper.addOnClickListener(R.id.viewItem);
        final TextView tvName = helper.getView(R.id.tvDoorName);
        TextView tvMore = helper.getView(R.id.tvMore);
        ImageView ivOline = helper.getView(R.id.ivOline);
        ImageView iamg = helper.getView(R.id.ivPic);
        ImageView iamg2 = helper.getView(R.id.tvDong);
        ImageView iv = helper.getView(R.id.ivNo);
        LinearLayout ll2 = helper.getView(R.id.ll2);
        LinearLayout ll = helper.getView(R.id.ll);
        LinearLayout ll1 = helper.getView(R.id.ll1);
        // A non-blank state shows the status icon, ll1, ll2 and the more button and hides the ivNo
        // placeholder; a blank state does the reverse.
        if (StringUtils.isNotBlank(doorVO.getState())) {
            ll2.setVisibility(View.VISIBLE);
            ivOline.setVisibility(View.VISIBLE);
            ll1.setVisibility(View.VISIBLE);
            tvMore.setVisibility(View.VISIBLE);
            iv.setVisibility(View.GONE);

        } else {
            ll2.setVisibility(View.GONE);
            ll1.setVisibility(View.GONE);
            tvMore.setVisibility(View.GONE);
            ivOline.setVisibility(View.GONE);
            iv.setVisibility(View.VISIBLE);
        }
        // This overrides the tvMore visibility chosen from state above. The button is hidden when
        // the part type is "102" or the device type is "1" (rows whose tap opens no detail screen)
        // and shown for every other row, even if state is blank.
        if ("102".equals(doorVO.getPartTypeCode()) || "1".equals(doorVO.getDeviceType())) {
            helper.setGone(R.id.tvMore, false);
        } else {
            helper.setGone(R.id.tvMore, true);
        }
        // Only state "1" gets the offline icon; every other value, blank included, gets the online
        // one, though the icon is hidden when the state is blank.
        if ("1".equals(doorVO.getState())) {
            ivOline.setImageResource(R.drawable.ic_camera_state_lixian);
        } else {
            ivOline.setImageResource(R.drawable.ic_fire_state_zaixian);
        }
        // Background by state: "1" and "4" offline, "0" and "5" blue, "2" bao, "3" yu, and a blank
        // state blue; a non-blank state outside these six sets no background here.
        if (StringUtils.isNotBlank(doorVO.getState())) {
            if ("1".equals(doorVO.getState()) || "4".equals(doorVO.getState())) {
                ll.setBackgroundResource(R.drawable.bg_item_infor_offline);
            } else if ("0".equals(doorVO.getState()) || "5".equals(doorVO.getState())) {
                ll.setBackgroundResource(R.drawable.bg_item_infor_blue);
            } else if ("2".equals(doorVO.getState())) {
                ll.setBackgroundResource(R.drawable.bg_item_infor_bao);
            } else if ("3".equals(doorVO.getState())) {
                ll.setBackgroundResource(R.drawable.bg_item_infor_yu);
            }
        } else {
            ll.setBackgroundResource(R.drawable.bg_item_infor_blue);
        }

        // Part type "88" with device type "1" shows gd70; other part-"88" rows show an on or off
        // picture for their model, the off one when air state is "1". Model matching is exact and
        // case-sensitive, so "1P" with a capital P misses "1p" and falls back to icon_a102.
        if ("88".equals(doorVO.getPartTypeCode())) {
            if ("1".equals(doorVO.getDeviceType())) {
                iamg.setImageResource(R.drawable.icon_gd70);
            } else {
                if ("1".equals(doorVO.getAirState())) {
                    if("1p".equals(doorVO.getModel())){
                        iamg.setImageResource(R.drawable.one_p_off);
                    }else if("1PN".equals(doorVO.getModel())){
                        iamg.setImageResource(R.drawable.one_pn_off);
                    }else if("1PNL".equals(doorVO.getModel())){
                        iamg.setImageResource(R.drawable.one_pnl_off);
                    }else if("3p".equals(doorVO.getModel())){
                        iamg.setImageResource(R.drawable.three_p_off);
                    }else if("3PN".equals(doorVO.getModel())){
                        iamg.setImageResource(R.drawable.three_pn_off);
                    }else if("3PNL".equals(doorVO.getModel())){
                        iamg.setImageResource(R.drawable.three_pnl_off);
                    }else {
                        iamg.setImageResource(R.drawable.icon_a102);
                    }


                } else {
                    if("1p".equals(doorVO.getModel())){
                        iamg.setImageResource(R.drawable.one_p_on);
                    }else if("1PN".equals(doorVO.getModel())){
                        iamg.setImageResource(R.drawable.one_pn_on);
                    }else if("1PNL".equals(doorVO.getModel())){
                        iamg.setImageResource(R.drawable.one_pnl_on);
                    }else if("3p".equals(doorVO.getModel())){
                        iamg.setImageResource(R.drawable.three_p_on);
                    }else if("3PN".equals(doorVO.getModel())){
                        iamg.setImageResource(R.drawable.three_pn_on);
                    }else if("3PNL".equals(doorVO.getModel())){
                        iamg.setImageResource(R.drawable.three_pnl_on);
                    }else {
                        iamg.setImageResource(R.drawable.icon_a102);
                    }
                }
            }
        } else if ("108".equals(doorVO.getPartTypeCode())) {
            if ("1".equals(doorVO.getDeviceType())) {
                iamg.setImageResource(R.drawable.icon_a_dan);
            } else {
                iamg.setImageResource(R.drawable.a103);
            }

        } else {
            if ("1".equals(doorVO.getDeviceType())) {
                iamg.setImageResource(R.drawable.icon_a_dan);
            } else {
                if ("A101".equals(doorVO.getModel())) {
                    iamg.setImageResource(R.drawable.icon_a101);
                } else if ("A102".equals(doorVO.getModel())) {
                    iamg.setImageResource(R.drawable.icon_a102);
                } else {
                    iamg.setImageResource(R.drawable.icon_a102);
                }
            }
        }
        // The tvDong badge shows only when automatic is non-blank: "1" gives the manual icon, any
        // other value the automatic icon.
        if (StringUtils.isNotBlank(doorVO.getAutomatic())) {
            helper.setGone(R.id.tvDong, true);
            if ("1".equals(doorVO.getAutomatic())) {
                iamg2.setImageResource(R.drawable.icon_remote_new_shoudong);
            } else {
                iamg2.setImageResource(R.drawable.icon_remote_new_zidong);
            }
        } else {
            helper.setGone(R.id.tvDong, false);
        }


        // Nested scrolling is off so the inner grid does not scroll apart from the outer list.
        RecyclerView mContentView = helper.getView(R.id.recyclerView2);
        mContentView.setNestedScrollingEnabled(false);
        // A fresh adapter and layout manager are built on every bind, so a recycled row never
        // keeps the tiles of the item it showed before.
        final RemoteAdapter remoteAdapter = new RemoteAdapter();
        final GridLayoutManager linearLayoutManager = new GridLayoutManager(mContext, 3);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mContentView.setLayoutManager(linearLayoutManager);
        // Air state is passed on only when non-blank; setDeviceType receives the part type code
        // and setMode receives the device type.
        if (StringUtils.isNotBlank(doorVO.getAirState())) {
            remoteAdapter.setState(doorVO.getAirState());
        }
        remoteAdapter.setDeviceType(doorVO.getPartTypeCode());
        remoteAdapter.setMode(doorVO.getDeviceType());
        mContentView.setAdapter(remoteAdapter);
        List<GatewayListVO.ControlBean> dataList = new ArrayList<>();

        // Keeps only the controls whose key fits the row, in their original order; a null or empty
        // control list leaves no tiles. Device type "1" with part type 101, 102, 30 or 108 keeps
        // keys 40003 to 40006. Device type "1" with another part type keeps 110, 120 and 20300,
        // and so does part type "88". All other rows keep 40003 to 40006.
        if (doorVO.getControl() != null && doorVO.getControl().size() > 0) {
            for (int i = 0; i < doorVO.getControl().size(); i++) {
                if ("1".equals(doorVO.getDeviceType())) {
                    if ("101".equals(doorVO.getPartTypeCode()) || "102".equals(doorVO.getPartTypeCode()) ||
                            "30".equals(doorVO.getPartTypeCode())|| "108".equals(doorVO.getPartTypeCode())) {
                        if ("40003".equals(doorVO.getControl().get(i).getKey())) {
                            dataList.add(doorVO.getControl().get(i));
                        } else if ("40004".equals(doorVO.getControl().get(i).getKey())) {
                            dataList.add(doorVO.getControl().get(i));
                        } else if ("40005".equals(doorVO.getControl().get(i).getKey())) {
                            dataList.add(doorVO.getControl().get(i));
                        } else if ("40006".equals(doorVO.getControl().get(i).getKey())) {
                            dataList.add(doorVO.getControl().get(i));
                        }
                    } else {
                        if ("110".equals(doorVO.getControl().get(i).getKey())) {
                            dataList.add(doorVO.getControl().get(i));
                        } else if ("120".equals(doorVO.getControl().get(i).getKey())) {
                            dataList.add(doorVO.getControl().get(i));
                        } else if ("20300".equals(doorVO.getControl().get(i).getKey())) {
                            // With a blank air state the 20300 control is followed by an extra
                            // tile keyed "88888" that carries the same value, so one control
                            // yields two tiles; a value "1" gives tiles 20300="1" and 88888="1".
                            if (StringUtils.isNotBlank(doorVO.getAirState())) {
                                dataList.add(doorVO.getControl().get(i));
                            } else {
                                dataList.add(doorVO.getControl().get(i));
                                GatewayListVO.ControlBean controlBean = new GatewayListVO.ControlBean();
                                controlBean.setValue(doorVO.getControl().get(i).getValue());
                                controlBean.setKey("88888");
                                dataList.add(controlBean);
                            }
                        }
                    }
                } else if ("88".equals(doorVO.getPartTypeCode())) {
                    if ("110".equals(doorVO.getControl().get(i).getKey())) {
                        dataList.add(doorVO.getControl().get(i));
                    } else if ("120".equals(doorVO.getControl().get(i).getKey())) {
                        dataList.add(doorVO.getControl().get(i));
                    } else if ("20300".equals(doorVO.getControl().get(i).getKey())) {
                        dataList.add(doorVO.getControl().get(i));
                    }
                } else {
                    if ("40003".equals(doorVO.getControl().get(i).getKey())) {
                        dataList.add(doorVO.getControl().get(i));
                    } else if ("40004".equals(doorVO.getControl().get(i).getKey())) {
                        dataList.add(doorVO.getControl().get(i));

                    } else if ("40005".equals(doorVO.getControl().get(i).getKey())) {
                        dataList.add(doorVO.getControl().get(i));

                    } else if ("40006".equals(doorVO.getControl().get(i).getKey())) {
                        dataList.add(doorVO.getControl().get(i));
                    }
                }
            }
        }
        // The on, off and stop buttons use the bound doorVO's id as the point id, so the command
        // targets this row's device rather than anything stored on the tapped tile.
        remoteAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the tile list back from the tapped adapter; it is the same list handed to
                // setNewData below.
                List<GatewayListVO.ControlBean> dataList = adapter.getData();
                switch (view.getId()) {
                    // On sends type "1" when the tile value is already "1" and "2" otherwise; off
                    // mirrors this with value "0". A tile with value "0" sends "2" for on and "1"
                    // for off.
                    case R.id.tv_remote_on://开
                        // The dialog is built from mContext, so without a context no dialog opens
                        // and the tap does nothing.
                        if (mContext != null) {
                            if ("1".equals(dataList.get(position).getValue())) {
                                showPasswordDialog(doorVO.getId(), "1");
                            } else {
                                showPasswordDialog(doorVO.getId(), "2");
                            }
                        }
                        break;
                    case R.id.tv_remote_off://关
                        if (mContext != null) {
                            if ("0".equals(dataList.get(position).getValue())) {
                                showPasswordDialog(doorVO.getId(), "1");
                            } else {
                                showPasswordDialog(doorVO.getId(), "2");
                            }
                        }
                        break;

                    // Stop always asks for type "3", whatever the tile value.
                    case R.id.tv_remote_stop://停
                        if (mContext != null) {
                            showPasswordDialog(doorVO.getId(), "3");
                        }
                        break;
                    // The more menu is anchored on the row's ll and lists the current popMenus.
                    case R.id.iv_more:
                        showMoreMenu(ll);
                        break;
                    default:
                        // A control tile (its ll) goes by its key: timing, settings, remote commands.
                        new ChildClickListener(GatewayAdapter.this, ll, doorVO).onItemChildClick(adapter, view, position);
                        break;
                }
            }
        });
        remoteAdapter.setNewData(dataList);
        // ll2 follows the tile count, not the state: it hides when no control passed the filter
        // and shows when one did, even for a blank state.
        if(dataList.size()>0){
            ll2.setVisibility(View.VISIBLE);
        }else {
            ll2.setVisibility(View.GONE);
        }
        // The readings grid is attached on every bind but filled only for device type "2"; other
        // rows keep a new, empty BoxInfoAdapter.
        TextView tv = helper.getView(R.id.text);
        RecyclerView mContentView1 = helper.getView(R.id.recyclerView);
        final BoxInfoAdapter remoteAdapter1 = new BoxInfoAdapter();
        GridLayoutManager linearLayoutManager1 = new GridLayoutManager(mContext, 3);
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        mContentView1.setLayoutManager(linearLayoutManager1);
        mContentView1.setAdapter(remoteAdapter1);
        // Device type "2" shows the text label and the device name; any other type hides the label
        // and uses the row's plain name.
        if ("2".equals(doorVO.getDeviceType())) {
            tv.setVisibility(View.VISIBLE);
            tvName.setText(doorVO.getDeviceName());
            List<StatisticVO.PointsVO> s = new ArrayList<>();
            // Part type "102" lists only the tripping points; setNewData runs even when there are
            // none, which gives an empty grid.
            if ("102".equals(doorVO.getPartTypeCode())) {
                if (doorVO.getRealValue() != null && doorVO.getRealValue().getTripping() != null
                        && doorVO.getRealValue().getTripping().size() > 0) {
                    // Each reading is copied into a PointsVO with its unit, name and value, the
                    // shape BoxInfoAdapter takes.
                    for (int j = 0; j < doorVO.getRealValue().getTripping().size(); j++) {
                        StatisticVO.PointsVO pointsVO = new StatisticVO.PointsVO();
                        pointsVO.setUnit(doorVO.getRealValue().getTripping().get(j).getUnit());
                        pointsVO.setName(doorVO.getRealValue().getTripping().get(j).getName());
                        pointsVO.setValue(doorVO.getRealValue().getTripping().get(j).getValue());
                        s.add(pointsVO);
                    }

                }
                remoteAdapter1.setNewData(s);
            } else if ("3p".equals(doorVO.getModel())
                    || "3PN".equals(doorVO.getModel()) || "3PNL".equals(doorVO.getModel())) {
                // Three-phase models, matched exactly, list current, temperature, leakage and
                // power in that order. A null real value skips setNewData and leaves the grid
                // empty.
                if (doorVO.getRealValue() != null) {
                    if (doorVO.getRealValue().getElectricCurrent() != null && doorVO.getRealValue().getElectricCurrent().size() > 0) {
                        for (int j = 0; j < doorVO.getRealValue().getElectricCurrent().size(); j++) {
                            StatisticVO.PointsVO pointsVO = new StatisticVO.PointsVO();
                            pointsVO.setUnit(doorVO.getRealValue().getElectricCurrent().get(j).getUnit());
                            pointsVO.setName(doorVO.getRealValue().getElectricCurrent().get(j).getName());
                            pointsVO.setValue(doorVO.getRealValue().getElectricCurrent().get(j).getValue());
                            s.add(pointsVO);
                        }

                    }
                    if (doorVO.getRealValue().getTemperature() != null && doorVO.getRealValue().getTemperature().size() > 0) {
                        for (int j = 0; j < doorVO.getRealValue().getTemperature().size(); j++) {
                            StatisticVO.PointsVO pointsVO = new StatisticVO.PointsVO();
                            pointsVO.setUnit(doorVO.getRealValue().getTemperature().get(j).getUnit());
                            pointsVO.setName(doorVO.getRealValue().getTemperature().get(j).getName());
                            pointsVO.setValue(doorVO.getRealValue().getTemperature().get(j).getValue());
                            s.add(pointsVO);
                        }

                    }
                    if (doorVO.getRealValue().getLeakage() != null && doorVO.getRealValue().getLeakage().size() > 0) {
                        for (int j = 0; j < doorVO.getRealValue().getLeakage().size(); j++) {
                            StatisticVO.PointsVO pointsVO = new StatisticVO.PointsVO();
                            pointsVO.setUnit(doorVO.getRealValue().getLeakage().get(j).getUnit());
                            pointsVO.setName(doorVO.getRealValue().getLeakage().get(j).getName());
                            pointsVO.setValue(doorVO.getRealValue().getLeakage().get(j).getValue());
                            s.add(pointsVO);
                        }

                    }
                    if (doorVO.getRealValue().getPower() != null && doorVO.getRealValue().getPower().size() > 0) {


                        for (int j = 0; j < doorVO.getRealValue().getPower().size(); j++) {
                            StatisticVO.PointsVO pointsVO = new StatisticVO.PointsVO();
                            pointsVO.setUnit(doorVO.getRealValue().getPower().get(j).getUnit());
                            pointsVO.setName(doorVO.getRealValue().getPower().get(j).getName());
                            pointsVO.setValue(doorVO.getRealValue().getPower().get(j).getValue());
                            s.add(pointsVO);
                        }
                    }


                    remoteAdapter1.setNewData(s);
                }
            } else {
                // Other models list current, leakage, voltage, temperature and power in that
                // order. Each group is skipped when null or empty, so a device with only current
                // and power shows just those two groups.
                if (doorVO.getRealValue() != null) {
                    if (doorVO.getRealValue().getElectricCurrent() != null && doorVO.getRealValue().getElectricCurrent().size() > 0) {
                        for (int j = 0; j < doorVO.getRealValue().getElectricCurrent().size(); j++) {
                            StatisticVO.PointsVO pointsVO = new StatisticVO.PointsVO();
                            pointsVO.setUnit(doorVO.getRealValue().getElectricCurrent().get(j).getUnit());
                            pointsVO.setName(doorVO.getRealValue().getElectricCurrent().get(j).getName());
                            pointsVO.setValue(doorVO.getRealValue().getElectricCurrent().get(j).getValue());
                            s.add(pointsVO);
                        }

                    }
                    if (doorVO.getRealValue().getLeakage() != null && doorVO.getRealValue().getLeakage().size() > 0) {
                        for (int j = 0; j < doorVO.getRealValue().getLeakage().size(); j++) {
                            StatisticVO.PointsVO pointsVO = new StatisticVO.PointsVO();
                            pointsVO.setUnit(doorVO.getRealValue().getLeakage().get(j).getUnit());
                            pointsVO.setName(doorVO.getRealValue().getLeakage().get(j).getName());
                            pointsVO.setValue(doorVO.getRealValue().getLeakage().get(j).getValue());
                            s.add(pointsVO);
                        }

                    }
                    if (doorVO.getRealValue().getVoltage() != null && doorVO.getRealValue().getVoltage().size() > 0) {
                        for (int j = 0; j < doorVO.getRealValue().getVoltage().size(); j++) {
                            StatisticVO.PointsVO pointsVO = new StatisticVO.PointsVO();
                            pointsVO.setUnit(doorVO.getRealValue().getVoltage().get(j).getUnit());
                            pointsVO.setName(doorVO.getRealValue().getVoltage().get(j).getName());
                            pointsVO.setValue(doorVO.getRealValue().getVoltage().get(j).getValue());
                            s.add(pointsVO);
                        }

                    }
                    if (doorVO.getRealValue().getTemperature() != null && doorVO.getRealValue().getTemperature().size() > 0) {
                        for (int j = 0; j < doorVO.getRealValue().getTemperature().size(); j++) {
                            StatisticVO.PointsVO pointsVO = new StatisticVO.PointsVO();
                            pointsVO.setUnit(doorVO.getRealValue().getTemperature().get(j).getUnit());
                            pointsVO.setName(doorVO.getRealValue().getTemperature().get(j).getName());
                            pointsVO.setValue(doorVO.getRealValue().getTemperature().get(j).getValue());
                            s.add(pointsVO);
                        }

                    }
                    if (doorVO.getRealValue().getPower() != null && doorVO.getRealValue().getPower().size() > 0) {
                        for (int j = 0; j < doorVO.getRealValue().getPower().size(); j++) {
                            StatisticVO.PointsVO pointsVO = new StatisticVO.PointsVO();
                            pointsVO.setUnit(doorVO.getRealValue().getPower().get(j).getUnit());
                            pointsVO.setName(doorVO.getRealValue().getPower().get(j).getName());
                            pointsVO.setValue(doorVO.getRealValue().getPower().get(j).getValue());
                            s.add(pointsVO);
                        }

                    }

                    remoteAdapter1.setNewData(s);
                }
            }
        } else {
            tv.setVisibility(View.GONE);
            tvName.setText(doorVO.getName());
        }

    }


    /**
     * A remote command for a point (mute 3, reset 4, self-test 9, restart 15, switch 0 or 1): the
     * control password is asked first.
     */
    void remoteControl(String pointId, String type) {
        // Goes straight to the password dialog; no request is made until a password is confirmed.
        showPasswordDialog(pointId, type);
    }

    /** Shows the gateway's settings panel, or hides it when it is shown. */
    void setSetting(LinearLayout layout) {
        // A VISIBLE layout becomes GONE; a GONE or INVISIBLE one becomes VISIBLE.
        layout.setVisibility(layout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * 点击开关
     *
     * @param pointId
     * @param type
     */
    private void showPasswordDialog(String pointId, String type) {
        // If the shared dialog is open for an earlier tap, it is dismissed first. It then gets a
        // listener for this point and type, so the latest tap replaces the earlier one.
        if (passwordPopup == null) {
            passwordPopup = new MonitorControlPasswordDialog(mContext);
        } else if (passwordPopup.isShowing()) {
            passwordPopup.dismiss();
        }
        passwordPopup.setListener(new PasswordConfirmListener(pointId, type));
        passwordPopup.show();
    }

    /**
     * Holds the point id and type chosen by the tap until the password is confirmed.
     */
    class PasswordConfirmListener implements MonitorControlPasswordDialog.PasswordListener {

        String pointId;
        String type;

        public PasswordConfirmListener(String pointId, String type) {
            this.pointId = pointId;
            this.type = type;

        }

        @Override
        public void onConfirm(View view, String password) {
            // A blank password shows a toast and sends nothing.
            if (StringUtils.isBlank(password)) {
                showToast("请输入密码");
                return;
            }

            // The password goes out with the point and type captured when the dialog opened.
            sendSwitchControl(pointId, password, type);
        }
    }

    /**
     * 点击开关的请求
     *
     * @param pointId
     * @param password
     * @param type
     */
    private void sendSwitchControl(String pointId, String password, String type) {
        // The first request builds the callback. A later request is dropped while the sender is
        // busy, before the loading message appears, so a double confirm sends one command.
        if (callback == null) {
            callback = new SwitchCallback();
        } else if (requestSender != null && !requestSender.isIdle()) {
            return;
        }
        // The shared callback's type is overwritten for each request.
        callback.setType(type);
        // The QueryManager is built once with the shared callback and reused for every later
        // request.
        if (requestSender == null) {
            requestSender = new QueryManager(mContext, callback);
        }
        // The loading message is hidden again in SwitchCallback.onFinished.
        fragment.showLoadingMessage("正在提交···");
        SwitchControlParams params = new SwitchControlParams();
        // The org id comes from the cached user; with no user or no org id, the request goes
        // without one.
        UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
        UserVO user = userCache.getUser();
        if (user != null && user.getOrgId() != null) {
            params.setOrgId(user.getOrgId().toString());
        }
        params.setPointId(pointId);
        params.setPassWord(password);
        params.setType(type);
        // The params' toString() form is what query receives alongside the address.
        requestSender.query("https://api.example/app/network_monitor/switch_control", params.toString());
    }

    /**
     * @param view
     * @description 更多操作menu
     */
    private void showMoreMenu(View view) {
        // A new window is built on each call from the current popMenus and anchored on the given
        // view.
        moreMenu = new PopMenuWindow(mContext, popMenus, view);
        moreMenu.setOnMenuItemClickListener(new PopMenuClickListener());
        moreMenu.show();
    }

    /**
     * Picking any menu item only closes the menu; no item runs an action here.
     */
    class PopMenuClickListener implements PopMenuWindow.OnMenuItemClickListener {

        @Override
        public void onItemClick(PopMenuVO menuItem, int position) {
            // moreMenu is the window opened last by showMoreMenu.
            moreMenu.dismiss();
        }

    }

    /**
     * Handles the result of every switch-control request sent by this adapter.
     */
    class SwitchCallback implements TaskCallback {
        String type = "5";

        public void setType(String type) {
            this.type = type;
        }


        @Override
        public void onResult(ResData result) {
            // Only ErrorCodes.CODE_CREATED counts as success; any other code shows the server
            // message and skips the refresh.
            if (result.getCode() != ErrorCodes.CODE_CREATED) {
                showToast(result.getMessage());
                return;
            }
            showToast("您的操作已成功。请等待数据更新");

            // Asks the fragment to refresh so the list can show the device's new state.
            fragment.onRefresh();

        }

        @Override
        public void onFinished() {
            // Ends the submit started by sendSwitchControl by closing the password dialog and
            // hiding the loading message.
            if (passwordPopup != null) {    // 关闭密码提示框
                passwordPopup.dismiss();
            }
            fragment.hideLoading();
        }

    }
}
