/*
 * Stand-in for the account SDK's answer to the profile page
 * (com.baidu.sapi2.social.model.FillUProfileResponse), read from the JSON object that the page
 * holds: errno, errmsg. No object means errno -1.
 */
package com.baidu.sapi2.social.model;

import org.json.JSONObject;

public class FillUProfileResponse {

    private final JSONObject page;

    public FillUProfileResponse(JSONObject page) {
        this.page = page == null ? new JSONObject() : page;
    }

    public int getErrorCode() {
        return page.optInt("errno", -1);
    }

    public String getErrorMsg() {
        return page.optString("errmsg", null);
    }
}
