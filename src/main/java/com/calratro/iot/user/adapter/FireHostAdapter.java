package com.calratro.iot.user.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.index.adapter.BasePageQuickAdapter;
import com.calratro.iot.user.vo.ElecTransformerVO;

/**
 * Fire control hosts, a page at a time: name, model, place and state; a tap on the row is
 * reported as a child click of R.id.viewItem.
 */
public class FireHostAdapter extends BasePageQuickAdapter<ElecTransformerVO, BaseViewHolder> {

    /**
     * @param layoutResId the row layout, or 0 for the host row of this app
     */
    public FireHostAdapter(int layoutResId, Context context) {
        super(layoutResId != 0 ? layoutResId : R.layout.listitem_fire_host);
        // mContext comes from the caller, so it is set before any row is bound.
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ElecTransformerVO item) {
        // A null value leaves the text view empty.
        helper.setText(R.id.tvHostName, item.getName());
        helper.setText(R.id.tvHostModel, item.getModel());
        helper.setText(R.id.tvHostPosition, item.getImpPositionName());
        helper.setText(R.id.tvHostState, item.getStateName());
        // Callers listen with an item child click listener; a plain item click listener receives
        // nothing.
        helper.addOnClickListener(R.id.viewItem);
    }
}
