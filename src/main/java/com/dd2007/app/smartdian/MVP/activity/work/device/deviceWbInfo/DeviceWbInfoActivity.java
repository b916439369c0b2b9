/*
 * Records one device task from the "deviceBean" extra. maintenanceType 4 is an acceptance and any
 * other value a maintenance. initViews picks one of three modes: read-only for taskState 1,
 * finish-only for "guanli", or editable. onClick either checks the closing note and calls
 * finishTask, or checks the time window, photos and remark. In the second case it writes them into
 * the bean and calls submitTask. Photos come from the watermark camera through onActivityResult
 * and collect in mediaList, which the grid adapter shows.
 */
package com.dd2007.app.smartdian.MVP.activity.work.device.deviceWbInfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.dd2007.app.smartdian.MVP.activity.ImageShow.ImageShowActivity;
import com.dd2007.app.smartdian.MVP.activity.ShuiYinPackage.photograph.PhotographNewActivity;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.adapter.PhotoGridAdapter;
import com.dd2007.app.smartdian.base.BaseActivity;
import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.okhttp3.entity.dao.DeviceWbBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.DeviceXjPictureBean;
import com.luck.picture.lib.entity.LocalMedia;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Maintenance (maintenanceType 0) or acceptance (4) of one device task, passed as "deviceBean":
 * the remark, for an acceptance its result, and photos. A manager's task ("guanli") is only
 * finished with a closing note. A result saved offline (taskState 1) is shown read-only.
 */
