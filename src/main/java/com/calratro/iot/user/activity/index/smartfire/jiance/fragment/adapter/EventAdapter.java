/*
 * Binds event rows for a paged list: each item is cast to EcentVO, and its type name, content and
 * formatted creation time are written into the recycler_item_event layout.
 */
package com.calratro.iot.user.activity.index.smartfire.jiance.fragment.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.adapter.BasePageQuickAdapter;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.vo.EcentVO;

import java.util.Date;

public class EventAdapter extends BasePageQuickAdapter {

    private Context context;


    public EventAdapter(int position, Context context) {
        super(R.layout.recycler_item_event);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // The adapter's data must hold only EcentVO objects, since this cast throws
        // ClassCastException for any other type.
        fillEventItem(baseViewHolder, (EcentVO) o);
    }

    protected void fillEventItem(BaseViewHolder recyclerViewHolder, EcentVO item) {
        recyclerViewHolder.setText(R.id.tvState, item.getTypeName());
        recyclerViewHolder.setText(R.id.tvContent, item.getContent());
        Long ctime = item.getCtime();
        // The time is written only for a positive millisecond timestamp; for example, a ctime of 0
        // or null leaves tvTime untouched, and a formatting exception is printed without stopping
        // the rest of the row.
        if (ctime != null && ctime > 0) {
            try {
                recyclerViewHolder.setText(R.id.tvTime, DateUtils.dateTimeFormat.format(new Date(ctime)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
