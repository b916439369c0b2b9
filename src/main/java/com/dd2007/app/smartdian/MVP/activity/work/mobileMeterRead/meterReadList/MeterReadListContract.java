/*
 * Contract of one tab's meter-reading period list: the model posts the filter query and the view
 * receives the parsed page.
 */
package com.dd2007.app.smartdian.MVP.activity.work.mobileMeterRead.meterReadList;

import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.base.BaseView;
import com.dd2007.app.smartdian.okhttp3.entity.bean.MeteQueryInterfaceNoFinishBean;

/**
 * The meter-reading period list of one tab: the model asks the server, the view shows a page.
 */
public class MeterReadListContract {

    public interface MeterReadListView extends BaseView {
        /**
         * null when the reply could not be read; an empty bean when there are no periods.
         */
        void showMeterReads(MeteQueryInterfaceNoFinishBean baseResponse);
    }

    public interface MeterReadListModel {
        /**
         * Every filter is passed as text and pageIndex selects the page; the raw reply goes to the
         * callback.
         */
        void queryMeterReadList(String userId, String meterId, String hid, String yearMonth, String yearMonth1, String type, String norms, String endLogo, String fuzzyQuery, int pageIndex, BasePresenter<MeterReadListView>.ResponseCallback callback);
    }
}
