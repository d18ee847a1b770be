/*
 * Shows each notification's device name with a check mark that follows the item's checked flag.
 * Rows are recycled through an UnsubscribeViewHolder stored as the view tag, so views are looked
 * up only when a row is first inflated.
 */
package com.calratro.iot.user.activity.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.base.PagingListAdapter;
import com.calratro.iot.user.vo.NotifiesVO;

/**
 * 消息类型：取消订阅
 *
 */
public class UnsubscribeAdapter extends PagingListAdapter<NotifiesVO> {

    public UnsubscribeAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int truePos, View viewObj, ViewGroup parentViewGroup) {
        final int pos = truePos;
        UnsubscribeViewHolder viewHolder;
        // A recycled row reuses its tagged holder; only a new row inflates the layout and looks up
        // its views.
        if (viewObj != null) {
            viewHolder = (UnsubscribeViewHolder) viewObj.getTag();
        } else {
            viewObj = LayoutInflater.from(getContext()).inflate(R.layout.listitem_my_unsubscribe, null);
            viewHolder = new UnsubscribeViewHolder(viewObj);
            viewObj.setTag(viewHolder);
        }
        NotifiesVO notify = this.getItem(pos);
        if (notify == null) {
            return viewObj;
        }
        viewHolder.titleText.setText(notify.getDeviceName());
        // Set on every bind so a recycled row never keeps an old mark: checked items get the
        // checked drawable, and the 0 resource clears the image for the rest.
        viewHolder.checkImage.setImageResource(notify.isChecked() ? R.drawable.dropdownmenu_drop_down_checked : 0);
        return viewObj;
    }

    class UnsubscribeViewHolder {
        public View itemView;
        public TextView titleText;
        public ImageView checkImage;

        public UnsubscribeViewHolder(View itemView) {
            this.itemView = itemView;
            this.titleText = (TextView) itemView.findViewById(R.id.tvTitle);
            this.checkImage = (ImageView) itemView.findViewById(R.id.imageView);
        }
    }
}
