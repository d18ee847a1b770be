/*
 * Builds an order request by adding a comma-separated id list and an integer price total to
 * BaseParams.
 */
package com.calratro.iot.user.vo.params;

import com.android.third.util.StringUtils;

public class SubmitOrderParams extends BaseParams{
    private String ids= "";
    private int prices;

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }
    /**
     * A comma is added only when the list is already non-blank, so starting from the empty
     * default, addIds("3") then addIds("5") gives "3,5".
     */
    public void addIds(String id) {
        if(StringUtils.isNotBlank(ids)){
            ids=ids+","+id;
        }else{
            ids=ids+id;
        }
    }

    public int getPrices() {
        return prices;
    }

    public void setPrices(int prices) {
        this.prices = prices;
    }
}
