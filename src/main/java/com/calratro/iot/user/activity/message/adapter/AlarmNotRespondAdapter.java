/*
 * Binds alarm notification rows into a list view, reusing each recycled row's ViewHolder stored as
 * its tag. getView fills device, point, type, content and a capped count from a NotifiesVO. It
 * shows a check icon when the row's position, as a string, is in selectedPositions. Callers
 * replace that list through setSelectedPositions, which redraws every row.
 */
package com.calratro.iot.user.activity.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.third.adapter.BaseListAdapter;
import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.vo.NotifiesVO;

import java.util.ArrayList;
import java.util.List;

public class AlarmNotRespondAdapter extends BaseListAdapter<NotifiesVO> {

  /**
   * Holds selected rows as decimal position strings, e.g. "3" for position 3, matched by string
   * equality in getView.
   */
  private List<String> selectedPositions = new ArrayList<>();

  public AlarmNotRespondAdapter(Context context) {
    super(context);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;

    //判断是否使用缓存
    if (convertView != null) {
      // The tag is set when the row is first inflated, so a recycled view always carries its
      // holder.
      holder = (ViewHolder)convertView.getTag();
    } else {
      //不使用缓存：实例化视图
      convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_alarm_not_respond,
          null);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    }
    NotifiesVO item = this.getItem(position);
    // A null item returns the view without rebinding any field.
    if (item == null) {
      return convertView;
    }
    holder.deviceNameView.setText(item.getDeviceName());

    // Blank point and type names set their views to GONE, so the row collapses instead of keeping
    // an empty slot.
    if (StringUtils.isNotBlank(item.getPointName())) {
      holder.pointNameView.setVisibility(View.VISIBLE);
      holder.pointNameView.setText(item.getPointName());
    } else {
      holder.pointNameView.setVisibility(View.GONE);
    }
    if (StringUtils.isNotBlank(item.getTypeName())) {
      holder.typeNameView.setVisibility(View.VISIBLE);
      holder.typeNameView.setText(item.getTypeName());
    } else {
      holder.typeNameView.setVisibility(View.GONE);
    }
    holder.contentView.setText(StringUtils.isBlank(item.getContent()) ? "设备发生报警，请及时查看"
        : item.getContent());
    int count = item.getCount();
    // Counts above 99 show as "99+", so 100 gives "99+" while 99 still shows "99".
    if (count > 99) {
      holder.countView.setText("99+");
    } else {
      holder.countView.setText(count + "");
    }
    //选中标记
    if (selectedPositions.contains(position + "")) {
      holder.checkIconView.setVisibility(View.VISIBLE);
    } else {
      holder.checkIconView.setVisibility(View.GONE);
    }
    //状态转变显示
    if (item.getTransitionState() != null && item.getTransitionState()
        .equals("1")) {
      holder.transitionStateLayout.setVisibility(View.VISIBLE);
    } else {
      holder.transitionStateLayout.setVisibility(View.GONE);
    }
    return convertView;
  }

  /**
   * Looks up each child view once per inflated row, so rebinding a recycled row skips the
   * findViewById calls.
   */
  class ViewHolder {

    public View itemView;
    public TextView deviceNameView, pointNameView, typeNameView, contentView, countView;
    public ImageView checkIconView;
    private LinearLayout transitionStateLayout;

    public ViewHolder(View itemView) {
      this.itemView = itemView;
      deviceNameView = (TextView)itemView.findViewById(R.id.tvDeviceName);
      pointNameView = (TextView)itemView.findViewById(R.id.tvAlarmMeasurePoint);
      typeNameView = (TextView)itemView.findViewById(R.id.tvAlarmType);
      contentView = (TextView)itemView.findViewById(R.id.tvContent);
      countView = (TextView)itemView.findViewById(R.id.tvAlarmNum);
      checkIconView = (ImageView)itemView.findViewById(R.id.ivCheck);
      transitionStateLayout = (LinearLayout) itemView.findViewById(R.id.llTransitionState);
    }
  }

  /**
   * Returns the same list the adapter reads. Changes made through it appear only at the next
   * redraw, because this getter triggers no refresh.
   */
  public List<String> getSelectedPositions() {
    return selectedPositions;
  }

  /**
   * Swaps in the new selection and calls notifyDataSetChanged so every visible row re-checks its
   * icon.
   */
  public void setSelectedPositions(List<String> selectedPositions) {
    this.selectedPositions = selectedPositions;
    notifyDataSetChanged();
  }
}
