/*
 * Drives the scan-and-submit screen: it queries the periods that hold a scanned meter, narrows the
 * reply to one floor of that meter, and sends readings. The model does the posting. Both answers
 * come through ResponseCallback subclasses that parse the raw reply here and skip the view once it
 * has been detached.
 */
package com.dd2007.app.smartdian.MVP.activity.work.mobileMeterRead.meterReadSubmit;

import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.base.BaseResponse;
import com.dd2007.app.smartdian.okhttp3.entity.bean.MeteQueryInterfaceNoFinishBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.MeteQueryDataNoFinishBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.MeteQueryOrderNoFinishBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.MeteQyeryFloorNoFinishBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe：移动抄表页面p
 */
public class MeterReadSubmitPresenter extends BasePresenter<MeterReadSubmitContract.MeterReadSubmitView> {

    private MeterReadSubmitContract.MeterReadSubmitModel model;

    public MeterReadSubmitPresenter(String tag) {
        super(true, tag);
        model = new MeterReadSubmitModelImpl(tag);
    }

    /**
     * Finds the scanned meter in the periods: the view gets its floor holding just that meter's
     * orders (a floor where it is still unread first), or showNoMeter() when no period holds it.
     */
    public void loadMeterReads(String userId, final String meterId, String hid, String yearMonth, String yearMonth1,
                               String type, String norms, String endLogo, String fuzzyQuery) {
        model.loadMeterReadListFiltered(userId, meterId, hid, yearMonth, yearMonth1, type, norms, endLogo, fuzzyQuery,
                new ResponseCallback() {
                    @Override
                    public void onSuccess(String response, int id) {
                        super.onSuccess(response, id);
                        // The view may have gone while the request ran, so the method stops before
                        // parsing.
                        if (getView() == null) {
                            return;
                        }
                        MeteQueryInterfaceNoFinishBean bean = BaseResponse.parseToT(response, MeteQueryInterfaceNoFinishBean.class);
                        MeteQyeryFloorNoFinishBean floor = null;
                        // A reply that fails to parse, reports a false state, or lacks data or
                        // periods is treated like a meter that was not found.
                        if (bean != null && bean.isState() && bean.getData() != null && bean.getData().getAccording() != null) {
                            floor = findMeter(bean.getData().getAccording(), meterId);
                        }
                        if (floor == null) {
                            getView().showNoMeter();
                        } else {
                            getView().showFloor(floor);
                        }
                    }
                });
    }

    /**
     * Walks periods and floors in order, keeping only the orders of meterId on each floor. Every
     * period must have non-null floor details and every floor non-null orders. For example,
     * suppose period 1 floor A holds the meter already read, and period 2 floor B holds it with
     * isEnd "0". A is kept first, then B is returned at once. With no unread match, A is the
     * answer.
     */
    private static MeteQyeryFloorNoFinishBean findMeter(List<MeteQueryDataNoFinishBean> periods, String meterId) {
        MeteQyeryFloorNoFinishBean found = null;
        for (MeteQueryDataNoFinishBean period : periods) {
            for (MeteQyeryFloorNoFinishBean floor : period.getFloorDetails()) {
                ArrayList<MeteQueryOrderNoFinishBean> orders = new ArrayList<>();
                boolean unread = false;
                for (MeteQueryOrderNoFinishBean order : floor.getOrderDetails()) {
                    if (meterId.equals(order.getMeterId())) {
                        orders.add(order);
                        unread |= "0".equals(order.getIsEnd());
                    }
                }
                // Later floors where the meter is only read do not replace the first one found.
                if (!orders.isEmpty() && (found == null || unread)) {
                    // This replaces the floor's order list inside the parsed reply, so the view
                    // receives only that meter's orders.
                    floor.setOrderDetails(orders);
                    found = floor;
                    if (unread) {
                        return found;
                    }
                }
            }
        }
        return found;
    }

    /**
     * Sends one reading; the view gets the server's answer.
     */
    public void submitMeterRead(String json) {
        model.postMeterRead(json, new ResponseCallback() {
            @Override
            public void onSuccess(String response, int id) {
                super.onSuccess(response, id);
                // A reply that does not parse is dropped, and the view hears nothing.
                BaseResponse baseResponse = BaseResponse.parseToT(response, BaseResponse.class);
                if (getView() != null && baseResponse != null) {
                    getView().readMeterUpdate(baseResponse);
                }
            }
        });
    }
}
