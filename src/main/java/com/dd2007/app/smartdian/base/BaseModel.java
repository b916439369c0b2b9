/*
 * Starting point for the models' requests. Every POST form or GET built here already carries the
 * screen tag plus the userId and token from UserPrefs, and callers then add the URL from ApiUrls
 * and their own parameters.
 */
package com.dd2007.app.smartdian.base;

import com.dd2007.app.smartdian.tools.UserPrefs;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

/**
 * Builds requests tagged with the screen's tag (so the screen can cancel them) that carry the
 * logged-in user's userId and token; a model that adds either again overrides it.
 */
public class BaseModel {
    protected String tag;

    /**
     * Leaves tag null, so requests built from such a model carry no screen tag to cancel by.
     */
    public BaseModel() {
    }

    public BaseModel(String tag) {
        this.tag = tag;
    }

    /**
     * UserPrefs is read each time a builder is made, so a new login applies to the next request
     * built.
     */
    public PostFormBuilder initBaseOkHttpPOST() {
        return new PostFormBuilder()
                .tag(tag)
                .addParams("userId", UserPrefs.getUserId())
                .addParams("token", UserPrefs.getToken());
    }

    public GetBuilder initBaseOkHttpGET() {
        return new GetBuilder()
                .tag(tag)
                .addParams("userId", UserPrefs.getUserId())
                .addParams("token", UserPrefs.getToken());
    }
}
