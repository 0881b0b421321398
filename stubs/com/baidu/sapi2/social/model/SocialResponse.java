/*
 * Stand-in for the account SDK's social sign-in answer (com.baidu.sapi2.social.model.SocialResponse),
 * read from the JSON object that the result page holds: errno, bduid, bduss, uname, displayname.
 * No object means errno -1.
 */
package com.baidu.sapi2.social.model;

import org.json.JSONObject;

public class SocialResponse {

    private final JSONObject page;

    public SocialResponse(JSONObject page) {
        this.page = page == null ? new JSONObject() : page;
    }

    public int getErrorCode() {
        return page.optInt("errno", -1);
    }

    public String getBduid() {
        return page.optString("bduid", null);
    }

    public String getBduss() {
        return page.optString("bduss", null);
    }

    public String getBaidu_uname() {
        return page.optString("uname", null);
    }

    public String getDisplayname() {
        return page.optString("displayname", null);
    }
}
