/*
 * Serves the Mine tab. Two methods only hand the view a fixed web address; three send POST
 * requests through one BaseModel and turn each reply into a view call. Every callback checks
 * getView() before it touches the view, because a reply can arrive after the tab is gone. Logout
 * and the version check also handle onError, so the view hears back whether or not the request
 * fails.
 */
package com.dd2007.app.smartdian.MVP.fragment.main_mine;

import com.blankj.utilcode.util.AppUtils;
import com.dd2007.app.smartdian.base.BaseModel;
import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.base.BaseResponse;
import com.dd2007.app.smartdian.okhttp3.ApiUrls;
import com.dd2007.app.smartdian.okhttp3.entity.response.CheckVersionBean;
import com.dd2007.app.smartdian.okhttp3.entity.response.PhotoModuleResponse;

import okhttp3.Call;

public class MainMinePresenter extends BasePresenter<MainMineContract.MainMineView> {
    private final BaseModel model;

    public MainMinePresenter(String tag, boolean dialogShow) {
        // Only dialogShow reaches BasePresenter; the tag goes to the model alone.
        super(dialogShow);
        model = new BaseModel(tag);
    }

    public void queryPersonalFile() {
        getView().openWebPage(ApiUrls.getUrl(ApiUrls.PERSONAL_FILE));
    }

    public void queryArticleWages() {
        getView().openWebPage(ApiUrls.getUrl(ApiUrls.ARTICLE_WAGES));
    }

    public void queryPhotoModules() {
        model.initBaseOkHttpPOST()
                .url(ApiUrls.getPhotoModulesUrl())
                .build()
                .execute(new ResponseCallback() {
                    @Override
                    public void onSuccess(String response, int id) {
                        super.onSuccess(response, id);
                        if (getView() == null) return;
                        PhotoModuleResponse bean = BaseResponse.parseToT(response, PhotoModuleResponse.class);
                        // A null parse and a false state both land in the else branch. The fixed
                        // text covers the null case, where there is no server message to show.
                        if (bean != null && bean.isState()) {
                            getView().showPhotoChoices(bean.getData());
                        } else {
                            getView().showMsg(bean == null ? "您没有拍照权限" : bean.getMsg());
                        }
                    }
                });
    }

    /**
     * Ends the login on the server, then logs out here whatever the server answered.
     */
    public void loginOut() {
        // Both onError and onSuccess call postFinishEvent, and neither calls super, so the base
        // callback's own handling is skipped on both paths.
        model.initBaseOkHttpPOST()
                .url(ApiUrls.getApiUrl(ApiUrls.LOGOUT))
                .build()
                .execute(new ResponseCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (getView() != null) getView().postFinishEvent();
                    }

                    @Override
                    public void onSuccess(String response, int id) {
                        if (getView() != null) getView().postFinishEvent();
                    }
                });
    }

    public void checkVersion() {
        model.initBaseOkHttpPOST()
                .url(ApiUrls.getApiUrl(ApiUrls.CHECK_VERSION))
                .addParams("versionName", AppUtils.getAppVersionName())
                .build()
                .execute(new ResponseCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        if (getView() != null) getView().onVersionChecked(null);
                    }

                    @Override
                    public void onSuccess(String response, int id) {
                        super.onSuccess(response, id);
                        // bean may be null when the parse fails. It is passed on unchanged, so
                        // onVersionChecked must accept null from this path as well as from
                        // onError.
                        CheckVersionBean bean = BaseResponse.parseToT(response, CheckVersionBean.class);
                        if (getView() != null) {
                            getView().onVersionChecked(bean);
                        }
                    }
                });
    }
}
