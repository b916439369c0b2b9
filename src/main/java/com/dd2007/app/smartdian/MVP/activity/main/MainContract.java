/*
 * The callbacks MainPresenter sends to the main screen: the Work tab counts and the stored names
 * of uploaded pictures.
 */
package com.dd2007.app.smartdian.MVP.activity.main;

import com.dd2007.app.smartdian.base.BaseView;
import com.dd2007.app.smartdian.okhttp3.entity.response.GetWorkNumResponse;

import java.util.List;

public class MainContract {
    public interface MainView extends BaseView {
        /**
         * The Work tab badge of servers up to interface 1.6: the unread count ("" or "0" hides it).
         */
        void setUnreadCount(String count);

        /**
         * The Work count items, sent only for a reply with state true.
         */
        void setWorkNumList(List<GetWorkNumResponse.DataBean> workNumBeans);

        /**
         * The stored names of several uploaded pictures, comma-separated.
         */
        void onImgsUploaded(String imgIds);

        /**
         * The stored name of a single uploaded picture.
         */
        void onImgUploaded(String imgId);
    }
}
