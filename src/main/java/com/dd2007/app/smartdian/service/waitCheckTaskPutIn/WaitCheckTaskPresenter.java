/*
 * Turns the four upload steps of a wait-check task into calls on a WaitCheckSaveListener. Each
 * public method hands its payload to the WaitCheckUploadApi along with an anonymous
 * StringCallback. Transport errors and unparsable replies all end in onSaveResult(false, ...),
 * while a parsed reply lets the caller proceed through onPhotoUploaded, onNextStand, onNextIssue
 * or a final onSaveResult. The stand and issue methods write the returned data into the bean they
 * were given before signalling. Nothing here fixes the order of the steps; the listener's
 * reactions decide which method runs next.
 */
package com.dd2007.app.smartdian.service.waitCheckTaskPutIn;

import com.dd2007.app.smartdian.base.BaseResponse;
import com.dd2007.app.smartdian.okhttp3.entity.bean.WaitCheckPutInBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WaitCheckTaskBean;
import com.dd2007.app.smartdian.okhttp3.entity.response.DataStringBean;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Call;

public class WaitCheckTaskPresenter {

    /**
     * Created here rather than passed in, so every presenter posts through WaitCheckTaskUploader.
     */
    private WaitCheckTaskCallbacks.WaitCheckUploadApi uploader = new WaitCheckTaskUploader();
    /**
     * Receives every outcome; each callback below ends in exactly one call on it.
     */
    private final WaitCheckTaskCallbacks.WaitCheckSaveListener listener;

    public WaitCheckTaskPresenter(WaitCheckTaskCallbacks.WaitCheckSaveListener listener) {
        this.listener = listener;
    }

    //上传照片
    public void submitFile(String filePath, String remark) {
        uploader.uploadPhoto(filePath, remark, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A timeout, a refused connection or a failed host lookup is reported as "网络问题";
                // any other exception is reported as "服务器异常".
                if (e instanceof SocketTimeoutException ||
                        e instanceof ConnectException ||
                        e instanceof UnknownHostException) {
                    listener.onSaveResult(false, "网络问题");
                } else {
                    listener.onSaveResult(false, "服务器异常");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // A null parse result is the only failure on this path; otherwise getData is
                // passed on as it stands, with remark echoed back so the listener can pair it with
                // the photo.
                DataStringBean stringBean = DataStringBean.parseToT(response, DataStringBean.class);
                if (stringBean == null) {
                    listener.onSaveResult(false, "解析问题");
                } else {
                    listener.onPhotoUploaded(stringBean.getData(), remark);
                }
            }
        });
    }

    //上传标准项图片
    public void submitStandsPictures(WaitCheckTaskBean.StandsBean standsBean) {
        // Uploads every picture in the stand's selectList in one request; onResponse stores the
        // result back on the same bean.
        uploader.submitStand(standsBean, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (e instanceof SocketTimeoutException ||
                        e instanceof ConnectException ||
                        e instanceof UnknownHostException) {
                    listener.onSaveResult(false, "网络问题");
                } else {
                    listener.onSaveResult(false, "服务器异常");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                DataStringBean stringBean = DataStringBean.parseToT(response, DataStringBean.class);
                if (stringBean == null) {
                    listener.onSaveResult(false, "解析问题");
                } else {
                    //回写上传照片的filePath
                    standsBean.setImgdata(stringBean.getData());
                    // setImgdata runs first so that whatever the listener does next already finds
                    // the uploaded data on standsBean.
                    listener.onNextStand();
                }
            }
        });
    }

    //上传问题项图片
    public void submitIssuePictures(WaitCheckTaskBean.IssueBean issueBean) {
        uploader.submitIssue(issueBean, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (e instanceof SocketTimeoutException ||
                        e instanceof ConnectException ||
                        e instanceof UnknownHostException) {
                    listener.onSaveResult(false, "网络问题");
                } else {
                    listener.onSaveResult(false, "服务器异常");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                DataStringBean stringBean = DataStringBean.parseToT(response, DataStringBean.class);
                if (stringBean == null) {
                    listener.onSaveResult(false, "解析问题");
                } else {
                    //回写上传照片的filePath
                    issueBean.setImgdata(stringBean.getData());
                    // Same write-back-then-continue order as for stands, applied to issueBean.
                    listener.onNextIssue();
                }
            }
        });
    }

    //上传待核查单信息
    public void submitWaitCheckData(WaitCheckPutInBean bean) {

        uploader.submitTask(bean, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (e instanceof SocketTimeoutException ||
                        e instanceof ConnectException ||
                        e instanceof UnknownHostException) {
                    listener.onSaveResult(false, "网络问题");
                } else {
                    listener.onSaveResult(false, "服务器异常");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // The final submission is parsed as BaseResponse rather than DataStringBean,
                // because its state flag decides between "成功" and the server's message.
                BaseResponse baseResponse = BaseResponse.parseToT(response, BaseResponse.class);
                if (baseResponse == null) {
                    listener.onSaveResult(false, "解析问题");
                } else {
                    if (baseResponse.isState()) {
                        listener.onSaveResult(true, "成功");
                    } else {
                        // A server-side rejection still passes true, meaning the reply arrived and
                        // was parsed; only the message tells it apart from "成功".
                        listener.onSaveResult(true, baseResponse.getMsg());
                    }
                }
            }
        });
    }

}
