/*
 * Shows each important-part record of the paged list as a row holding only its name. A recycled
 * row is reused through the holder kept in its view tag; a new row is inflated, and its single
 * text view is looked up once and stored in that tag.
 */
package com.calratro.iot.user.activity.index.smartfire.runningenvironment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.base.PagingListAdapter;
import com.calratro.iot.user.vo.ImportantPartsVO;

public class ImportantPartsAdapter extends PagingListAdapter<ImportantPartsVO> {
    public ImportantPartsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImportantPartsViewHolder viewHolder;
        if(convertView != null){
            viewHolder = (ImportantPartsViewHolder)convertView.getTag();
        }else{
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_importantparts,null);
            viewHolder = new ImportantPartsViewHolder();
            viewHolder.nameView = (TextView)convertView.findViewById(R.id.tvName);
            convertView.setTag(viewHolder);
        }

        ImportantPartsVO vo = getItem(position);
        viewHolder.nameView.setText(vo.getName());

        return convertView;
    }

    /**
     * Holds the name view so recycled rows skip the lookup.
     */
    class ImportantPartsViewHolder{
        TextView nameView;
    }
}
