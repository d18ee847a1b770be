/*
 * Shows notification records as rows of device name plus a state icon, recycling rows through a
 * holder kept in the view tag.
 */
package com.calratro.iot.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.base.PagingListAdapter;
import com.calratro.iot.user.vo.NotifiesVO;

public class NotifyStateAdapter extends PagingListAdapter<NotifiesVO> {

    public NotifyStateAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        NotifyStateViewHolder vh;
        if (convertView != null) {
            vh = (NotifyStateViewHolder) convertView.getTag();
        } else {
            // Inflated with no parent, so the root element's layout attributes are ignored.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_title_ricon, null);
            vh = new NotifyStateViewHolder();

            vh.title = (TextView) convertView.findViewById(R.id.tvTitle);
            vh.icon = (ImageView) convertView.findViewById(R.id.ivIcon);
            convertView.setTag(vh);
        }
        NotifiesVO vo = getItem(position);
        vh.title.setText(vo.getDeviceName());
        // States "5", "6" and "4" each map to their own drawable. Any other value, null included,
        // sets resource 0, which clears the image so a recycled row does not keep the previous
        // icon.
        if ("5".equals(vo.getState())) {
            vh.icon.setImageResource(R.drawable.ic_fire_state_lixian);
        } else if ("6".equals(vo.getState())) {
            vh.icon.setImageResource(R.drawable.ic_fire_state_zaixian);
        } else if ("4".equals(vo.getState())) {
            vh.icon.setImageResource(R.drawable.ic_fire_state_pingbi);
        } else {
            vh.icon.setImageResource(0);
        }
        return convertView;
    }

    class NotifyStateViewHolder {

        TextView title;

        ImageView icon;

    }
}