public class DeviceWbInfoActivity extends BaseActivity implements PhotoGridAdapter.OnItemClickListener,
        PhotoGridAdapter.AddPhotoListener, View.OnClickListener {

    /**
     * Request code for the watermark camera; its result carries the photo path under
     * "shuiyinFilePath".
     */
    public static final int TAKE_WATERMARK_PHOTO = 10002;

    private DeviceWbBean deviceBean;
    private TextView tvSmTitle;
    private EditText edtRemark;
    private RadioGroup rgAcceptanceResult;
    private PhotoGridAdapter pictureAdapter;
    /**
     * Photos in the order they were added. onActivityResult appends to it and notifies the adapter
     * it was given to, and onClick copies it into the bean's selectList.
     */
    private List<LocalMedia> mediaList = new ArrayList<>();

    @Override
    protected BasePresenter createPresenter() {
        return new DeviceWbInfoPresenter(ClassName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_device_wb_info);
    }

    @Override
    protected void initViews() {
        setStatusbar(this);
        setLeftButtonImage(R.mipmap.ic_action_return);
        deviceBean = (DeviceWbBean) getIntent().getSerializableExtra("deviceBean");
        // Only 4 counts as acceptance; every other maintenanceType takes the maintenance title,
        // label and fields.
        boolean acceptance = deviceBean.getMaintenanceType() == 4;
        setTopTitle(acceptance ? "设备验收" : "设备维保");

        ((TextView) findViewById(R.id.tv_device_name)).setText(deviceBean.getDeviceName());
        ((TextView) findViewById(R.id.tv_device_no)).setText(deviceBean.getCriterionCode());
        ((TextView) findViewById(R.id.tv_device_spaceLocation)).setText(deviceBean.getSpaceLocation());
        ((TextView) findViewById(R.id.tv_device_time_scope)).setText(deviceBean.getTaketime() + "至" + deviceBean.getLosetime());
        tvSmTitle = findViewById(R.id.tv_smTitle);
        edtRemark = findViewById(R.id.edt_remark);
        rgAcceptanceResult = findViewById(R.id.rg_acceptance_result);
        Button btnSubmit = findViewById(R.id.btn_submit);
        Button btnFinish = findViewById(R.id.btn_finish);
        btnSubmit.setOnClickListener(this);
        btnFinish.setOnClickListener(this);

        RecyclerView rvChooseImg = findViewById(R.id.rv_choose_img);
        // Four photo thumbnails per row.
        rvChooseImg.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        pictureAdapter = new PhotoGridAdapter(this, this);
        pictureAdapter.setList(mediaList);
        // The editable mode caps the grid at nine photos.
        pictureAdapter.setSelectMax(9);
        pictureAdapter.setOnItemClickListener(this);
        rvChooseImg.setAdapter(pictureAdapter);

        tvSmTitle.setText(acceptance ? "验收说明" : "维保说明");
        rgAcceptanceResult.setVisibility(acceptance ? View.VISIBLE : View.GONE);
        // A result saved offline is shown as stored. Submit is hidden, the saved paths are loaded
        // as media, and the cap is set to the number loaded (three saved photos give a cap of
        // three). The remark shows the note field of the matching kind.
        if (deviceBean.getTaskState() == 1) {
            btnSubmit.setVisibility(View.GONE);
            ArrayList<DeviceXjPictureBean> pictureList = deviceBean.getSelectList();
            for (int i = 0; i < pictureList.size(); i++) {
                LocalMedia media = new LocalMedia();
                media.setPath(pictureList.get(i).getPath());
                mediaList.add(media);
            }
            pictureAdapter.setSelectMax(mediaList.size());
            edtRemark.setText(acceptance ? deviceBean.getAcceptancesm() : deviceBean.getMaintenancesm());
        } else if ("guanli".equals(deviceBean.getIsGl())) {
            tvSmTitle.setText("结束说明");
            edtRemark.setHint("请输入结束说明");
            btnSubmit.setVisibility(View.GONE);
            btnFinish.setVisibility(View.VISIBLE);
            rgAcceptanceResult.setVisibility(View.GONE);
            findViewById(R.id.ll_photograph_home).setVisibility(View.GONE);
        }
    }

    @Override
    protected void initEvents() {
    }

    @Override
    public void onClick(View view) {
        // Trimmed, so a remark of only spaces counts as empty in both branches.
        String remark = edtRemark.getText().toString().trim();
        // The finish path needs only the closing note; it skips the time window and photo checks
        // that follow.
        if (view.getId() == R.id.btn_finish) {
            if (TextUtils.isEmpty(remark)) {
                showMsg("请填写结束说明");
                return;
            }
            deviceBean.setJieshu(remark);
            ((DeviceWbInfoPresenter) mPresenter).finishTask(deviceBean);
            return;
        }
        // taketime and losetime are parsed as "yyyy-MM-dd HH:mm". A start later than now is
        // refused as not started, and an end earlier than now as expired.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long nowTime = TimeUtils.getNowMills();
        if (TimeUtils.string2Millis(deviceBean.getTaketime(), format) > nowTime) {
            showMsg("此任务未开始");
            return;
        }
        if (TimeUtils.string2Millis(deviceBean.getLosetime(), format) < nowTime) {
            showMsg("此任务已过期");
            return;
        }
        // The checks run in this order, so a task with neither photos nor a remark reports the
        // missing photos first.
        if (mediaList.size() == 0) {
            showMsg("请拍摄设备照片");
            return;
        }
        if (TextUtils.isEmpty(remark)) {
            // Uses the current label, so the message names the maintenance or the acceptance note
            // to match the task.
            showMsg("请填写" + tvSmTitle.getText());
            return;
        }
        String now = TimeUtils.getNowString();
        if (deviceBean.getMaintenanceType() == 4) {
            // rb_unqualified gives 1; any other checked button, or none, gives 0.
            deviceBean.setAcceptanceResult(rgAcceptanceResult.getCheckedRadioButtonId() == R.id.rb_unqualified ? 1 : 0);
            deviceBean.setAcceptancesm(remark);
        } else {
            deviceBean.setMaintenancesm(remark);
            // jsTime is set only for maintenance; subtime below gets the same timestamp for both
            // kinds.
            deviceBean.setJsTime(now);
        }
        deviceBean.setSubtime(now);
        // Rebuilt from mediaList on every submit, replacing any earlier selectList.
        ArrayList<DeviceXjPictureBean> pictureList = new ArrayList<>();
        for (int i = 0; i < mediaList.size(); i++) {
            pictureList.add(new DeviceXjPictureBean(mediaList.get(i).getPath()));
        }
        deviceBean.setSelectList(pictureList);
        ((DeviceWbInfoPresenter) mPresenter).submitTask(deviceBean);
    }

    @Override
    public void onAddPicClick() {
        Intent intent = new Intent(this, PhotographNewActivity.class);
        // The camera screen receives the device's location as "addrStr".
        intent.putExtra("addrStr", deviceBean.getSpaceLocation());
        startActivityForResult(intent, TAKE_WATERMARK_PHOTO);
    }

    @Override
    public void onItemClick(int position, View v) {
        Bundle bundle = new Bundle();
        // Opens the tapped photo's path in the image viewer.
        bundle.putString("imageUrl", mediaList.get(position).getPath());
        startActivity(ImageShowActivity.class, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled shot, or one with no data, adds nothing.
        if (requestCode == TAKE_WATERMARK_PHOTO && resultCode == RESULT_OK && data != null) {
            LocalMedia media = new LocalMedia();
            media.setPath(data.getStringExtra("shuiyinFilePath"));
            mediaList.add(media);
            pictureAdapter.notifyDataSetChanged();
        }
    }
}
