/*
 * Each method builds a POST through BaseModel and runs it with a ResponseCallback. Replies are
 * parsed with BaseResponse.parseToT, and only a reply with state true reaches the view. A failed
 * count reply is dropped without a message, while a failed upload shows one. uploadImg and
 * uploadImgs differ only in their file parts and in which view callback receives the reply; both
 * send through upload.
 */
package com.dd2007.app.smartdian.MVP.activity.main;

import android.text.TextUtils;

import com.dd2007.app.smartdian.base.BaseApplication;
import com.dd2007.app.smartdian.base.BaseModel;
import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.base.BaseResponse;
import com.dd2007.app.smartdian.okhttp3.ApiUrls;
import com.dd2007.app.smartdian.okhttp3.entity.response.DataStringBean;
import com.dd2007.app.smartdian.okhttp3.entity.response.GetWorkNumResponse;
import com.dd2007.app.smartdian.okhttp3.entity.response.UnreadCountBean;
import com.luck.picture.lib.entity.LocalMedia;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.util.List;

/**
 * The main screen's requests: the Work tab counts, the push id, and the picture uploads whose
 * stored names go on to the web forms. MainActivity shows its own progress text before uploads.
 */
public class MainPresenter extends BasePresenter<MainContract.MainView> {
    private final BaseModel model;

    public MainPresenter(String tag) {
        super(false);
        model = new BaseModel(tag);
    }

    /**
     * Tells the server the vendor push id of this device.
     */
    public void bindPushId(String pushId) {
        // The plain ResponseCallback adds no handling of its own for the reply.
        model.initBaseOkHttpPOST()
                .url(ApiUrls.getApiUrl(ApiUrls.PUSH_BIND))
                .addParams("pushId", pushId)
                .build()
                .execute(new ResponseCallback());
    }

    /**
     * Sends the hid from BaseApplication and passes the returned list to setWorkNumList; a
     * detached view or a failed reply leaves the screen unchanged.
     */
    public void queryWorkNumList() {
        model.initBaseOkHttpPOST()
                .url(ApiUrls.getWorkNumUrl())
                .addParams("hid", BaseApplication.getHid())
                .build()
                .execute(new ResponseCallback() {
                    @Override
                    public void onSuccess(String response, int id) {
                        super.onSuccess(response, id);
                        GetWorkNumResponse bean = BaseResponse.parseToT(response, GetWorkNumResponse.class);
                        if (getView() != null && bean != null && bean.isState()) {
                            getView().setWorkNumList(bean.getData());
                        }
                    }
                });
    }

    /**
     * Sends no form fields of its own, and feeds the reply's data string to setUnreadCount.
     */
    public void queryWorkCount() {
        model.initBaseOkHttpPOST()
                .url(ApiUrls.getUnreadCountUrl())
                .build()
                .execute(new ResponseCallback() {
                    @Override
                    public void onSuccess(String response, int id) {
                        super.onSuccess(response, id);
                        UnreadCountBean bean = BaseResponse.parseToT(response, UnreadCountBean.class);
                        if (getView() != null && bean != null && bean.isState()) {
                            getView().setUnreadCount(bean.getData());
                        }
                    }
                });
    }

    /**
     * Sends one file as the part "file" under the given name; the reply goes to onImgUploaded.
     */
    public void uploadImg(String path, String name) {
        upload(model.initBaseOkHttpPOST().addFile("file", name, new File(path)), false);
    }

    /**
     * The compressed picture when there is one.
     */
    public void uploadImgs(List<LocalMedia> medias) {
        PostFormBuilder builder = model.initBaseOkHttpPOST();
        // Parts are named by index, so three pictures post as file0, file1 and file2, each under
        // its own file name; an empty list posts no file part.
        for (int i = 0; i < medias.size(); i++) {
            String path = TextUtils.isEmpty(medias.get(i).getCompressPath())
                    ? medias.get(i).getPath() : medias.get(i).getCompressPath();
            File file = new File(path);
            builder.addFile("file" + i, file.getName(), file);
        }
        upload(builder, true);
    }

    /**
     * several chooses the view callback: true sends the data to onImgsUploaded and false sends it
     * to onImgUploaded.
     */
    private void upload(PostFormBuilder builder, final boolean several) {
        builder.url(ApiUrls.getFileUploadUrl())
                .build()
                .execute(new ResponseCallback() {
                    @Override
                    public void onSuccess(String response, int id) {
                        super.onSuccess(response, id);
                        if (getView() == null) return;
                        DataStringBean bean = BaseResponse.parseToT(response, DataStringBean.class);
                        // A parse failure shows a fixed message, and a refused upload shows the
                        // server's message.
                        if (bean == null || !bean.isState()) {
                            getView().showMsg(bean == null ? "数据解析异常" : bean.getMsg());
                        } else if (several) {
                            getView().onImgsUploaded(bean.getData());
                        } else {
                            getView().onImgUploaded(bean.getData());
                        }
                    }
                });
    }
}
