/*
 * Declares the two submit calls the meter-reading detail model makes and the one view callback,
 * readMeterUpdate, that receives a successful update; both calls report through a presenter's
 * ResponseCallback.
 */
package com.dd2007.app.smartdian.MVP.activity.work.mobileMeterRead.meterReadInfo;

import com.dd2007.app.smartdian.base.BaseResponse;
import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.base.BaseView;

public class MeterReadInfoContract {

    public interface MeterReadInfoModel {
        void postReadingUpdate(String url, String data, BasePresenter<MeterReadInfoView>.ResponseCallback callback);

        void postReading(String data, BasePresenter<MeterReadInfoView>.ResponseCallback callback);

    }

    public interface MeterReadInfoView extends BaseView{
        void readMeterUpdate(BaseResponse baseResponse);
    }
}
