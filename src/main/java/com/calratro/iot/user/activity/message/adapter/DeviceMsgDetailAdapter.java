/*
 * Shows message-center detail rows of two kinds: group headers backed by NotifiesGroupVO and child
 * rows backed by NotifiesVO, each bound to its own layout by view type. Group rows show a
 * select-all count and action buttons, and hide the repair button for some status and msgType
 * pairs. Child rows show a shortened timestamp, an optional measured value on a background whose
 * colour depends on msgType and the value, and a picture button. The adapter also keeps a page
 * counter and page size for callers that load data in pages. The counter starts at getStartPage,
 * advances with nextPage and returns to the start with resetPage.
 */
package com.calratro.iot.user.activity.message.adapter;

import android.graphics.drawable.Drawable;

import com.android.third.util.StringUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.callback.PicThumbClickListener;
import com.calratro.iot.user.util.ColorUtil;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.util.DensityUtils;
import com.calratro.iot.user.util.DrawableUtils;
import com.calratro.iot.user.vo.NotifiesGroupVO;
import com.calratro.iot.user.vo.NotifiesVO;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Date;

/**
 * 信息中心设备信息详情 Adapter
 */
public class DeviceMsgDetailAdapter extends BaseMultiItemQuickAdapter {

  /**
   * View-type keys passed to addItemType. Each entity's item type must equal one of these for
   * convertEntity to bind it.
   */
  public static final int TYPE_GROUP = 0;
  public static final int TYPE_CHILD = 1;
  /** 分页页码，从1开始*/
  private int pageIndex = getStartPage();
  /** 每页大小*/
  private int pageSize = 50;
  /** 消息类型 */
  private long msgType;
  /** 消息处理状态 */
  private String status;
  /**
   * Formats values with no grouping and up to eleven fraction digits, dropping trailing zeros;
   * e.g. 12.50 gives "12.5" and 3.0 gives "3".
   */
  private final DecimalFormat valueFormat = new DecimalFormat("###################.###########");

  /**
   * msgType and status are fixed for the adapter's life and are read on every bind, by
   * updateVisibility and createValueBackground.
   */
  public DeviceMsgDetailAdapter(long msgType, String status) {
    // Passes no initial list. The two addItemType calls that follow map each view type to its row
    // layout.
    super(null);
    this.msgType = msgType;
    this.status = status;
    this.addItemType(TYPE_GROUP, R.layout.listitem_msg_device_group);
    this.addItemType(TYPE_CHILD, R.layout.listitem_msg_device_child);
  }

  /**
   * Groups and their child rows are all in the data as they come, so every row shows already;
   * this only redraws them.
   */
  public void expandAll() {
    notifyDataSetChanged();
  }

  @Override
  protected void convert(BaseViewHolder helper, Object entity) {
    // Every entity is cast to MultiItemEntity, so the data must hold only objects of that type.
    convertEntity(helper, (MultiItemEntity) entity);
  }

