/*
 * Fills one page of a banner carousel with a monitoring point's status. createView inflates the
 * page and caches its views, then UpdateUI casts each item to MonitorNewVO.DataDTO and calls bind.
 * bind picks the icon and status text from substrings of the point name and paints the page
 * background from the raw state. It then shows or hides the signal-strength row according to the
 * point type code. All state comparisons go through TextUtils.equals, so a null state never throws
 * and simply matches no named case.
 */
package com.calratro.iot.user.adapter.banner;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.third.util.StringUtils;
import com.android.third.widget.convenientbanner.holder.Holder;
import com.calratro.iot.user.R;
import com.calratro.iot.user.vo.MonitorNewVO;

public class BannerViewHolder implements Holder {

    private FrameLayout layout;
    private ImageView icon;
    private TextView valueView;
    private TextView titleView;
    private TextView normalView;
    private TextView signalView;

    @Override
    public View createView(Context context) {
        // Inflated with no parent, so the view comes back unattached for the carousel to add.
        View view = LayoutInflater.from(context).inflate(R.layout.vp_layout_running_env_item, null);
        layout = (FrameLayout) view.findViewById(R.id.fl_vp_layout_item);
        icon = (ImageView) view.findViewById(R.id.iv_vp_item);
        valueView = (TextView) view.findViewById(R.id.tv_vp_item);
        titleView = (TextView) view.findViewById(R.id.tv_vp_title);
        normalView = view.findViewById(R.id.tvNorml);
        signalView = view.findViewById(R.id.tvXin);
        return view;
    }

    @Override
    public void UpdateUI(Context context, int position, Object o) {
        // Unchecked cast: items handed to this holder must be MonitorNewVO.DataDTO, otherwise a
        // ClassCastException is thrown.
        bind(context,position,(MonitorNewVO.DataDTO) o);
    }

