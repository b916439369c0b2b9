/*
 * Declares the one interface WorkorderInfoPresenter answers through, alongside BaseView's showMsg.
 */
package com.dd2007.app.smartdian.MVP.activity.work.workorder.workorderInfo;

import com.dd2007.app.smartdian.base.BaseView;
import com.dd2007.app.smartdian.okhttp3.entity.response.GdTypeSelectResponse;

import java.util.List;

public class WorkorderInfoContract {
    /**
     * What the detail presenter tells the screen: an urge the server refused (its message), an
     * action the server took, the hold types to choose from.
     */
    public interface WorkorderInfoView extends BaseView {
        /**
         * The presenter calls this only for a refused urge, passing the server's message and
         * false.
         */
        void showUrgeDialog(String content, boolean isUrge);

        void refreshOrder(String action);

        void showGdDialog(List<GdTypeSelectResponse.DataBean> data);
    }
}
