/*
 * Lists ConfigOptionVO items as rows with a name, an editable value and a check mark. Each bind
 * tags the EditText with the row position, replaces its focus listener and ConfigTextWatcher, and
 * sets the check mark from the item's edited flag and remark. Typed text then goes through the
 * watcher back into the item at the tagged position, and the next bind reflects it. The holder
 * remembers its watcher so that a recycled row never keeps two watchers.
 */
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
import com.calratro.iot.user.adapter.base.PagingListAdapter;
import com.calratro.iot.user.vo.ConfigOptionVO;

public class RemoteConfigAdapter extends PagingListAdapter<ConfigOptionVO> {

    public RemoteConfigAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertview, ViewGroup viewGroup) {
        ItemViewHolder holder;
        if (convertview != null) {
            holder = (ItemViewHolder) convertview.getTag();
        } else {
            // Inflating with a null parent means the layout's root layout params are not applied.
            convertview = LayoutInflater.from(getContext()).inflate(R.layout.recycle_item_remote_config, null);
            holder = new ItemViewHolder();
            holder.checkView = convertview.findViewById(R.id.iv_check);
            holder.nameView = convertview.findViewById(R.id.tv_dz_name);
            holder.valueEdit = convertview.findViewById(R.id.etValue);
            // The position is tagged at inflation and again on every bind below.
            holder.valueEdit.setTag(position);
            convertview.setTag(holder);
        }
        holder.valueEdit.setTag(position);
        ConfigOptionVO vo = getItem(position);
        holder.nameView.setText(vo.getName());
        // Clearing focus on bind stops a recycled field from keeping focus while it shows a
        // different item.
        holder.valueEdit.clearFocus();
        // The check mark shows only for an item that is both edited and has a non-blank remark; an
        // edited item whose remark is "" stays unmarked.
        if (vo.isEdited() && StringUtils.isNotBlank(vo.getRemark())) {
            holder.checkView.setVisibility(View.VISIBLE);
        } else {
            holder.checkView.setVisibility(View.INVISIBLE);
        }
        // Replaces the watcher from the previous bind, so a recycled EditText runs only one.
        holder.valueEdit.setOnFocusChangeListener(new ConfigFocusListener(this));
        if (holder.textWatcher != null) {
            holder.valueEdit.removeTextChangedListener(holder.textWatcher);
        }
        // The new watcher holds this holder and reads the position from the tag when the text
        // changes, not when the watcher is created.
        holder.textWatcher = new ConfigTextWatcher(this, holder);
        holder.valueEdit.addTextChangedListener(holder.textWatcher);
        return convertview;
    }

    /**
     * textWatcher remembers the attached watcher so the next bind can remove it.
     */
    class ItemViewHolder {
        ImageView checkView;
        TextView nameView;
        EditText valueEdit;
        ConfigTextWatcher textWatcher;
    }
}
