/*
 * Holds phone number, verification code, login name, verify type, token and password as strings,
 * and renders whichever are set as JSON in toString. Nothing here checks the fields against each
 * other, so which ones a given verifyType needs is up to the caller.
 */
package com.calratro.iot.user.vo.params;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class VerificationParams implements Serializable {

    private String phoneNum;
    private String verificationCode;
    private String loginName;
    private String verifyType;
    private String token;
    private String password;

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getVerifyType() {
        return verifyType;
    }

    public void setVerifyType(String verifyType) {
        this.verifyType = verifyType;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /** The fields as JSON, the form in which the screens send them. */
    @Override
    public String toString() {
        // fastjson reads the six getters and skips nulls by default, so an object with only the
        // phone and code set produces just those two keys.
        return JSONObject.toJSONString(this);
    }
}
