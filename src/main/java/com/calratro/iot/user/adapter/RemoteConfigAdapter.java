package com.calratro.iot.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.base.BaseListAdapter2;
import com.calratro.iot.user.vo.ConfigOptionVO;

public class RemoteConfigAdapter extends BaseListAdapter2<ConfigOptionVO> {

    public RemoteConfigAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertview, ViewGroup viewGroup) {
        ItemViewHolder holder;
        if (convertview != null) {
            holder = (ItemViewHolder) convertview.getTag();
        } else {
            // Inflated without a parent, so the root layout params in the item layout are not
            // applied.
            convertview = LayoutInflater.from(getContext()).inflate(R.layout.recycle_item_remote_config, null);
            holder = new ItemViewHolder();
            holder.checkView = convertview.findViewById(R.id.iv_check);
            holder.nameView = convertview.findViewById(R.id.tv_dz_name);
            holder.valueEdit = convertview.findViewById(R.id.etValue);
            // The position is tagged only at inflation; recycled rows keep the first position, so
            // text edits may land on another item.
            holder.valueEdit.setTag(position);
            convertview.setTag(holder);
        }
        ConfigOptionVO vo = getItem(position);
        holder.nameView.setText(vo.getName());
        holder.valueEdit.clearFocus();
        if (vo.isEdited() && StringUtils.isNotBlank(vo.getRemark())) {
            holder.checkView.setVisibility(View.VISIBLE);
        } else {
            holder.checkView.setVisibility(View.INVISIBLE);
        }
        // Adds a new watcher on every bind without removing old ones, so a recycled EditText runs
        // all watchers it has ever had.
        holder.valueEdit.setOnFocusChangeListener(new ConfigFocusListener(this));
        holder.valueEdit.addTextChangedListener(new ConfigTextWatcher(this, holder));
        return convertview;
    }

    class ItemViewHolder {
        ImageView checkView;
        TextView nameView;
        EditText valueEdit;
    }
}
