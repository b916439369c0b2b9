/*
 * Edits the signed-in user's name and duty and optionally replaces the avatar. initViews fills the
 * fields from BaseApplication's user bean and the avatar from UserPrefs. Tapping the avatar opens
 * a one-image gallery, and onActivityResult records the picked path in avatarPath. save() posts
 * the fields and that file. Only after the server accepts does it write the same values into the
 * in-memory user, persist it, and store the new avatar URL.
 */
package com.dd2007.app.smartdian.MVP.activity.mine.EditUser;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.base.BaseActivity;
import com.dd2007.app.smartdian.base.BaseApplication;
import com.dd2007.app.smartdian.base.BaseModel;
import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.base.BaseResponse;
import com.dd2007.app.smartdian.base.BaseView;
import com.dd2007.app.smartdian.okhttp3.ApiUrls;
import com.dd2007.app.smartdian.okhttp3.entity.response.DataStringBean;
import com.dd2007.app.smartdian.okhttp3.entity.response.LoginDataBean;
import com.dd2007.app.smartdian.tools.UserPrefs;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.util.List;

/**
 * The user's profile as the Mine tab shows it: name, duty and avatar. Tapping the avatar picks a
 * new picture; saving sends the fields (and the picture, if one was picked) to the server, and
 * once it is taken the user kept on the phone is updated and the screen closes. The reply's data
 * is the stored avatar's name, "" when none was sent.
 */
public class EditUserActivity extends BaseActivity<BaseView, BasePresenter<BaseView>> implements View.OnClickListener {
    /**
     * Request code for the gallery; onActivityResult acts only on results carrying it.
     */
    private static final int PICK_AVATAR = 188;
    private ImageView ivUserIcon;
    private EditText edtUserName;
    private EditText edtDuty;
    /**
     * Stays null until a picture is picked, so save() attaches a file only after a pick. A later
     * pick replaces the earlier one.
     */
    private String avatarPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_edit_user);
    }

    @Override
    protected BasePresenter createPresenter() {
        return new BasePresenter<BaseView>();
    }

    @Override
    protected void initViews() {
        setTopTitle("个人资料");
        setLeftButtonImage(R.mipmap.ic_action_return);
        ivUserIcon = findViewById(R.id.iv_user_icon);
        edtUserName = findViewById(R.id.edt_user_name);
        edtDuty = findViewById(R.id.edt_duty);
        // The fields start from this in-memory user, and the save callback writes back into the
        // same object before persisting it.
        LoginDataBean.DataBean userBean = BaseApplication.getUserBean();
        edtUserName.setText(userBean.getUserName());
        edtDuty.setText(userBean.getDuty());
        showAvatar(UserPrefs.getUserIcon());
    }

    /**
     * Takes Object so that both the stored URL string and a freshly picked File go through the
     * same Glide call with the same placeholder.
     */
    private void showAvatar(Object source) {
        Glide.with(this).load(source).apply(new RequestOptions().placeholder(R.mipmap.mine_head)).into(ivUserIcon);
    }

    @Override
    protected void initEvents() {
        ivUserIcon.setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the avatar and btn_save are given this listener, so any other id here means save.
        if (v.getId() == R.id.iv_user_icon) {
            // Limited to images and a single selection; the picked item arrives in
            // onActivityResult under PICK_AVATAR.
            PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).maxSelectNum(1).forResult(PICK_AVATAR);
        } else {
            save();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves avatarPath and the shown avatar as they were.
        if (requestCode == PICK_AVATAR && resultCode == RESULT_OK) {
            List<LocalMedia> picked = PictureSelector.obtainMultipleResult(data);
            if (!picked.isEmpty()) {
                avatarPath = picked.get(0).getPath();
                // Only the preview changes here; nothing is uploaded until save() runs.
                showAvatar(new File(avatarPath));
            }
        }
    }

    private void save() {
        // Read once and kept final, so the callback stores the values that were sent, not whatever
        // the fields hold when the reply comes back.
        final String userName = edtUserName.getText().toString();
        final String duty = edtDuty.getText().toString();
        PostFormBuilder builder = new BaseModel(ClassName).initBaseOkHttpPOST()
                .url(ApiUrls.getEditUserUrl())
                .addParams("userName", userName)
                .addParams("duty", duty);
        if (avatarPath != null) {
            File avatar = new File(avatarPath);
            // Sent as multipart part "icon", named after the file's own name.
            builder.addFile("icon", avatar.getName(), avatar);
        }
        builder.build().execute(mPresenter.new ResponseCallback() {
            @Override
            public void onSuccess(String response, int id) {
                super.onSuccess(response, id);
                DataStringBean bean = BaseResponse.parseToT(response, DataStringBean.class);
                if (bean == null) {
                    return;
                }
                if (!bean.isState()) {
                    showErrorMsg(bean.getMsg());
                    return;
                }
                LoginDataBean.DataBean userBean = BaseApplication.getUserBean();
                userBean.setUserName(userName);
                userBean.setDuty(duty);
                UserPrefs.setUserBean(userBean);
                // The reply's data is only the stored file name, so it is prefixed with getWyUrl()
                // to form the avatar URL. A null or "" data leaves the stored icon unchanged.
                if (bean.getData() != null && !bean.getData().isEmpty()) {
                    UserPrefs.setUserIcon(BaseApplication.getWyUrl() + bean.getData());
                }
                // Reached only on acceptance; a refusal keeps the screen open with the server's
                // message so the user can retry.
                finish();
            }
        });
    }
}
