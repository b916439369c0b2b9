/*
 * Posts one work order as a multipart form. It picks either a text-only or a file endpoint and
 * adds fixed identity fields, one parameter per dynamic form field and the used materials as JSON.
 * It then attaches the signature and picture files before executing the request with the caller's
 * callback.
 */
package com.dd2007.app.smartdian.service.workorderTaskPutIn;

import android.text.TextUtils;

import com.dd2007.app.smartdian.base.BaseApplication;
import com.dd2007.app.smartdian.okhttp3.ApiUrls;
import com.dd2007.app.smartdian.okhttp3.entity.dao.DeviceXjPictureBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WorkOrderTaskBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WorkWupinSaveBean;
import com.dd2007.app.smartdian.tools.JsonUtil;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Sends one work order's completion: a queued one (taskState 1) for the upload service with
 * network "not", or one from the completion form online with network "yes". getToBanjie,
 * getSelectList and getSelectWupinBeans must not return null, since they are used without checks.
 */
public class WorkorderTaskHttpUploader implements WorkorderTaskPutInContract.WorkorderTaskUploaderApi {


    @Override
    public void upload(WorkOrderTaskBean bean, StringCallback callback) {
        //表单动态大小数组
        ArrayList<WorkOrderTaskBean.ToBanjieBean> toBanjieBeans = bean.getToBanjie();

        //图片
        List<DeviceXjPictureBean> selectList = bean.getSelectList();

        String url;
        // The text-only URL is chosen only when there is neither a signature path nor any picture;
        // for example, a signature with zero pictures still goes to the file endpoint.
        if (TextUtils.isEmpty(bean.getSignaturePath()) && selectList.isEmpty()) {
            //纯文字提交接口
            url = ApiUrls.getWorkOrderTextSubmitUrl();
        } else {
            //带签名或图片的提交接口
            url = ApiUrls.getWorkOrderFileSubmitUrl();
        }
        PostFormBuilder builder = BaseApplication.getInstance().getOkHttpInstance();
        builder.url(url)
                .addParams("userId", BaseApplication.getLoginUserId())
                .addParams("token", BaseApplication.getToken())
                .addParams("mid", bean.getId())
                .addParams("banjieType", bean.getBanjiehtml())
                .addParams("subtime", bean.getSubtime())
                .addParams("network", bean.getTaskState() == 1 ? "not" : "yes");

        //动态大小的文字表单
        for (int i = 0; i < toBanjieBeans.size(); i++) {
            WorkOrderTaskBean.ToBanjieBean toBanjieBean = toBanjieBeans.get(i);
            // Each ToBanjieBean becomes a parameter named by getFmfliedname with the value of
            // getFmfliedmoren, so the set of fields sent varies from order to order.
            builder.addParams(toBanjieBean.getFmfliedname()
                    , toBanjieBean.getFmfliedmoren());
        }

        //物品使用情况
        ArrayList<WorkWupinSaveBean> selectWupinBeans = bean.getSelectWupinBeans();
        // materialName is left out entirely when no materials were selected, instead of being sent
        // as an empty JSON array.
        if (!selectWupinBeans.isEmpty()) {
            builder.addParams("materialName", JsonUtil.getInstance().toJson(selectWupinBeans));
        }


        if (!TextUtils.isEmpty(bean.getSignaturePath())) {
            //电子签名
            String signaturePath = bean.getSignaturePath();
            String[] splitSign = signaturePath.split("/");
            File fileSign = new File(signaturePath);
            // Sent under the part name "signature", kept separate from the pictures, with the last
            // path segment as its file name.
            builder.addFile("signature", splitSign[splitSign.length - 1], fileSign);
        }
        //只有不为空才传图片，有的工单没有图片，需要过滤
        if (!selectList.isEmpty()) {
            for (int i = 0; i < selectList.size(); i++) {
                DeviceXjPictureBean pictureBean = selectList.get(i);
                // Pictures use the same last-segment naming as the signature and all share the
                // part name "files".
                String[] split = pictureBean.getPath().split("/");

                String path = pictureBean.getPath();
                File file = new File(path);
                builder.addFile("files", split[split.length - 1], file);
            }
        }

        builder.build().execute(callback);

    }
}
