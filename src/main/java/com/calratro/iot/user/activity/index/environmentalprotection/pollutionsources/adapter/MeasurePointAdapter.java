/*
 * Renders measure points as list rows whose layout depends on the point type code, and turns taps
 * on control icons into action codes for a listener set through setListener. getView first binds
 * the common fields and resets value visibility. It then picks one of six branches: three control
 * types that collapse the row into a single action icon, a switch type shown as off/on text, a
 * type whose dash-marked values gain a unit, and a default. Every tap goes through
 * PointClickListener, which reads the listener at click time.
 */
package com.calratro.iot.user.activity.index.environmentalprotection.pollutionsources.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.base.PagingListAdapter;
import com.calratro.iot.user.vo.MeasurePointVO;

public class MeasurePointAdapter extends PagingListAdapter<MeasurePointVO> {

    public MeasurePointAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating against the parent without attaching gives the row the list's layout
            // parameters.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_realtimemonitor_child, parent, false);
            holder = new ViewHolder();
            holder.nameView = convertView.findViewById(R.id.tvPointName);
            holder.valueView = convertView.findViewById(R.id.tvPointValue);
            holder.unitView = convertView.findViewById(R.id.tvPointUnit);
            holder.graphLineView = convertView.findViewById(R.id.ivGraphLine);
            holder.pointStateView = convertView.findViewById(R.id.ivPointState);
            holder.switchControlledView = convertView.findViewById(R.id.ivSwitchControlled);
            holder.controlledView = convertView.findViewById(R.id.ivControlled);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MeasurePointVO model = getItem(position);
        holder.nameView.setText(model.getName());
        holder.valueView.setText(model.getPointValue());
        // The graph line is shown only when the display icon is non-null and equals 1. The null
        // test comes first, so a missing value hides the line instead of failing to unbox.
        holder.graphLineView.setVisibility(model.getDisplayIcon() != null && model.getDisplayIcon() == 1 ? View.VISIBLE : View.GONE);
        // Only the state "1" counts as online. Any other value, null included, shows the offline
        // icon.
        if ("1".equals(model.getState())) {
            holder.pointStateView.setImageResource(R.drawable.icon_point_state_online);
        } else {
            holder.pointStateView.setImageResource(R.drawable.icon_point_state_offline);
        }
        // A blank unit keeps the placeholder "A" but is INVISIBLE, so the hidden unit still takes
        // up its space in the row.
        if (StringUtils.isBlank(model.getUnit())) {
            holder.unitView.setText("A");
            holder.unitView.setVisibility(View.INVISIBLE);
        } else {
            holder.unitView.setText(model.getUnit());
            holder.unitView.setVisibility(View.VISIBLE);
        }

        // This reset is needed because a recycled row may have hidden the value in one of the
        // control branches below.
        holder.valueView.setVisibility(View.VISIBLE);

