/*
 * Shows dictionary entries as single-line rows holding only the entry name. getView inflates
 * listitem_single_title only when no view is being recycled. It caches the name TextView in a
 * ViewHolder set as the view tag, and on reuse reads the holder back instead of looking the view
 * up again.
 */
package com.calratro.iot.user.activity.index.smartfire.rectification.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.base.PagingListAdapter;
import com.calratro.iot.user.vo.DictionaryDataVO;

/**
 * @ClassName SingleTitleAdapter
 * 功能描述 字典适配器
 */
public class SingleTitleAdapter extends PagingListAdapter<DictionaryDataVO> {
    public SingleTitleAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            // Inflated with a null root, so no parent supplies layout params for the row's root
            // view.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_single_title, null);
            holder = new ViewHolder();
            holder.nameText = convertView.findViewById(R.id.tvName);
            convertView.setTag(holder);
        }
        DictionaryDataVO dataVO = getItem(position);
        // The item at position is assumed non-null; its name is written over any text left from a
        // recycled row.
        holder.nameText.setText(dataVO.getName());
        return convertView;
    }

    class ViewHolder {
        TextView nameText;
    }
}