  protected void convertEntity(BaseViewHolder helper, MultiItemEntity entity) {
    // Branches on the holder's view type. Group rows are then cast to NotifiesGroupVO and child
    // rows to NotifiesVO, so the data must pair those classes with those types.
    switch (helper.getItemViewType()) {
      case TYPE_GROUP:
        NotifiesGroupVO groupVO = (NotifiesGroupVO)entity;
        helper.setText(R.id.tvAll, "全选（" + groupVO.getSize() + "）");
        // Registers the header buttons with the base adapter's child click handling, so the
        // screen's item-child listener gets these ids.
        helper.addOnClickListener(R.id.tvAll).addOnClickListener(R.id.tvCanel)
            .addOnClickListener(R.id.tvFalse).addOnClickListener(R.id.tvHasSolve)
            .addOnClickListener(R.id.tvRepairs).addOnClickListener(R.id.tvViolationCanel)
            .addOnClickListener(R.id.tvViolationGot);
        updateVisibility(helper, R.id.tvRepairs);
        break;
      case TYPE_CHILD:
        NotifiesVO item = (NotifiesVO)entity;
        String time = formatTime(item);
        // setGone with true shows the view and with false hides it. A null time, from a null row
        // or a formatting failure, hides the time.
        if (StringUtils.isNotBlank(time)) {
          helper.setText(R.id.tvTime, time);
          helper.setGone(R.id.tvTime, true);
        } else {
          helper.setGone(R.id.tvTime, false);
        }
        // With no value, the value block is hidden and the content text stands in the point-name
        // slot. The false-report button then gets a flat colour instead of the drawable used when
        // a value is present.
        if (item.getValue()==null) {
          helper.setGone(R.id.rlValue, false);
          helper.setText(R.id.tvPointName, item.getContent());
          helper.setBackgroundColor(R.id.btnFalseReport, ColorUtil.parseColor("#e29b4a"));
        }else{
          helper.setBackgroundRes(R.id.btnFalseReport, R.drawable.bg_rc_radius_msg_sw_btn_false);
          helper.setGone(R.id.rlValue, true);
          helper.setText(R.id.tvValue, item.getValue() == null ? "0" : valueFormat.format(item.getValue()));
          helper.setText(R.id.tvUnit, item.getUnit() == null ? "" : item.getUnit());
          // A blank point name falls back to the device name, so the label slot is never left for
          // a missing point.
          if (StringUtils.isNotBlank(item.getPointName())) {
            helper.setText(R.id.tvPointName, item.getPointName());
          } else {
            helper.setText(R.id.tvPointName, item.getDeviceName());
          }
          Drawable drawable;
          // createValueBackground returns a drawable on every path, so the value block's
          // background is always replaced.
          if((drawable = createValueBackground(item.getValue().doubleValue())) != null) {
            helper.getView(R.id.rlValue).setBackground(drawable);
          }
        }
        if (StringUtils.isNotBlank(item.getImgPath())) {
          helper.setGone(R.id.ivPic, true);
        } else {
          helper.setGone(R.id.ivPic, false);
        }
        helper.addOnClickListener(R.id.btnFalseReport).addOnClickListener(R.id.btnResolved)
            .addOnClickListener(R.id.btnRepair).addOnClickListener(R.id.btViolationGot);
        // A new listener with this row's image path is set on each bind, so a recycled row never
        // opens the previous row's picture.
        helper.getView(R.id.ivPic).setOnClickListener(
            new PicThumbClickListener(mContext, item.getImgPath()));
        break;
      default:
        break;
    }
  }

  /**
   * Hides the given view only when status is "1" or "2" and msgType is 206 or 223. Every other
   * pairing shows it; e.g. status "1" with msgType 201 keeps tvRepairs visible.
   */
  private void updateVisibility(BaseViewHolder helper, int viewId) {
    if("1".equals(status) || "2".equals(status)) {
      if(msgType==206L || msgType==223L) {
        helper.setGone(viewId, false);
        return;
      }
    }
    helper.setGone(viewId, true);
  }

