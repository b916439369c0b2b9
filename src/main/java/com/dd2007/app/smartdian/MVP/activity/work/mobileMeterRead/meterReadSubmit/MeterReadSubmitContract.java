package com.dd2007.app.smartdian.MVP.activity.work.mobileMeterRead.meterReadSubmit;

import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.base.BaseResponse;
import com.dd2007.app.smartdian.base.BaseView;
import com.dd2007.app.smartdian.okhttp3.entity.dao.MeteQyeryFloorNoFinishBean;

/**
 * @describe：移动抄表页面int
 */

public class MeterReadSubmitContract {
    /**
     * Callbacks the submit presenter sends to the screen: the floor's orders to show, the result
     * of a submitted reading, and the empty entry list when no period holds the meter.
     */
    public interface MeterReadSubmitView extends BaseView {

        void showFloor(MeteQyeryFloorNoFinishBean meteQyeryFloorNoFinishBean);

        void readMeterUpdate(BaseResponse baseResponse);

        void showNoMeter();
    }

    public interface MeterReadSubmitModel {
        /**
         * Requests are keyed by login id; the filtered version takes every filter as a string.
         */
        void loadMeterReadList(String loginId, BasePresenter<MeterReadSubmitView>.ResponseCallback cb);

        void loadMeterReadListFiltered(String userId, String meterId, String hid, String yearMonth, String yearMonth1, String type, String norms, String endLogo, String fuzzyQuery, BasePresenter<MeterReadSubmitView>.ResponseCallback cb);

        void postMeterRead(String json, BasePresenter<MeterReadSubmitView>.ResponseCallback cb);

    }
}
