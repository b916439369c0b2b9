/*
 * Builds the network requests behind the wait-check detail screen. Three upload methods post
 * picture files to the file-upload URL, each with the same fixed module and page parameters plus
 * the logged-in user's id. One uploads a single file from a path; the other two upload all
 * pictures selected on a stands or issue entry. Two submit methods post either the check record or
 * only its gbremark and state to the wait-check submit URL. Each request starts from the base
 * model's POST setup and runs asynchronously, with the result reaching the presenter's callback
 * instead of a return value.
 */
package com.dd2007.app.smartdian.MVP.activity.work.waitCheck.waitCheckInfo;

import com.dd2007.app.smartdian.base.BaseApplication;
import com.dd2007.app.smartdian.base.BaseModel;
import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.okhttp3.ApiUrls;
import com.dd2007.app.smartdian.okhttp3.entity.bean.WaitCheckPutInBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.DeviceXjPictureBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WaitCheckTaskBean;
import com.dd2007.app.smartdian.okhttp3.entity.response.LoginDataBean;
import com.dd2007.app.smartdian.tools.JsonUtil;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.util.ArrayList;

public class WaitCheckInfoModelImpl extends BaseModel implements WaitCheckInfoContract.WaitCheckInfoModel {
    public WaitCheckInfoModelImpl(String simpleName) {
        super(simpleName);
    }

    /**
     * 上传图片
     *
     * @param filePath
     * @param type
     * @param resultCallBack
     */
    @Override
    public void uploadFile(String filePath, String type, BasePresenter<WaitCheckInfoContract.WaitCheckInfoView>.ResponseCallback resultCallBack) {
        // The user id sent with the upload comes from the application's stored login data.
        LoginDataBean.DataBean userBean = BaseApplication.getUserBean();
        PostFormBuilder okHttpPOST = initBaseOkHttpPOST().url(ApiUrls.getFileUploadUrl());
        // The upload's file name is the last '/'-separated segment, e.g. "/sdcard/DCIM/a.jpg"
        // gives "a.jpg"; a path with no '/' is used whole.
        String[] split = filePath.split("/");
        okHttpPOST.addFile("files", split[split.length - 1], new File(filePath));
        // Only remark varies: it carries the caller's type, while tableId is always sent empty.
        PostFormBuilder params = okHttpPOST
                .addParams("Modulesign", "pz-mobile")
                .addParams("ModuleId", "pz")
                .addParams("pageName", "待核查任务详情")
                .addParams("tableId", "")
                .addParams("remark", type)
                .addParams("userId", userBean.getUserId());
        // The call returns at once, and the reply arrives later through resultCallBack.
        params.build().execute(resultCallBack);
    }


    /**
     * 上传 StandsBean 中选中的图片
     *
     * @param standsBean
     * @param resultCallBack
     */
    @Override
    public void uploadStandsPictures(WaitCheckTaskBean.StandsBean standsBean, BasePresenter<WaitCheckInfoContract.WaitCheckInfoView>.ResponseCallback resultCallBack) {
        LoginDataBean.DataBean userBean = BaseApplication.getUserBean();
        PostFormBuilder okHttpPOST = initBaseOkHttpPOST().url(ApiUrls.getFileUploadUrl());
        ArrayList<DeviceXjPictureBean> selectList = standsBean.getSelectList();
        // Every selected picture is added under the same "files" part, so one request carries them
        // all; an empty selection sends the form with no file parts.
        for (int i = 0; i < selectList.size(); i++) {
            String path = selectList.get(i).getPath();
            String[] split = path.split("/");
            okHttpPOST.addFile("files", split[split.length - 1], new File(path));
        }


        // Same fixed parameters as uploadFile, but remark is empty, so this upload carries no
        // type.
        PostFormBuilder params = okHttpPOST
                .addParams("Modulesign", "pz-mobile")
                .addParams("ModuleId", "pz")
                .addParams("pageName", "待核查任务详情")
                .addParams("tableId", "")
                .addParams("remark", "")
                .addParams("userId", userBean.getUserId());

        params.build().execute(resultCallBack);
    }

