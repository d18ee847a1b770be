/*
 * Carries a card code and a pressNum value for opening an access-control gate, on top of the
 * BaseParams fields.
 */
package com.calratro.iot.user.vo.params;

/**
 * @Description 门禁管理-门禁开闸
 */
public class CardIdSidParams extends BaseParams {

    /** 卡号*/
    private String code;

    private String pressNum;

    public CardIdSidParams() {}

    /**
     * Sets both values at once, while the no-argument constructor leaves them null to be filled by
     * the setters.
     */
    public CardIdSidParams(String code, String pressNum) {
        this.code = code;
        this.pressNum = pressNum;
    }

    public String getPressNum() {
        return pressNum;
    }

    public void setPressNum(String pressNum) {
        this.pressNum = pressNum;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

}
