/*
 * Shows one device inspection task and lets the user submit it or, for a "guanli" task, finish it.
 * The screen is filled from a DeviceXjBean passed in the intent, or, when only a task id is
 * passed, from the bean the presenter later hands to setDeviceXjTask. biaozhunListClick keeps
 * hasReportedStandards and selectedStandardIds in step with the flagged standards. Those fields,
 * the chosen supervisor ids and the photo list feed the checks and bean updates made on submit.
 * Supervisors come back from a web page and photos from a watermark camera screen through
 * onActivityResult, and the presenter does the loading, submitting and finishing.
 */
package com.dd2007.app.smartdian.MVP.activity.work.device.deviceXjInfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.dd2007.app.smartdian.MVP.activity.ImageShow.ImageShowActivity;
import com.dd2007.app.smartdian.MVP.activity.ShuiYinPackage.photograph.PhotographNewActivity;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.adapter.ListDeviceXjBiaoZhunAdapter;
import com.dd2007.app.smartdian.adapter.PhotoGridAdapter;
import com.dd2007.app.smartdian.base.BaseActivity;
import com.dd2007.app.smartdian.base.BaseApplication;
import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.okhttp3.ApiUrls;
import com.dd2007.app.smartdian.okhttp3.entity.dao.DeviceXjBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.DeviceXjBiaoZhunBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.DeviceXjPictureBean;
import com.dd2007.app.smartdian.view.dialog.OrderConfirmDialog;
import com.dd2007.app.smartdian.web.DDWeb;
import com.luck.picture.lib.entity.LocalMedia;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class DeviceXjInfoActivity extends BaseActivity implements DeviceXjInfoContract.View
        , PhotoGridAdapter.OnItemClickListener, PhotoGridAdapter.AddPhotoListener {

    /**
     * Request code for the web page that picks supervisors; onActivityResult reads its ids and
     * names.
     */
    public static final int SELECT_REPORTED = 10001;
    /**
     * Request code for the watermark camera screen; each OK result adds one photo.
     */
    public static final int TAKE_WATERMARK_PHOTO = 10002;

    /**
     * Intent extra key for a serialized DeviceXjBean; setDeviceXjTask writes this key too, so
     * initViews takes its bean branch on the second pass.
     */
    public static final String DEVICE_BEAN = "deviceBean";
    /**
     * Intent extra key for a task id string, read only when the bean extra is absent.
     */
    public static final String DEVICE_TASKID = "deviceTaskId";
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.tv_device_no)
    TextView tvDeviceNo;
    @BindView(R.id.tv_device_spaceLocation)
    TextView tvDeviceSpaceLocation;
    @BindView(R.id.tv_device_time_scope)
    TextView tvDeviceTimeScope;
    @BindView(R.id.tv_device_inspectionPerson)
    TextView tvDeviceInspectionPerson;
    @BindView(R.id.rv_biaozhun)
    RecyclerView rvBiaozhun;
    @BindView(R.id.ll_reported)
    RelativeLayout llReported;
    @BindView(R.id.tv_reported_name)
    TextView tvReportedName;
    @BindView(R.id.rv_choose_img)
    RecyclerView mRvChooseImg;
    @BindView(R.id.ll_photograph_home)
    LinearLayout llPhotographHome;
    @BindView(R.id.edt_ipshuomingtext)
    EditText edtIpshuomingtext;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_smTitle)
    TextView tvSmTitle;
    @BindView(R.id.btn_finish)
    Button btnFinish;

    /**
     * Task being shown and edited; null until initViews reads it from the intent. Every click and
     * result handler below dereferences it, so they assume the bean branch has run.
     */
    private DeviceXjBean deviceBean;
    /**
     * Task id used only for the loadTask request when no bean was passed.
     */
    private String taskId;

    private ListDeviceXjBiaoZhunAdapter biaozhunAdapter;

    /**
     * Supervisor ids from the last accepted selection result; empty until one is chosen. They are
     * sent back to the selection page and stored as the director id on submit.
     */
    String reportedUserIds = "";

    private PhotoGridAdapter pictureAdapter;
    private int maxPicCount = 9;// 照片最大张数
    /**
     * Photos taken or loaded for the task; shown through pictureAdapter and turned into
     * DeviceXjPictureBean entries on submit.
     */
    private List<LocalMedia> mediaList = new ArrayList<>();

    /**
     * Last value given to setNetworkState, starting as true. When false, the supervisor page
     * cannot be opened, no supervisor is required, and submit skips the dialog with isBack "0".
     */
    private boolean networkAvailable = true;

    @Override
    protected BasePresenter createPresenter() {
        return new DeviceXjInfoPresenter(ClassName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_device_xj_info);
    }

    @Override
    protected void initViews() {
        setStatusbar(this);

        setLeftButtonImage(R.mipmap.ic_action_return);

        setTopTitle("任务详情");

        // Views, lists and adapters are set up only in this branch. With only DEVICE_TASKID,
        // deviceBean stays null until setDeviceXjTask delivers one and runs this again with it.
        if (getIntent().hasExtra(DEVICE_BEAN)) {
            // The cast throws ClassCastException if the extra holds any other Serializable type.
            deviceBean = (DeviceXjBean) getIntent().getSerializableExtra(DEVICE_BEAN);
            tvDeviceName.setText(deviceBean.getDeviceName());
            tvDeviceNo.setText(deviceBean.getCriterionCode());
            // Shown as start, the range character, then end; on submit the same two strings are
            // parsed with the pattern yyyy-MM-dd HH:mm.
            tvDeviceTimeScope.setText(deviceBean.getTaketime() + "至" + deviceBean.getLosetime());
            tvDeviceSpaceLocation.setText(deviceBean.getSpaceLocation());
            tvDeviceInspectionPerson.setText(deviceBean.getInspectionPerson());

            rvBiaozhun.setLayoutManager(new LinearLayoutManager(this));
            biaozhunAdapter = new ListDeviceXjBiaoZhunAdapter(this);
            rvBiaozhun.setAdapter(biaozhunAdapter);
            biaozhunAdapter.setNewData(deviceBean.getBiaozhun());

            mRvChooseImg = findViewById(R.id.rv_choose_img);
            // Four photos per row.
            mRvChooseImg.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));

            pictureAdapter = new PhotoGridAdapter(this, this);
            pictureAdapter.setList(mediaList);
            pictureAdapter.setSelectMax(maxPicCount);
            pictureAdapter.setOnItemClickListener(this);
            mRvChooseImg.setAdapter(pictureAdapter);

            // Task state 1 is shown read-only: both buttons are hidden, and the saved photos,
            // description and supervisor name are filled in.
            if (deviceBean.getTaskState() == 1) {
                btnSubmit.setVisibility(View.GONE);
                btnFinish.setVisibility(View.GONE);

                ArrayList<DeviceXjPictureBean> pictureList = deviceBean.getSelectList();
                for (int i = 0; i < pictureList.size(); i++) {
                    LocalMedia media = new LocalMedia();
                    media.setPath(pictureList.get(i).getPath());
                    mediaList.add(media);
                }
                // The cap becomes the loaded photo count instead of maxPicCount.
                pictureAdapter.setSelectMax(mediaList.size());

                edtIpshuomingtext.setText(deviceBean.getIpshuomingtext());
                tvReportedName.setText(deviceBean.getReportedName());
            } else {
                btnSubmit.setVisibility(View.VISIBLE);

                // getIsGl must not be null here. A "guanli" task gets the finish layout: the label
                // and hint change, standards and photos are hidden, and only the finish button is
                // shown.
                if (deviceBean.getIsGl().equals("guanli")) {
                    tvSmTitle.setText("结束说明");
                    edtIpshuomingtext.setHint("请输入结束说明");

                    btnFinish.setVisibility(View.VISIBLE);
                    rvBiaozhun.setVisibility(View.GONE);
                    btnSubmit.setVisibility(View.GONE);
                    llPhotographHome.setVisibility(View.GONE);
                }
            }

            ((DeviceXjInfoPresenter) mPresenter).loadTask(deviceBean.getId());
        } else if (getIntent().hasExtra(DEVICE_TASKID)) {
            taskId = getIntent().getStringExtra(DEVICE_TASKID);
            ((DeviceXjInfoPresenter) mPresenter).loadTask(taskId);
        }
    }

    @Override
    protected void initEvents() {

    }

    /**
     * Rebuilds both fields from scratch on each call, so clearing a flag clears its id. Example:
     * flags on standards 3 and 7 build "3,7," and the trim gives "3,7". The trailing comma is cut
     * only when at least one was found, so no flags leave "".
     */
    @Override
    public void biaozhunListClick() {
        List<DeviceXjBiaoZhunBean> biaozhunBeans = deviceBean.getBiaozhun();

        hasReportedStandards = false;
        selectedStandardIds = "";

        for (int i = 0; i < biaozhunBeans.size(); i++) {
            if (biaozhunBeans.get(i).isFlag()) {
                hasReportedStandards = true;
                selectedStandardIds += biaozhunBeans.get(i).getStandardId() + ",";
            }
        }

        if (hasReportedStandards) {
            selectedStandardIds = selectedStandardIds.substring(0, selectedStandardIds.length() - 1);
        }

        // The supervisor row is visible only while some standard is flagged.
        if (hasReportedStandards) {
            llReported.setVisibility(View.VISIBLE);
        } else {
            llReported.setVisibility(View.GONE);
        }
    }

    @Override
    public void setNetworkState(boolean isConnect) {
        this.networkAvailable = isConnect;
    }

    /**
     * Keeps the first bean, so a loaded task never replaces one passed in the intent. A screen
     * opened by id alone is filled with the loaded task as if it had been passed in.
     */
    @Override
    public void setDeviceXjTask(DeviceXjBean deviceXjBean) {
        if (deviceBean == null) {
            getIntent().putExtra(DEVICE_BEAN, deviceXjBean);
            initViews();
        }
    }

    /**
     * Set only by biaozhunListClick. Submit reads it to pick the inspection result, require a
     * supervisor and decide whether to show the confirm dialog.
     */
    boolean hasReportedStandards = false;
    String selectedStandardIds = "";

    /**
     * The binding class routes all three clicks here.
     */
    @OnClick({R.id.ll_reported, R.id.btn_submit, R.id.btn_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_reported:
                if (networkAvailable) {
                    // The selection URL carries the task id and the ids chosen so far.
                    String source_url = ApiUrls.appendWebParams(ApiUrls.getSelectReportedUrl() + "?taskId=" + deviceBean.getId())
                            + "&select=2&mokuai=device&ysOrh5=ys&houseId=&userIds=" + reportedUserIds;
                    startActivityForResult(new Intent(this, DDWeb.class)
                            .putExtra("source_url", source_url), SELECT_REPORTED);
                } else {
                    showMsg("当前网络不可用");
                }
                break;
            case R.id.btn_submit:
                // Submit is refused before the start time or after the end time, with both ends
                // inclusive. Example: with start 08:00 and end 18:00, a submit at 08:00 or 18:00
                // passes, but one at 18:01 is refused.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

                long startTime = TimeUtils.string2Millis(deviceBean.getTaketime(), format);//任务开始时间
                long endTime = TimeUtils.string2Millis(deviceBean.getLosetime(), format);//任务结束时间
                long nowTime = TimeUtils.getNowMills();//当前时间

                if (startTime > nowTime) {
                    showMsg("此任务未开始");
                    return;
                }

                if (endTime < nowTime) {
                    showMsg("此任务已过期");
                    return;
                }

                // Each check shows its message and returns before the bean is touched. The order
                // is photos, description, supervisor, then measured values.
                if (mediaList.size() == 0) {
                    showMsg("请拍摄设备照片");
                    return;
                }

                if (TextUtils.isEmpty(edtIpshuomingtext.getText().toString().trim())) {
                    showMsg("请填写巡检说明");
                    return;
                }

                // Offline, a flagged standard needs no supervisor.
                if (networkAvailable && hasReportedStandards) {
                    if (TextUtils.isEmpty(reportedUserIds)) {
                        showMsg("请选择上报主管");
                        return;
                    }
                }

                // Any standard whose pType is one of the four comparison types listed must have a
                // resultInfo. Other types, and a null list, pass.
                boolean isInput = true;
                ArrayList<DeviceXjBiaoZhunBean> biaozhunList = deviceBean.getBiaozhun();
                if (biaozhunList != null) {
                    for (int i = 0; i < biaozhunList.size(); i++) {
                        DeviceXjBiaoZhunBean bean = biaozhunList.get(i);
                        if (!TextUtils.isEmpty(bean.getpType())
                                && ("大于".equals(bean.getpType()) || "等于".equals(bean.getpType()) || "小于".equals(bean.getpType()) || "至".equals(bean.getpType()))) {
                            if (TextUtils.isEmpty(bean.getResultInfo())) {
                                isInput = false;
                            }
                        }
                    }
                }
                if (!isInput) {
                    showMsg("请录入巡检数据");
                    return;
                }

                // A flagged task gets result 1 with the flagged standard ids and supervisor ids.
                // Otherwise the result is 0, and bzIds and directorId are left as they were.
                if (hasReportedStandards) {
                    deviceBean.setInspectionRelut(1);
                    deviceBean.setBzIds(selectedStandardIds);
                    deviceBean.setDirectorId(reportedUserIds);
                } else {
                    deviceBean.setInspectionRelut(0);
                }
                deviceBean.setSubtime(TimeUtils.getNowString());
                deviceBean.setIpshuomingtext(edtIpshuomingtext.getText().toString().trim());
                deviceBean.setUserId(BaseApplication.getUserBean().getUserId());

                // Rebuilt from mediaList on each submit, replacing whatever list the bean held.
                ArrayList<DeviceXjPictureBean> pictureList = new ArrayList<>();
                for (int i = 0; i < mediaList.size(); i++) {
                    LocalMedia localMedia = mediaList.get(i);
                    DeviceXjPictureBean pictureBean = new DeviceXjPictureBean(localMedia.getPath());
                    pictureList.add(pictureBean);
                }
                deviceBean.setSelectList(pictureList);

                // Online with a flagged standard, the dialog sets isBack through confirm or
                // cancel. Online without one, isBack is not set here. Offline, it is forced to
                // "0".
                if (networkAvailable) {
                    if (hasReportedStandards) {
                        new OrderConfirmDialog.OrderConfirmDialogBuilder(this)
                                .setCallback(this)
                                .build()
                                .show();
                    } else {
                        ((DeviceXjInfoPresenter) mPresenter).submitTask(deviceBean);
                    }
                } else {
                    deviceBean.setIsBack("0");
                    ((DeviceXjInfoPresenter) mPresenter).submitTask(deviceBean);
                }
                break;
            case R.id.btn_finish:
                if (TextUtils.isEmpty(edtIpshuomingtext.getText().toString().trim())) {
                    showMsg("请填写结束说明");
                    return;
                }
                // Finishing checks only this text; none of the submit checks apply.
                deviceBean.setJieshu(edtIpshuomingtext.getText().toString().trim());
                ((DeviceXjInfoPresenter) mPresenter).finishTask(deviceBean);
                break;
        }
    }

    @Override
    public void onAddPicClick() {
        // The task location goes to the camera screen as addrStr.
        Intent intent = new Intent(this, PhotographNewActivity.class);
        intent.putExtra("addrStr", deviceBean.getSpaceLocation());
        startActivityForResult(intent, TAKE_WATERMARK_PHOTO);
    }

    @Override
    public void onItemClick(int position, View v) {
        // The position indexes mediaList directly.
        LocalMedia media = mediaList.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("imageUrl", media.getPath());
        startActivity(ImageShowActivity.class, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is dropped, so the selection and photos stay as they
        // were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_REPORTED:
                    if (data != null) {
                        String id = data.getStringExtra("ids");
                        // An ids value of "undefined" keeps the previous selection and name.
                        if (!id.equals("undefined")) {
                            reportedUserIds = id;
                            String names = data.getStringExtra("names");
                            tvReportedName.setText(names);
                            deviceBean.setReportedName(names);
                        }
                    }
                    break;
                case TAKE_WATERMARK_PHOTO:
                    if (data != null) {
                        String shuiyinFilePath = data.getStringExtra("shuiyinFilePath");
                        data.getStringExtra("shuiyinName");
                        LocalMedia media = new LocalMedia();
                        media.setPath(shuiyinFilePath);
                        // Each OK result appends one path and redraws the whole grid.
                        mediaList.add(media);
                        pictureAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    /**
     * Confirm dialog callback: confirm submits with isBack "1" and cancel with "0", so both
     * choices submit.
     */
    @Override
    public void confirm(View view) {
        deviceBean.setIsBack("1");
        ((DeviceXjInfoPresenter) mPresenter).submitTask(deviceBean);
    }

    @Override
    public void cancel(View view) {
        deviceBean.setIsBack("0");
        ((DeviceXjInfoPresenter) mPresenter).submitTask(deviceBean);
    }
}
