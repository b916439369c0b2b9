package com.dd2007.app.smartdian.MVP.fragment.main_home;

import com.dd2007.app.smartdian.base.BaseModel;
import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.okhttp3.ApiUrls;

/**
 * Every request is a POST from the base builder. The tag is passed to BaseModel unchanged.
 */
public class MainHomeModelImpl extends BaseModel implements MainHomeContract.MainHomeModel {

    public MainHomeModelImpl(String tag) {
        super(tag);
    }

    @Override
    public void requestUnreadCount(BasePresenter<MainHomeContract.MainHomeView>.ResultCallback callback) {
        // Only the report request sets explicit 10-second connect, write and read timeouts. The
        // others keep the builder defaults.
        initBaseOkHttpPOST()
                .url(ApiUrls.getReportUrl())
                .build()
                .connTimeOut(10000L)
                .writeTimeOut(10000L)
                .readTimeOut(10000L)
                .execute(callback);
    }

    @Override
    public void requestReportList(BasePresenter<MainHomeContract.MainHomeView>.ResultCallback callback) {
        initBaseOkHttpPOST()
                .url(ApiUrls.getModulesUrl())
                .build()
                .execute(callback);
    }

    @Override
    public void requestAddOrderCheck(BasePresenter<MainHomeContract.MainHomeView>.ResultCallback callback) {
        initBaseOkHttpPOST()
                .url(ApiUrls.getPhotosUrl())
                .build()
                .execute(callback);
    }

    @Override
    public void requestPhotoModules(BasePresenter<MainHomeContract.MainHomeView>.ResultCallback callback) {
        initBaseOkHttpPOST()
                .url(ApiUrls.getMessagesUrl())
                .build()
                .execute(callback);
    }

    @Override
    public void requestBanners(BasePresenter<MainHomeContract.MainHomeView>.ResultCallback callback) {
        initBaseOkHttpPOST()
                .url(ApiUrls.getBannersUrl())
                .build()
                .execute(callback);
    }

    @Override
    public void requestModules(BasePresenter<MainHomeContract.MainHomeView>.ResultCallback callback) {
        initBaseOkHttpPOST()
                .url(ApiUrls.getChartsUrl())
                .build()
                .execute(callback);
    }

    @Override
    public void requestNews(BasePresenter<MainHomeContract.MainHomeView>.ResultCallback callback) {
        // Always fetches page 1 with 4 items and type "0". All parameters are sent as strings.
        initBaseOkHttpPOST()
                .url(ApiUrls.getNewsUrl())
                .addParams("type", "0")
                .addParams("pageIndex", "1")
                .addParams("pageSize", "4")
                .build()
                .execute(callback);
    }
}