        // 控制开关
        if (model.getDisplayButton() == 1) {
            // A display button of 1 shows the switch icon, whose tap reports action "5". Otherwise
            // the icon is hidden and its old listener is removed, so a recycled row cannot fire
            // it.
            holder.switchControlledView.setVisibility(View.VISIBLE);
            holder.switchControlledView.setOnClickListener(new PointClickListener(model, "5"));
        } else {
            holder.switchControlledView.setVisibility(View.GONE);
            holder.switchControlledView.setOnClickListener(null);
        }
        // Control point types turn the row into a single action icon. The value, unit and state
        // icon are hidden, and a tap reports the code given to PointClickListener, here "3". The
        // next two branches do the same with "4" and "9".
        if ("40003".equals(model.getPointTypeCode())) {//消音 ：3
            holder.controlledView.setVisibility(View.VISIBLE);
            holder.controlledView.setImageResource(R.drawable.icon_xiaoyin);
            holder.pointStateView.setVisibility(View.GONE);
            holder.valueView.setVisibility(View.GONE);
            holder.unitView.setVisibility(View.GONE);
            holder.controlledView.setOnClickListener(new PointClickListener(model, "3"));
        } else if ("40004".equals(model.getPointTypeCode())) {//复位 ：4
            holder.controlledView.setVisibility(View.VISIBLE);
            holder.controlledView.setImageResource(R.drawable.icon_fuwei);
            holder.pointStateView.setVisibility(View.GONE);
            holder.valueView.setVisibility(View.GONE);
            holder.unitView.setVisibility(View.GONE);
            holder.controlledView.setOnClickListener(new PointClickListener(model, "4"));
        } else if ("40005".equals(model.getPointTypeCode())) {//自检 ：9
            holder.controlledView.setVisibility(View.VISIBLE);
            holder.controlledView.setImageResource(R.drawable.icon_zijian);
            holder.pointStateView.setVisibility(View.GONE);
            holder.valueView.setVisibility(View.GONE);
            holder.unitView.setVisibility(View.GONE);
            holder.controlledView.setOnClickListener(new PointClickListener(model, "9"));
        } else if ("20300".equals(model.getPointTypeCode())) {//开关
            holder.controlledView.setVisibility(View.GONE);
            holder.pointStateView.setVisibility(View.VISIBLE);
            // Switch points show text instead of the raw value: "0" becomes 关, and any other
            // non-blank value becomes 开. A blank value hides the field.
            if (StringUtils.isNotBlank(model.getPointValue())) {
                holder.valueView.setVisibility(View.VISIBLE);
                if ("0".equals(model.getPointValue())) {
                    holder.valueView.setText("关");
                } else {
                    holder.valueView.setText("开");
                }
            } else {
                holder.valueView.setVisibility(View.GONE);
            }
        } else if ("10800".equals(model.getPointTypeCode())) {
            holder.controlledView.setVisibility(View.GONE);
            holder.pointStateView.setVisibility(View.VISIBLE);
            holder.valueView.setVisibility(View.VISIBLE);
            if (StringUtils.isNotBlank(model.getPointValue())) {
                if (StringUtils.isBlank(model.getUnit())) {
                    // With no unit, the value text decides the unit. "-12.5" shows as "12.5" with
                    // unit "C", since every dash is removed. "0.0" keeps the invisible
                    // placeholder, and any other value gets an empty, visible unit.
                    if (model.getPointValue().contains("-")) {
                        holder.unitView.setText("C");
                        holder.unitView.setVisibility(View.VISIBLE);
                        holder.valueView.setText(model.getPointValue().replace("-", ""));
                    } else if (model.getPointValue().equals("0.0")) {
                        holder.unitView.setText("A");
                        holder.unitView.setVisibility(View.INVISIBLE);
                        holder.valueView.setText(model.getPointValue());
                    } else {
                        holder.unitView.setText("");
                        holder.unitView.setVisibility(View.VISIBLE);
                        holder.valueView.setText(model.getPointValue());
                    }
                } else {
                    // When a unit is present, the value keeps the text set near the top of
                    // getView.
                    holder.unitView.setText(model.getUnit());
                    holder.unitView.setVisibility(View.VISIBLE);
                }
            } else {
                // A blank value on this type hides the unit, while the value view stays visible
                // showing the blank text.
                holder.unitView.setText("A");
                holder.unitView.setVisibility(View.INVISIBLE);
            }
        } else {
            // The default branch undoes what the control branches hid. The unit visibility repeats
            // the blank test made above.
            holder.controlledView.setVisibility(View.GONE);
            holder.pointStateView.setVisibility(View.VISIBLE);
            holder.valueView.setVisibility(View.VISIBLE);
            if (StringUtils.isBlank(model.getUnit())) {
                holder.unitView.setVisibility(View.INVISIBLE);
            } else {
                holder.unitView.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

    private static class ViewHolder {
        private TextView nameView;
        private TextView valueView;
        private TextView unitView;
        private ImageView graphLineView;
        private ImageView pointStateView;
        private ImageView switchControlledView;
        private ImageView controlledView;
    }

    /**
     * As an inner class, it reads the adapter's current listener on each click. A listener set
     * after binding still receives taps, and when none is set the tap does nothing.
     */
    class PointClickListener implements View.OnClickListener {
        MeasurePointVO point;
        String code;

        public PointClickListener(MeasurePointVO point, String code) {
            this.point = point;
            this.code = code;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onPointAction(v, point, code);
            }
        }
    }

    /**
     * Receives the tapped view, its point and an action code string: "5" for the switch icon, and
     * "3", "4" or "9" for the control types.
     */
    public interface OnPointClickListener {
        void onPointAction(View v, MeasurePointVO point, String action);
    }

    private OnPointClickListener listener;

    public void setListener(OnPointClickListener listener) {
        this.listener = listener;
    }
}