  private Drawable createValueBackground(double value) {
    // Each corner takes an x and a y radius, so the array rounds only the two bottom corners by
    // 4dp.
    int roundedRadius = DensityUtils.dpToPx(mContext, 4.0F);
    //左上、右上、右下、左下
    float[] roundedRadii = new float[]{0, 0, roundedRadius, roundedRadius, roundedRadius, roundedRadius, 0, 0};
    // Default gradient pair, used unchanged for msgType values that have no case of their own.
    int[] gradientColorArray = new int[] { ColorUtil.parseColor("#F78A8A"), ColorUtil.parseColor("#D43131") };
    // msgType 0 always gets a flat #F78A8A fill, whatever the value.
    if (msgType == 0) {
      return DrawableUtils.createRoundedSolidDrawable(roundedRadii, ColorUtil.parseColor("#F78A8A"));
    }
    switch (msgType + "") {
      case "201":
        double vMinValue = 500;    //规定最小值
        double vMaxValue = 1800;    //规定最大值
        if (value < vMinValue) {
          return DrawableUtils.createRoundedSolidDrawable(roundedRadii, ColorUtil.parseColor("#F78A8A"));
        } else if (value > vMinValue && value < vMaxValue) {    //区间内按比例渐变
          // The position inside the range, rounded half-up to two places, sets the blend ratio.
          // E.g. 1150 gives (1150 - 500) / 1300 = 0.50, so each gradient end is blended with ratio
          // 0.5.
          double percent = BigDecimal.valueOf((value - vMinValue) / (vMaxValue - vMinValue)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
          gradientColorArray[0] = ColorUtil.blendColors(ColorUtil.parseColor("#E7F78A"), ColorUtil.parseColor("#F78A8A"), (float) (percent));
          gradientColorArray[1] = ColorUtil.blendColors(ColorUtil.parseColor("#D4A331"), ColorUtil.parseColor("#D43131"), (float) (percent));
          return DrawableUtils.createGradientDrawable(roundedRadii, gradientColorArray);
        } else {
          return DrawableUtils.createRoundedSolidDrawable(roundedRadii, ColorUtil.parseColor("#D43131"));
        }
      case "202":
        vMinValue = 70;    //规定最小值
        vMaxValue = 140;    //规定最大值
        if (value < vMinValue) {
          return DrawableUtils.createRoundedSolidDrawable(roundedRadii, ColorUtil.parseColor("#F78A8A"));
        } else if (value > vMinValue && value < vMaxValue) {
          double percent = BigDecimal.valueOf((value - vMinValue) / (vMaxValue - vMinValue)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
          gradientColorArray[0] = ColorUtil.blendColors(ColorUtil.parseColor("#E7F78A"), ColorUtil.parseColor("#F78A8A"), (float) (percent));
          gradientColorArray[1] = ColorUtil.blendColors(ColorUtil.parseColor("#D4A331"), ColorUtil.parseColor("#D43131"), (float) (percent));
          return DrawableUtils.createGradientDrawable(roundedRadii, gradientColorArray);
        } else {
          return DrawableUtils.createRoundedSolidDrawable(roundedRadii, ColorUtil.parseColor("#D43131"));
        }
      case "605":
        vMinValue = 253;    //规定最小值
        vMaxValue = 380;    //规定最大值
        if (value < vMinValue) {
          return DrawableUtils.createRoundedSolidDrawable(roundedRadii, ColorUtil.parseColor("#F78A8A"));
        } else if (value > vMinValue && value < vMaxValue) {
          double percent = BigDecimal.valueOf((value - vMinValue) / (vMaxValue - vMinValue)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
          gradientColorArray[0] = ColorUtil.blendColors(ColorUtil.parseColor("#E7F78A"), ColorUtil.parseColor("#F78A8A"), (float) (percent));
          gradientColorArray[1] = ColorUtil.blendColors(ColorUtil.parseColor("#D4A331"), ColorUtil.parseColor("#D43131"), (float) (percent));
          return DrawableUtils.createGradientDrawable(roundedRadii, gradientColorArray);
        } else {
          return DrawableUtils.createRoundedSolidDrawable(roundedRadii, ColorUtil.parseColor("#D43131"));
        }
      // Inverse scale: values above the maximum get #F78A8A and values between 0 and the maximum
      // blend with 1 - percent. E.g. 46.75 / 187 = 0.25 gives ratio 0.75; the remaining values get
      // #D43131.
      case "606": {
        double iMaxValue = 187;  //规定最大值
        if (value > iMaxValue) {
          return DrawableUtils.createRoundedSolidDrawable(roundedRadii, ColorUtil.parseColor("#F78A8A"));
        } else if (value > 0 && value < iMaxValue) {
          //大于0，小于最大值，反向渐变
          double percent = new BigDecimal(value / iMaxValue).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
          gradientColorArray[0] = ColorUtil.blendColors(ColorUtil.parseColor("#E7F78A"), ColorUtil.parseColor("#F78A8A"), (float) (1 - percent));
          gradientColorArray[1] = ColorUtil.blendColors(ColorUtil.parseColor("#D4A331"), ColorUtil.parseColor("#D43131"), (float) (1 - percent));
          return DrawableUtils.createGradientDrawable(roundedRadii, gradientColorArray);
        } else {
          return DrawableUtils.createRoundedSolidDrawable(roundedRadii, ColorUtil.parseColor("#D43131"));
        }
      }
      case "607":
        vMinValue = 50;    //规定最小值
        vMaxValue = 140;    //规定最大值
        if (value < vMinValue) {
          return DrawableUtils.createRoundedSolidDrawable(roundedRadii, ColorUtil.parseColor("#F78A8A"));
        } else if (value > vMinValue && value < vMaxValue) {
          double percent = BigDecimal.valueOf((value - vMinValue) / (vMaxValue - vMinValue)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
          gradientColorArray[0] = ColorUtil.blendColors(ColorUtil.parseColor("#E7F78A"), ColorUtil.parseColor("#F78A8A"), (float) (percent));
          gradientColorArray[1] = ColorUtil.blendColors(ColorUtil.parseColor("#D4A331"), ColorUtil.parseColor("#D43131"), (float) (percent));
          return DrawableUtils.createGradientDrawable(roundedRadii, gradientColorArray);
        } else {
          return DrawableUtils.createRoundedSolidDrawable(roundedRadii, ColorUtil.parseColor("#D43131"));
        }
      case "610":
        vMinValue = 1500;    //规定最小值
        vMaxValue = 1800;    //规定最大值
        if (value < vMinValue) {
          return DrawableUtils.createRoundedSolidDrawable(roundedRadii, ColorUtil.parseColor("#F78A8A"));
        } else if (value > vMinValue && value < vMaxValue) {
          // E.g. a value of 1650 gives (1650 - 1500) / 300 = 0.50 as the blend ratio.
          double percent = BigDecimal.valueOf((value - vMinValue) / (vMaxValue - vMinValue)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
          gradientColorArray[0] = ColorUtil.blendColors(ColorUtil.parseColor("#E7F78A"), ColorUtil.parseColor("#F78A8A"), (float) (percent));
          gradientColorArray[1] = ColorUtil.blendColors(ColorUtil.parseColor("#D4A331"), ColorUtil.parseColor("#D43131"), (float) (percent));
          return DrawableUtils.createGradientDrawable(roundedRadii, gradientColorArray);
        } else {
          return DrawableUtils.createRoundedSolidDrawable(roundedRadii, ColorUtil.parseColor("#D43131"));
        }
      case "615": {
        // Same inverse scheme as 606, with a maximum of 2.6; e.g. 0.65 gives percent 0.25 and a
        // blend ratio of 0.75.
        double iMaxValue = 2.6;  //规定最大值
        if (value > iMaxValue) {
          return DrawableUtils.createRoundedSolidDrawable(roundedRadii, ColorUtil.parseColor("#F78A8A"));
        } else if (value > 0 && value < iMaxValue) {
          //大于0，小于最大值，反向渐变
          double percent = new BigDecimal(value / iMaxValue).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
          gradientColorArray[0] = ColorUtil.blendColors(ColorUtil.parseColor("#E7F78A"), ColorUtil.parseColor("#F78A8A"), (float) (1 - percent));
          gradientColorArray[1] = ColorUtil.blendColors(ColorUtil.parseColor("#D4A331"), ColorUtil.parseColor("#D43131"), (float) (1 - percent));
          return DrawableUtils.createGradientDrawable(roundedRadii, gradientColorArray);
        } else {
          return DrawableUtils.createRoundedSolidDrawable(roundedRadii, ColorUtil.parseColor("#D43131"));
        }
      }
      default:
        break;
    }
    // Reached only for msgType values with no case, giving the gradient between #F78A8A and
    // #D43131.
    return DrawableUtils.createGradientDrawable(roundedRadii, gradientColorArray);
  }

  /**
   * 格式化时间
   * @param vo  消息详情VO
   * @return 格式化后的时间
   */
  private String formatTime(NotifiesVO vo){
    if(vo==null){
      return null;
    }
    String resutl = null;
    try {
      // Today's and yesterday's month-day strings are matched against the formatted ctime. Today's
      // date is removed so only the time part remains, and yesterday's is replaced by the word for
      // yesterday.
      String yesterday = DateUtils.monthDayFormat.format(DateUtils.getMillisDaysAgo(1));
      String today = DateUtils.monthDayFormat.format(new Date());
      String timeStr = DateUtils.monthDayTimeFormat.format(vo.getCtime());
      if(timeStr.contains(today)){
        timeStr = timeStr.replace(today, "");
        resutl = timeStr;
      }else if(timeStr.contains(yesterday)){
        timeStr = timeStr.replace(yesterday, "昨天");
        resutl = timeStr;
      }else{
        resutl = timeStr;
      }
    }catch (Exception e){
      e.printStackTrace();
    }
    return resutl;
  }

  public int getPage() {
    return pageIndex;
  }

  /**
   * 获取下一页的页码
   *
   * @return 下一页页码
   */
  public int nextPage() {
    // Increments before returning, so the first call after a reset returns 2.
    pageIndex++;
    return pageIndex;
  }

  /**
   * 重置页码
   */
  public void resetPage() {
    pageIndex = getStartPage();
  }

  /**
   * 获取每页大小
   * @return 每页大小
   */
  public int getPageSize() {
    return pageSize;
  }

  /**
   * 获取分页偏移
   * @return 分页偏移
   */
  public int getOffset(){
    // Multiplies the current page by the page size; e.g. page 2 with size 50 gives 100.
    return pageSize*pageIndex;
  }

  /**
   * 设置每页大小
   *
   * @param pageSize 页大小
   */
  public void setPageSize(int pageSize) {
    this.pageSize = pageSize;
  }

  /**
   * 获取起始页码值
   *
   * @return 起始页码
   */
  public int getStartPage() {
    // Page counting starts at 1, both for the field's initial value and for resetPage.
    return 1;
  }

}
