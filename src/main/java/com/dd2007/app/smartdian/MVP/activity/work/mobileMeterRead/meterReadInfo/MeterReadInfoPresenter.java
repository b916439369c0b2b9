/*
 * Turns model responses into user feedback for the meter-reading detail screen. submitReading
 * sends an edited reading and passes the parsed response to the view when the server's state flag
 * is set. finishPeriod submits readings and only shows a success or failure toast. Both parse the
 * response text into a BaseResponse and branch on isState.
 */
package com.dd2007.app.smartdian.MVP.activity.work.mobileMeterRead.meterReadInfo;

import com.blankj.utilcode.util.ToastUtils;
import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.base.BaseResponse;

import okhttp3.Call;
import okhttp3.Request;

public class MeterReadInfoPresenter extends BasePresenter<MeterReadInfoContract.MeterReadInfoView> {

    private MeterReadInfoContract.MeterReadInfoModel model;

    public MeterReadInfoPresenter(String tag) {
        model = new MeterReadInfoModelImpl(tag);
    }

    /**
     * 提交修改后的数据
     * @param url
     * @param jsonData
     */
    public void submitReading(String url,String jsonData) {
        model.postReadingUpdate(url,jsonData, new ResponseCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // The raw exception text is shown as a long toast.
                ToastUtils.showLong(e.toString());
            }

            @Override
            public void onSuccess(String response, int id) {
                super.onSuccess(response, id);
                // The progress bar is hidden before parsing, so it goes away whether or not the
                // server reports success.
                getView().hideProgressBar();
                BaseResponse baseResponse = BaseResponse.parseToT(response, BaseResponse.class);
                // A false state flag shows the server's message instead, and readMeterUpdate is
                // not called.
                if (baseResponse.isState()){
                    getView().readMeterUpdate(baseResponse);
                }else {
                    ToastUtils.showLong(baseResponse.getMsg());
                }

            }
        });

    }




    /**
     * 提交抄表数据
     * @param jsonStr
     */
    public void finishPeriod(String jsonStr) {
        model.postReading(jsonStr, new ResponseCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                ToastUtils.showLong("抄表失败");
            }

            @Override
            public void onSuccess(String response, int id) {
                super.onSuccess(response, id);
                BaseResponse baseResponse = BaseResponse.parseToT(response, BaseResponse.class);
                // A network error and a false state flag give the same failure toast, so the user
                // cannot tell them apart.
                if (baseResponse.isState()) {
                    ToastUtils.showLong("抄表成功");
                }else {
                    ToastUtils.showLong("抄表失败");
                }

            }
        });
    }
}
