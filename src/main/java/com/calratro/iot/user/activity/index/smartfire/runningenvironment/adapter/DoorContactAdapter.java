/*
 * Binds each door contact record of the paged list into a row showing its part name and switch
 * state. getView reuses a recycled row by reading the holder kept in its tag; otherwise it
 * inflates the row layout, looks up both text views once and stores them in the tag, so later
 * reuse skips the lookups.
 */
package com.calratro.iot.user.activity.index.smartfire.runningenvironment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.base.PagingListAdapter;
import com.calratro.iot.user.vo.DoorContactVO;

public class DoorContactAdapter extends PagingListAdapter<DoorContactVO> {
    public DoorContactAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DoorContactViewHolder viewHolder;
        if(convertView != null){
            viewHolder = (DoorContactViewHolder)convertView.getTag();
        }else{
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_doorcontact,null);
            viewHolder = new DoorContactViewHolder();
            viewHolder.nameView = (TextView)convertView.findViewById(R.id.tvName);
            viewHolder.stateView = (TextView)convertView.findViewById(R.id.tvState);
            convertView.setTag(viewHolder);
        }

        DoorContactVO vo = getItem(position);
        viewHolder.nameView.setText(vo.getPartName());
        viewHolder.stateView.setText(vo.getSwitchX());

        return convertView;
    }

    /**
     * Caches the two text views of one row so a recycled row needs no findViewById calls.
     */
    class DoorContactViewHolder{
        TextView nameView;
        TextView stateView;
    }
}