    public void bind(Context context, int position, MonitorNewVO.DataDTO monitor) {
        // The click listener and title are set before the null-name check, so a point without a
        // name is still clickable and shows an empty title. The early return then leaves the icon,
        // value text, background and signal views untouched.
        layout.setOnClickListener(new BoxInfoClickListener(this, context, monitor));
        titleView.setText(monitor.getName());
        if (monitor.getName() == null) {
            return;
        }
        // Name checks are substring matches tried in this order, and the first hit wins; a name
        // containing both "水浸" and "水位" takes the "水浸" branch. Each branch writes partName, a
        // full-width colon and a label: partName "A1" with state "报警" becomes "A1：浸没". "上线" and
        // "正常" both read "正常" (the "门磁" branch shows "关"), and any other state is shown as it
        // comes.
        if (monitor.getName().contains("水浸")) {
            icon.setBackgroundResource(R.drawable.shui);
            if (TextUtils.equals(monitor.getState(), "报警")) {
                valueView.setText(monitor.getPartName() + "：浸没");
            } else if (TextUtils.equals(monitor.getState(), "上线") || TextUtils.equals(monitor.getState(), "正常")) {
                valueView.setText(monitor.getPartName() + "：正常");
            } else {
                valueView.setText(monitor.getPartName() + "：" + monitor.getState());
            }
        } else if (monitor.getName().contains("烟雾")) {
            icon.setBackgroundResource(R.drawable.smoke);
            // The "烟雾", "水压", "温湿度" and "六氟化硫" branches have no alarm-specific label, so "报警" is
            // shown as the raw state.
            if (TextUtils.equals(monitor.getState(), "上线") || TextUtils.equals(monitor.getState(), "正常")) {
                valueView.setText(monitor.getPartName() + "：正常");
            } else {
                valueView.setText(monitor.getPartName() + "：" + monitor.getState());
            }
        } else if (monitor.getName().contains("门磁")) {
            icon.setBackgroundResource(R.drawable.meng);
            if (TextUtils.equals(monitor.getState(), "报警")) {
                valueView.setText(monitor.getPartName() + "：开");
            } else if (TextUtils.equals(monitor.getState(), "上线") || TextUtils.equals(monitor.getState(), "正常")) {
                valueView.setText(monitor.getPartName() + "：关");
            } else {
                valueView.setText(monitor.getPartName() + "：" + monitor.getState());
            }
        } else if (monitor.getName().contains("水位")) {
            icon.setBackgroundResource(R.drawable.icon_shuiwei);
            if (TextUtils.equals(monitor.getState(), "报警")) {
                valueView.setText(monitor.getPartName() + "：开");
            } else if (TextUtils.equals(monitor.getState(), "上线") || TextUtils.equals(monitor.getState(), "正常")) {
                valueView.setText(monitor.getPartName() + "：正常");
            } else {
                valueView.setText(monitor.getPartName() + "：" + monitor.getState());
            }
        } else if (monitor.getName().contains("水压")) {
            icon.setBackgroundResource(R.drawable.icon_shuiya);
            if (TextUtils.equals(monitor.getState(), "上线") || TextUtils.equals(monitor.getState(), "正常")) {
                valueView.setText(monitor.getPartName() + "：正常");
            } else {
                valueView.setText(monitor.getPartName() + "：" + monitor.getState());
            }
        } else if (monitor.getName().contains("温湿度")) {
            icon.setBackgroundResource(R.drawable.icon_wenshidu);
            if (TextUtils.equals(monitor.getState(), "上线") || TextUtils.equals(monitor.getState(), "正常")) {
                valueView.setText(monitor.getPartName() + "：正常");
            } else {
                valueView.setText(monitor.getPartName() + "：" + monitor.getState());
            }
        } else if (monitor.getName().contains("六氟化硫")) {
            icon.setBackgroundResource(R.drawable.icon_sf6);
            if (TextUtils.equals(monitor.getState(), "上线") || TextUtils.equals(monitor.getState(), "正常")) {
                valueView.setText(monitor.getPartName() + "：正常");
            } else {
                valueView.setText(monitor.getPartName() + "：" + monitor.getState());
            }
        } else {
            // Any name matching none of the keywords lands here, so unknown point types get this
            // icon and read "入侵" on alarm.
            icon.setBackgroundResource(R.drawable.infra_red);
            if (TextUtils.equals(monitor.getState(), "报警")) {
                valueView.setText(monitor.getPartName() + "：入侵");
            } else if (TextUtils.equals(monitor.getState(), "上线") || TextUtils.equals(monitor.getState(), "正常")) {
                valueView.setText(monitor.getPartName() + "：正常");
            } else {
                valueView.setText(monitor.getPartName() + "：" + monitor.getState());
            }
        }
        // Runs after the branches and overrides their text. With partName and state both null, the
        // branches would produce "null：null"; with both empty they would produce "："; in either
        // case "无" is shown instead.
        if (TextUtils.isEmpty(monitor.getPartName()) && TextUtils.isEmpty(monitor.getState())) {
            valueView.setText("无");
        }
        // The background follows the raw state regardless of the name. Unlisted states, including
        // null, fall back to blue, the same as the normal states.
        if (TextUtils.equals(monitor.getState(), "关")
                || TextUtils.equals(monitor.getState(), "上线")
                || TextUtils.equals(monitor.getState(), "正常")) {
            layout.setBackgroundResource(R.drawable.bg_blue);
        } else if (TextUtils.equals(monitor.getState(), "开")
                || TextUtils.equals(monitor.getState(), "报警")
                || TextUtils.equals(monitor.getState(), "浸没")) {
            layout.setBackgroundResource(R.drawable.bg_red);
        } else if (TextUtils.equals(monitor.getState(), "预警")) {
            layout.setBackgroundResource(R.drawable.bg_orange);
        } else if (TextUtils.equals(monitor.getState(), "故障")) {
            layout.setBackgroundResource(R.drawable.bg_yellow);
        } else if (TextUtils.equals(monitor.getState(), "离线")) {
            layout.setBackgroundResource(R.drawable.bg_yellow);
        } else {
            layout.setBackgroundResource(R.drawable.bg_blue);
        }
        // The signal row depends only on pointTypeCode, and every branch sets both views'
        // visibility, so a reused page never keeps the previous point's row. For these two codes a
        // non-blank intensity is shown with the unit appended when present: "80" with unit "%"
        // gives "80%".
        if ("11208".equals(monitor.getPointTypeCode()) || "11214".equals(monitor.getPointTypeCode())) {
            if (StringUtils.isNotBlank(monitor.getSignalIntensity())) {
                normalView.setVisibility(View.VISIBLE);
                signalView.setVisibility(View.VISIBLE);
                if (StringUtils.isNotBlank(monitor.getUnit())) {
                    signalView.setText(monitor.getSignalIntensity() + monitor.getUnit());
                } else {
                    signalView.setText(monitor.getSignalIntensity());
                }
            } else {
                normalView.setVisibility(View.GONE);
                signalView.setVisibility(View.GONE);
            }

        } else if ("20427".equals(monitor.getPointTypeCode())) {
            if (StringUtils.isNotBlank(monitor.getSignalIntensity())) {
                normalView.setVisibility(View.GONE);
                signalView.setVisibility(View.VISIBLE);
                // Exact string comparison, not numeric: "1" and "1.00" read "信号正常", while "1.0" or
                // any other text reads "无信号".
                if ("1".equals(monitor.getSignalIntensity()) || "1.00".equals(monitor.getSignalIntensity())) {
                    signalView.setText("信号正常");
                } else {
                    signalView.setText("无信号");
                }
            } else {
                normalView.setVisibility(View.GONE);
                signalView.setVisibility(View.GONE);
            }
        } else {
            normalView.setVisibility(View.GONE);
            signalView.setVisibility(View.GONE);
        }
    }

}
