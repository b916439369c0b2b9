/*
 * Sends images and check submissions through the model and hands each reply back to the view. The
 * three image uploads parse a DataStringBean and either pass its data string to the view or store
 * it on the bean they were given, then notify the view. The two submits parse a BaseResponse and
 * report 1 or 0 together with a message. Every callback checks getView() for null before touching
 * the view, and the model is built in the constructor before any request can run.
 */
package com.dd2007.app.smartdian.MVP.activity.work.waitCheck.waitCheckInfo;

import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.base.BaseResponse;
import com.dd2007.app.smartdian.okhttp3.entity.bean.WaitCheckPutInBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WaitCheckTaskBean;
import com.dd2007.app.smartdian.okhttp3.entity.response.DataStringBean;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Call;

/**
 * Presenter for the check-info screen. Every outcome reaches the view through putinResult: -1 for
 * network-level failures, 0 for other failures, and 1 only for a successful submit. Replies that
 * come after the screen has closed (no view) are dropped.
 */
public class WaitCheckInfoPresenter extends BasePresenter<WaitCheckInfoContract.WaitCheckInfoView>{
    /**
     * Created once in the constructor; every request method below goes through this single model
     * instance.
     */
    private WaitCheckInfoContract.WaitCheckInfoModel model;

    public WaitCheckInfoPresenter(String className) {
        model = new WaitCheckInfoModelImpl(className);
    }

    /**
     * type is final so the callback can pass it back with the returned data, letting the view tell
     * which upload the id belongs to.
     */
    public void uploadImage(String filePath, final String type) {
        model.uploadFile(filePath, type, new ResponseCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if(getView() == null) {
                    return;
                }
                // A timeout, a refused connection or an unresolved host maps to -1; any other
                // exception maps to 0.
                if(e instanceof SocketTimeoutException || e instanceof ConnectException || e instanceof UnknownHostException) {
                    getView().putinResult(-1);
                } else {
                    getView().putinResult(0);
                }
            }

            @Override
            public void onResponse(String s, int id) {
                if(getView() == null) {
                    return;
                }
                // A reply that parseToT cannot turn into a bean comes back as null and reports 0.
                // Otherwise getData() is handed on without any state check.
                DataStringBean response = DataStringBean.parseToT(s, DataStringBean.class);
                if(response == null) {
                    getView().putinResult(0);
                    return;
                }
                getView().setArriveOrLeaveImgId(response.getData(),type);
            }
        });
    }

    /**
     * standsBean is final because the callback writes the returned data into it.
     * setStandsBeanImgId takes no argument, so the view must read the id from the bean it already
     * holds.
     */
    public void uploadStandsImage(final WaitCheckTaskBean.StandsBean standsBean) {
        model.uploadStandsPictures(standsBean,new ResponseCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if(getView() == null) {
                    return;
                }
                if(e instanceof SocketTimeoutException || e instanceof ConnectException || e instanceof UnknownHostException) {
                    getView().putinResult(-1);
                } else {
                    getView().putinResult(0);
                }
            }

            @Override
            public void onResponse(String s, int id) {
                if(getView() == null) {
                    return;
                }
                DataStringBean response = DataStringBean.parseToT(s, DataStringBean.class);
                if(response == null) {
                    getView().putinResult(0);
                    return;
                }
                // The bean is updated before the view is told, so the view sees the new id when
                // setStandsBeanImgId runs.
                standsBean.setImgdata(response.getData());
                getView().setStandsBeanImgId();
            }
        });
    }

    /**
     * Works like uploadStandsImage, but the returned data is written into the issue bean and the
     * view is told through setIssueBeanImgId.
     */
    public void uploadIssueImage(final WaitCheckTaskBean.IssueBean issueBean) {
        model.uploadIssuePictures(issueBean,new ResponseCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if(getView() == null) {
                    return;
                }
                if(e instanceof SocketTimeoutException || e instanceof ConnectException || e instanceof UnknownHostException) {
                    getView().putinResult(-1);
                } else {
                    getView().putinResult(0);
                }
            }

            @Override
            public void onResponse(String s, int id) {
                if(getView() == null) {
                    return;
                }
                DataStringBean response = DataStringBean.parseToT(s, DataStringBean.class);
                if(response == null) {
                    getView().putinResult(0);
                    return;
                }
                issueBean.setImgdata(response.getData());
                getView().setIssueBeanImgId();
            }
        });
    }

    /**
     * Result 1 is reported only when the parsed reply's state is true; an unparseable reply
     * reports 0 with no message.
     */
    public void submitPutIn(WaitCheckPutInBean putInBean) {
        model.submitPutIn(putInBean,new ResponseCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if(getView() == null) {
                    return;
                }
                if(e instanceof SocketTimeoutException || e instanceof ConnectException || e instanceof UnknownHostException) {
                    getView().putinResult(-1);
                } else {
                    getView().putinResult(0);
                }
            }

            @Override
            public void onResponse(String s, int id) {
                if(getView() == null) {
                    return;
                }
                BaseResponse response = BaseResponse.parseToT(s, BaseResponse.class);
                if(response == null) {
                    getView().putinResult(0);
                    return;
                }
                // On success a fixed message is shown and then 1 is reported; on failure the
                // server's own msg is shown and then 0 is reported.
                if(response.isState()) {
                    getView().showMsg("提交成功");
                    getView().putinResult(1);
                } else {
                    getView().showMsg(response.getMsg());
                    getView().putinResult(0);
                }
            }
        });
    }


    /**
     * Goes through submitGbremarkState rather than submitPutIn and handles the reply the same way.
     */
    public void saveWaitCheckPutIn(WaitCheckPutInBean putInBean) {

        model.submitGbremarkState(putInBean, new ResponseCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if(getView() == null) {
                    return;
                }
                // Unlike the other callbacks here, every error reports 0, including network
                // errors.
                getView().putinResult(0);
            }

            @Override
            public void onResponse(String s, int id) {
                if(getView() == null) {
                    return;
                }
                // This is the only callback in the file that runs the base ResponseCallback's
                // onResponse, and it does so after the view check.
                super.onResponse(s, id);
                BaseResponse response = BaseResponse.parseToT(s, BaseResponse.class);
                if(response == null) {
                    getView().putinResult(0);
                    return;
                }
                if(response.isState()) {
                    getView().showMsg("提交成功");
                    getView().putinResult(1);
                } else {
                    getView().showMsg(response.getMsg());
                    getView().putinResult(0);
                }
            }
        });
    }
}
