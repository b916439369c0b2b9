/*
 * Every order action starts from post(), which adds mid. Most requests finish in actionCallback,
 * which parses the common reply and routes it to the view by action name. queryGdTypes feeds the
 * hold-type dialog, and confirmArrive sends with a plain callback, so its outcome is not passed to
 * the view here. updateOrderState makes no request: it changes the stored order and posts an event
 * so the screens read the database again.
 */
package com.dd2007.app.smartdian.MVP.activity.work.workorder.workorderInfo;

import android.text.TextUtils;

import com.dd2007.app.smartdian.base.BaseModel;
import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.base.BaseResponse;
import com.dd2007.app.smartdian.okhttp3.ApiUrls;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WorkOrderTaskBean;
import com.dd2007.app.smartdian.okhttp3.entity.eventBus.WorkOrderSaveEvent;
import com.dd2007.app.smartdian.okhttp3.entity.response.GdTypeSelectResponse;
import com.dd2007.app.smartdian.tools.DbHelper;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * Sends the detail screen's actions to the server (each with the order id as mid) and keeps the
 * stored order in step with what the server did.
 */
public class WorkorderInfoPresenter extends BasePresenter<WorkorderInfoContract.WorkorderInfoView> {
    /**
     * One model serves every request this presenter makes.
     */
    private final BaseModel model;

    public WorkorderInfoPresenter(String className) {
        model = new BaseModel(className);
    }

    /**
     * Returns the builder unbuilt, so callers can add their own parameters before build().
     */
    private PostFormBuilder post(String url, String mid) {
        return model.initBaseOkHttpPOST().url(url).addParams("mid", mid);
    }

    /**
     * Answers refreshOrder(action) when the server took the action, or shows its message (a
     * refused urge in the urge dialog).
     */
    private ResponseCallback actionCallback(final String action) {
        return new ResponseCallback() {
            @Override
            public void onSuccess(String response, int id) {
                super.onSuccess(response, id);
                BaseResponse res = BaseResponse.parseToT(response, BaseResponse.class);
                // The view may be gone by the time the reply arrives; a missing view or an
                // unparsable reply ends the callback with no effect.
                if (getView() == null || res == null) {
                    return;
                }
                if (res.isState()) {
                    getView().refreshOrder(action);
                } else if (action.equals("催办")) {
                    getView().showUrgeDialog(res.getMsg(), false);
                } else {
                    getView().showMsg(res.getMsg());
                }
            }
        };
    }

    public void urgeOrder(String mid) {
        post(ApiUrls.getWorkorderUrgeUrl(), mid).build().execute(actionCallback("催办"));
    }

    /**
     * action: 跟进, 退单 or 取消; content: what the user wrote.
     */
    public void submitOrderAction(String action, String mid, String content) {
        post(ApiUrls.getWorkorderActionUrl(), mid)
                .addParams("action", action)
                .addParams("content", content)
                .build().execute(actionCallback(action));
    }

    /**
     * content is the hold type's id and the reason, joined by "--".
     */
    public void submitGuadan(String action, String mid, String content) {
        // With a limit of 2, only the first "--" splits: "5--门锁--坏" gives gdtype "5" and content
        // "门锁--坏". content must contain "--", or there is no second element to read.
        String[] typeAndReason = content.split("--", 2);
        post(ApiUrls.getWorkorderGuadanUrl(), mid)
                .addParams("gdtype", typeAndReason[0])
                .addParams("content", typeAndReason[1])
                .build().execute(actionCallback(action));
    }

    public void queryGdTypes() {
        model.initBaseOkHttpPOST().url(ApiUrls.getWorkorderGdTypesUrl()).build().execute(new ResponseCallback() {
            @Override
            public void onSuccess(String response, int id) {
                super.onSuccess(response, id);
                GdTypeSelectResponse res = BaseResponse.parseToT(response, GdTypeSelectResponse.class);
                // The same guards as actionCallback: a missing view or an unparsable reply does
                // nothing.
                if (getView() == null || res == null) {
                    return;
                }
                if (res.isState()) {
                    getView().showGdDialog(res.getData());
                } else {
                    getView().showMsg(res.getMsg());
                }
            }
        });
    }

    public void reportOrder(String mid) {
        // On success, refreshOrder receives "上报".
        post(ApiUrls.getWorkorderReportUrl(), mid).build().execute(actionCallback("上报"));
    }

    /**
     * photoPath: the watermark photo, "" when the time was picked instead.
     */
    public void confirmArrive(String mid, String photoPath, String time) {
        // daochangtime is always sent. The file part is added only when photoPath has text, and
        // TextUtils.isEmpty also treats null as empty.
        PostFormBuilder builder = post(ApiUrls.getWorkorderArriveUrl(), mid).addParams("daochangtime", time);
        if (!TextUtils.isEmpty(photoPath)) {
            File photo = new File(photoPath);
            builder.addFile("file", photo.getName(), photo);
        }
        // The plain callback only does what ResponseCallback does by itself; no result reaches the
        // view from this method.
        builder.build().execute(new ResponseCallback());
    }

    /**
     * Stores what the server did to the order: on hold it shows as 挂单中; returned or cancelled
     * it is no longer the user's to handle and leaves the stored list. Then the screens re-read.
     */
    public void updateOrderState(String mid, String state) {
        // If the order was never stored, the method returns before posting any event.
        WorkOrderTaskBean order = DbHelper.getLiteOrm().queryById(mid, WorkOrderTaskBean.class);
        if (order == null) {
            return;
        }
        // Only these three state strings change the database; any other value skips both branches,
        // but the event is still posted.
        if ("guadan".equals(state)) {
            order.setOrderState(3);
            DbHelper.save(order);
        } else if ("tuidan".equals(state) || "quxiao".equals(state)) {
            DbHelper.delete(order);
        }
        // Posted after either change, so the list screens pick up the saved or deleted order.
        EventBus.getDefault().post(new WorkOrderSaveEvent());
    }
}
