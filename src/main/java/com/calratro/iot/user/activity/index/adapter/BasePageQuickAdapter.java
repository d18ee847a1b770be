/*
 * Adds page bookkeeping to a BaseQuickAdapter list: a page counter that starts at
 * getFirstPageIndex and moves forward through nextPage or back through resetPage, and a page size
 * that defaults to 50. Subclasses implement convert to bind each row and may use the JSON and
 * toast helpers.
 */
package com.calratro.iot.user.activity.index.adapter;

import android.support.annotation.Nullable;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.android.third.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 分页显示列表
 */
public abstract class BasePageQuickAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    /**
     * 当前页码
     */
    private int currentPage = getFirstPageIndex();

    /**
     * 每页显示数量
     */
    private int pageSize = 50;


    public int getCurrentPage() {
        return this.currentPage;
    }

    public int nextPage(){
        // Pre-increments, so from page 1 the call returns 2 and leaves the counter at 2.
        return ++this.currentPage;
    }

    /**
     * 恢复到第一页
     */
    public void resetPage() {
        this.currentPage = getFirstPageIndex();
    }

    public BasePageQuickAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    public BasePageQuickAdapter(@Nullable List<T> data) {
        super(data);
    }

    public BasePageQuickAdapter(int layoutResId) {
        super(layoutResId);
    }


    /**
     * 每页的大小
     */
    public int getPageSize() {
        return this.pageSize;
    }

    /**
     * 当前已加载的数量
     */
    public int getLoadedCount(){
        // Counts whole pages up to the current one, assuming numbering from 1: page 3 with size 50
        // gives 150, even if the last page came back short.
        return this.pageSize*this.currentPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    // Other names the screens use: a refresh reloads from the first page all rows loaded so far,
    // a load-more advances to the next page of getPageSize rows.
    public int getRefreshPage() { return getFirstPageIndex(); }
    public int getRefreshPageSize() { return getLoadedCount(); }
    /**
     * Both aliases advance the counter, so calling either twice for one request skips a page.
     */
    public int getNextPage() { return nextPage(); }
    public int getNextPageIndex() { return nextPage(); }
    public int getLoadMorePageSize() { return getPageSize(); }

    @Override
    protected abstract void convert(K helper, T item);

    /**
     * Returns null for a blank string or for any parse error, after printing the stack trace; this
     * method's own T is separate from the adapter's item type.
     */
    protected <T> T parseJson(String json, Class<T> clazz) {
        if(StringUtils.isBlank(json)){
            return null;
        }
        try{
           return JSONObject.parseObject(json,clazz);
        }catch (Exception ex){
            ex.printStackTrace();
            return null;
        }
    }

    public void showToast(String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 第一页的页码
     */
    public int getFirstPageIndex(){
        return 1;
    }
}
