/*
 * Holds the one view contract of the Mine tab: the presenter calls these methods to show photo
 * module choices, end the session, open a web page or report a version check.
 */
package com.dd2007.app.smartdian.MVP.fragment.main_mine;

import com.dd2007.app.smartdian.base.BaseView;
import com.dd2007.app.smartdian.okhttp3.entity.response.CheckVersionBean;
import com.dd2007.app.smartdian.okhttp3.entity.response.PhotoModuleResponse;

import java.util.List;

public class MainMineContract {
    /**
     * The Mine tab, also the listener of the photo module dialog.
     */
    public interface MainMineView extends BaseView {
        void showPhotoChoices(List<PhotoModuleResponse.DataBean> data);

        void onPhotoSelected(PhotoModuleResponse.DataBean selected);

        void postFinishEvent();

        void openWebPage(String destUrl);

        /**
         * Receives null when the version request fails, and also when the reply cannot be parsed.
         */
        void onVersionChecked(CheckVersionBean bean);
    }
}
