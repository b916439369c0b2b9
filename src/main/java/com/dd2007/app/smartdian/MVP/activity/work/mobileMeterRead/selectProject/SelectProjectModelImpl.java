/*
 * Sends the project lookup as an HTTP POST to the FIND_HOUSE endpoint, with the user id and search
 * text as form parameters, and passes the raw response to the presenter's callback.
 */
package com.dd2007.app.smartdian.MVP.activity.work.mobileMeterRead.selectProject;

import com.dd2007.app.smartdian.base.BaseModel;
import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.okhttp3.ApiUrls;

public class SelectProjectModelImpl extends BaseModel implements SelectProjectContract.SelectProjectModel {

    public SelectProjectModelImpl(String className) {
        super(className);
    }

    @Override
    public void loadProjects(String userId, String search,String hd_userId_new, BasePresenter<SelectProjectContract.SelectProjectView>.ResponseCallback responseCallback) {
        // The search text is sent as given, so the first load sends searchHouses as an empty
        // string.
        initBaseOkHttpPOST()
                .url(ApiUrls.getApiUrl(ApiUrls.FIND_HOUSE))
                .addParams("userId", userId)
                .addParams("searchHouses", search)
                .build().execute(responseCallback);
    }


}