    /**
     * 上传问题图片
     * @param issueBean
     * @param resultCallBack
     */
    @Override
    public void uploadIssuePictures(WaitCheckTaskBean.IssueBean issueBean, BasePresenter<WaitCheckInfoContract.WaitCheckInfoView>.ResponseCallback resultCallBack) {
        LoginDataBean.DataBean userBean = BaseApplication.getUserBean();
        PostFormBuilder okHttpPOST = initBaseOkHttpPOST().url(ApiUrls.getFileUploadUrl());
        ArrayList<DeviceXjPictureBean> selectList = issueBean.getSelectList();
        // Same loop as uploadStandsPictures, reading the issue's selection instead.
        for (int i = 0; i < selectList.size(); i++) {
            String path = selectList.get(i).getPath();
            String[] split = path.split("/");
            okHttpPOST.addFile("files", split[split.length - 1], new File(path));
        }


        PostFormBuilder params = okHttpPOST
                .addParams("Modulesign", "pz-mobile")
                .addParams("ModuleId", "pz")
                .addParams("pageName", "待核查任务详情")
                .addParams("tableId", "")
                .addParams("remark", "")
                .addParams("userId", userBean.getUserId());

        params.build().execute(resultCallBack);
    }

    /**
     * 提交数据
     *
     * @param bean
     * @param resultCallBack
     */
    @Override
    public void submitPutIn(WaitCheckPutInBean bean, BasePresenter<WaitCheckInfoContract.WaitCheckInfoView>.ResponseCallback resultCallBack) {
        PostFormBuilder okHttpPOST = initBaseOkHttpPOST().url(ApiUrls.getWaitCheckSubmitUrl());
        // These fields of the bean are sent as form parameters whatever the value of isRelated.
        PostFormBuilder params = okHttpPOST
                .addParams("id", bean.getId())
                .addParams("state", bean.getState())
                .addParams("arriveTime", bean.getArriveTime())
                .addParams("arriveImg", bean.getArriveImg())
                .addParams("leaveTime", bean.getLeaveTime())
                .addParams("leaveImg", bean.getLeaveImg())
                .addParams("remark", bean.getRemark())
                .addParams("gbremark", bean.getGbremark())
                .addParams("isRelated", bean.getIsRelated())
                .addParams("submitTime", bean.getSubmitTime())
                .addParams("type", bean.getType());
        // Only one list goes out as JSON: isRelated "1" sends bzData, and any other value, null
        // included, sends wtData; e.g. isRelated "0" posts wtData and omits bzData.
        if("1".equals(bean.getIsRelated())) {
            params.addParams("bzData", JsonUtil.getInstance().toJson(bean.getBzData()));
        }else {
            params.addParams("wtData",JsonUtil.getInstance().toJson(bean.getWtData()));
        }
        params.build().execute(resultCallBack);
    }

    /**
     * 提交 gbremark 备注及状态
     *
     * @param bean
     * @param resultCallBack
     */
    @Override
    public void submitGbremarkState(WaitCheckPutInBean bean, BasePresenter<WaitCheckInfoContract.WaitCheckInfoView>.ResponseCallback resultCallBack) {
        PostFormBuilder okHttpPOST = initBaseOkHttpPOST().url(ApiUrls.getWaitCheckSubmitUrl());
        // Uses the same submit URL as submitPutIn but sends only five fields, leaving out the
        // times, images, remark, isRelated and both data lists.
        PostFormBuilder params = okHttpPOST
                .addParams("id", bean.getId())
                .addParams("state", bean.getState())
                .addParams("gbremark", bean.getGbremark())
                .addParams("submitTime", bean.getSubmitTime())
                .addParams("type", bean.getType());

        params.build().execute(resultCallBack);
    }
}
