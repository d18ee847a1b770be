/*
 * Draws each item of a rating row as one star image: gray when the adapter-wide rating is 0 and
 * yellow otherwise, so every item shows the same color. Items are cast to String, but their
 * content is not read.
 */
package com.calratro.iot.user.activity.index.maintain.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.user.R;

/**
 * 评分
 */
public class EvaluateAdapter extends BaseQuickAdapter {
    int rating = 0;

    public EvaluateAdapter() {
        super(R.layout.listitem_evaluate);
    }

    /**
     * Only stores the value; rows change after the caller refreshes the adapter.
     */
    public void setRating(int rating) {
        this.rating = rating;
    }

    public int getRating() {
        return rating;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        String historyVO = (String) item;
        bindRating(helper, historyVO);
    }

    /**
     * 绑定评分
     */
    protected void bindRating(BaseViewHolder helper, String vo) {
        if (rating==0) {
            helper.setImageResource(R.id.image, R.drawable.ic_ratingbar_indicator_gray);
        } else {
            helper.setImageResource(R.id.image, R.drawable.ic_ratingbar_indicator_yellow);
        }
    }

}
