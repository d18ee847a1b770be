/*
 * Renders each ImportantPartsVO of a paged list as a single text row that shows its name. A row
 * view is inflated from route_inputs only when none is recycled, and its label is kept in a holder
 * on the view's tag, so reused rows skip findViewById.
 */
package com.calratro.iot.user.activity.index.smartfire.zonghe.adapter;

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
        // If a reused row's item is null, its label keeps the text it showed before.
        ImportantPartsHolder holder;
        if (convertView != null) {
            holder = (ImportantPartsHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.route_inputs, null);
            holder = new ImportantPartsHolder();
            holder.label = (TextView) convertView.findViewById(R.id.online_user_list_item_textview);
            convertView.setTag(holder);
        }
        ImportantPartsVO item = getItem(position);
        if (item != null) {
            holder.label.setText(item.getName());
        }
        return convertView;
    }

    /**
     * Caches the looked-up label so each rebind is a single setText.
     */
    class ImportantPartsHolder {
        TextView label;
    }

}
