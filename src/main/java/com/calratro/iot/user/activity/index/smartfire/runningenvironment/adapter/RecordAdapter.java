/*
 * Renders a runtime record list that mixes header rows and detail rows in one list. The
 * constructor registers each item type with its own layout, and convert hands every row to
 * bindEntity. bindEntity picks the cast and the fields by the holder's view type: a header shows
 * its time and value as given, and a detail row shows its time passed through
 * DateUtils.formatTime.
 */
package com.calratro.iot.user.activity.index.smartfire.runningenvironment.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.calratro.iot.user.R;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.vo.RecordHeadVO;
import com.calratro.iot.user.vo.RuntimeRecordVO;

import java.util.List;

public class RecordAdapter extends BaseMultiItemQuickAdapter {

    public static final int HEAD_TYPE = 0;
    public static final int ITEM_TYPE = 1;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindEntity(baseViewHolder, (MultiItemEntity) o);
    }

    public RecordAdapter(List data) {
        super(data);
        addItemType(HEAD_TYPE, R.layout.item_record_head);
        addItemType(ITEM_TYPE, R.layout.item_record);
    }

    protected void bindEntity(BaseViewHolder holder, MultiItemEntity item){
        // The view type decides the cast, so an item of HEAD_TYPE must be a RecordHeadVO and one
        // of ITEM_TYPE a TempBean; any other type binds nothing.
        switch (holder.getItemViewType()){
            case HEAD_TYPE:
                RecordHeadVO headItem = (RecordHeadVO)item;
                holder.setText(R.id.tvTime,headItem.getTime()).setText(R.id.tvVaule,headItem.getValue());
                break;
            case ITEM_TYPE:
                RuntimeRecordVO.TempBean tempBean = (RuntimeRecordVO.TempBean) item;
                holder.setText(R.id.tvTime, DateUtils.formatTime(tempBean.getTime())).setText(R.id.tvVaule,tempBean.getValue());

                break;
        }
    }
}
