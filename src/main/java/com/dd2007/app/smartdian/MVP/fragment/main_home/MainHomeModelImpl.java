/*
 * Fires the main home screen's network requests as POSTs through BaseModel's builder, one method
 * per endpoint. Each method picks a URL from ApiUrls, builds the request, and hands the
 * presenter's callback to execute. The result arrives only through that callback, never as a
 * return value. Only requestNews adds request parameters, and only requestUnreadCount sets its own
 * timeouts.
 */
package com.dd2007.app.smartdian.MVP.fragment.main_home;

import com.dd2007.app.smartdian.base.BaseModel;
import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.okhttp3.ApiUrls;

public class MainHomeModelImpl extends BaseModel implements MainHomeContract.MainHomeModel {

    /**
     * The tag is handed unchanged to BaseModel.
     */
    public MainHomeModelImpl(String tag) {
        super(tag);
    }

    @Override
    public void requestUnreadCount(BasePresenter<MainHomeContract.MainHomeView>.ResponseCallback callback) {
        // Only the unread-count request sets 10-second connect, write and read timeouts. The
        // others keep the builder defaults.
        initBaseOkHttpPOST()
                .url(ApiUrls.getUnreadCountUrl())
                .build()
                .connTimeOut(10000L)
                .writeTimeOut(10000L)
                .readTimeOut(10000L)
                .execute(callback);
    }

    @Override
    public void requestReportList(BasePresenter<MainHomeContract.MainHomeView>.ResponseCallback callback) {
        // Sends no parameters of its own; the request carries whatever initBaseOkHttpPOST
        // prepares.
        initBaseOkHttpPOST()
                .url(ApiUrls.getReportListUrl())
                .build()
                .execute(callback);
    }

    @Override
    public void requestAddOrderCheck(BasePresenter<MainHomeContract.MainHomeView>.ResponseCallback callback) {
        initBaseOkHttpPOST()
                .url(ApiUrls.getAddOrderCheckUrl())
                .build()
                .execute(callback);
    }

    @Override
    public void requestPhotoModules(BasePresenter<MainHomeContract.MainHomeView>.ResponseCallback callback) {
        initBaseOkHttpPOST()
                .url(ApiUrls.getPhotoModulesUrl())
                .build()
                .execute(callback);
    }

    @Override
    public void requestBanners(BasePresenter<MainHomeContract.MainHomeView>.ResponseCallback callback) {
        initBaseOkHttpPOST()
                .url(ApiUrls.getBannersUrl())
                .build()
                .execute(callback);
    }

    @Override
    public void requestModules(BasePresenter<MainHomeContract.MainHomeView>.ResponseCallback callback) {
        initBaseOkHttpPOST()
                .url(ApiUrls.getModuleUrl())
                .build()
                .execute(callback);
    }

    @Override
    public void requestNews(BasePresenter<MainHomeContract.MainHomeView>.ResponseCallback callback) {
        // Every call sends the same fixed values as strings: type "0", pageIndex "1" and pageSize
        // "4". No argument allows asking for another page or size.
        initBaseOkHttpPOST()
                .url(ApiUrls.getMessageListUrl())
                .addParams("type", "0")
                .addParams("pageIndex", "1")
                .addParams("pageSize", "4")
                .build()
                .execute(callback);
    }
}
