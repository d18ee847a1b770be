/*
 * Lists dictionary entries as rows with a title and a radio button, and checks the row whose value
 * equals the notice's rectification state code. The notice given to the constructor is kept by
 * reference and read on every getView call. So changing its state code and redrawing the list
 * moves the check. Rows reuse views through a ViewHolder stored as the view tag.
 */
package com.calratro.iot.user.activity.index.smartfire.rectification.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.base.PagingListAdapter;
import com.calratro.iot.user.vo.DictionaryDataVO;
import com.calratro.iot.user.vo.RectificationNoticeVO;

/**
 * @ClassName DictionaryRadioAdapter
 * 功能描述 字典单选适配器
 */
public class DictionaryRadioAdapter extends PagingListAdapter<DictionaryDataVO> {
    
    /**
     * Must be non-null, because getView reads its state code for every row.
     */
    private RectificationNoticeVO rectificationNotice;

    public DictionaryRadioAdapter(Context context,RectificationNoticeVO rectificationNotice) {
        super(context);
        this.rectificationNotice = rectificationNotice;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with the parent and false applies the list's layout params without
            // attaching the row.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_title_radio, parent, false);
            holder = new ViewHolder();
            holder.titleText = convertView.findViewById(R.id.tvTitle);
            holder.checkedRadio = convertView.findViewById(R.id.rbtnChecked);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DictionaryDataVO data = getItem(position);
        holder.titleText.setText(data.getName());
        // Every branch sets the checked state explicitly, so a recycled row never keeps a previous
        // row's tick. With state code "2", only the entry whose value is "2" is checked. A blank
        // code or a blank value leaves that row unchecked.
        if(StringUtils.isNotBlank(rectificationNotice.getRectificationStateCode()) && StringUtils.isNotBlank(data.getValue())){
            if(rectificationNotice.getRectificationStateCode().equals(data.getValue())){
                holder.checkedRadio.setChecked(true);
            } else {
                holder.checkedRadio.setChecked(false);
            }
        } else {
            holder.checkedRadio.setChecked(false);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView titleText;
        RadioButton checkedRadio;
    }
}
