/*
 * Records the result of one patrol point and hands it to PatrolPutInPresenter. initViews fills the
 * point's details from the "patrolSonTask" extra and sets up a photo grid over mediaList.
 * initEvents wires the abnormal toggle, the leader picker (a web page opened for a result) and the
 * submit button. The answers of the leader page and the watermark camera come back in
 * onActivityResult and are written into sonTask and mediaList. On submit, every form value is
 * copied into sonTask, and the presenter receives the whole bean.
 */
package com.dd2007.app.smartdian.MVP.activity.work.patrol.patrolAction.patrolPutIn;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.dd2007.app.smartdian.MVP.activity.ImageShow.ImageShowActivity;
import com.dd2007.app.smartdian.MVP.activity.ShuiYinPackage.photograph.PhotographNewActivity;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.adapter.PhotoGridAdapter;
import com.dd2007.app.smartdian.base.BaseActivity;
import com.dd2007.app.smartdian.base.BaseApplication;
import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.okhttp3.ApiUrls;
import com.dd2007.app.smartdian.okhttp3.entity.dao.DeviceXjPictureBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.PatrolSonTaskBean;
import com.dd2007.app.smartdian.web.DDWeb;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Result entry of one patrol point ("patrolSonTask", "patrolType"): normal, or abnormal with a
 * leader, a remark and whether a work order is raised; photos from the watermark camera.
 */
public class PatrolPutInActivity extends BaseActivity implements PhotoGridAdapter.AddPhotoListener, PhotoGridAdapter.OnItemClickListener {
    /**
     * Request codes for the leader web page and the watermark camera, told apart in
     * onActivityResult.
     */
    public static final int SELECT_LEADER = 10001;
    public static final int TAKE_WATERMARK_PHOTO = 10002;

    /**
     * The point being edited; leader choices and submit values are written straight into it.
     */
    private PatrolSonTaskBean sonTask;
    private RadioButton rbAbnormal;
    private View llAbnormal;
    private TextView tvLeader;
    private EditText edtRemark;
    private Switch switchOrder;
    /**
     * Photos taken so far, given to the grid adapter; each submit turns them into
     * DeviceXjPictureBean entries.
     */
    private List<LocalMedia> mediaList = new ArrayList<>();
    private PhotoGridAdapter pictureAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_patrol_put_in);
    }

    @Override
    protected BasePresenter createPresenter() {
        return new PatrolPutInPresenter(ClassName);
    }

    @Override
    protected void initViews() {
        setStatusbar(this);
        setLeftButtonImage(R.mipmap.ic_action_return);
        setTopTitle("巡查录入");

        sonTask = (PatrolSonTaskBean) getIntent().getSerializableExtra("patrolSonTask");
        // A missing extra gives 0, shown as random patrol; only 1 means a set route.
        int patrolType = getIntent().getIntExtra("patrolType", 0);
        ((TextView) findViewById(R.id.tv_place_name)).setText(sonTask.getPlaceName() + "(" + sonTask.getPlaceNo() + ")");
        ((TextView) findViewById(R.id.tv_patrol_time)).setText(sonTask.getStartTime() + "至" + sonTask.getEndTime());
        ((TextView) findViewById(R.id.tv_place_require)).setText(sonTask.getPlaceRequire());
        ((TextView) findViewById(R.id.tv_patrol_type)).setText(patrolType == 1 ? "指定路线巡检" : "随机巡检");

        rbAbnormal = findViewById(R.id.rb_abnormal);
        llAbnormal = findViewById(R.id.ll_abnormal);
        tvLeader = findViewById(R.id.tv_leader);
        edtRemark = findViewById(R.id.edt_remark);
        switchOrder = findViewById(R.id.switch_order);
        // The switch starts from the point's saved isSubmitOrder, where 1 means on.
        switchOrder.setChecked(sonTask.getIsSubmitOrder() == 1);

        RecyclerView rvPhotos = findViewById(R.id.rv_photos);
        rvPhotos.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        pictureAdapter = new PhotoGridAdapter(this, this);
        pictureAdapter.setList(mediaList);
        pictureAdapter.setOnItemClickListener(this);
        rvPhotos.setAdapter(pictureAdapter);
    }

    @Override
    protected void initEvents() {
        rbAbnormal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The fields in llAbnormal show only while the abnormal result is chosen.
                llAbnormal.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        tvLeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker page gets the task id and the current leader id as userIds; its
                // answer returns under SELECT_LEADER.
                String source_url = ApiUrls.appendWebParams(ApiUrls.getSelectReportedUrl() + "?taskId=" + sonTask.getId())
                        + "&select=2&mokuai=patrol&ysOrh5=ys&houseId=&userIds=" + sonTask.getLeaderId();
                startActivityForResult(new Intent(PatrolPutInActivity.this, DDWeb.class)
                        .putExtra("source_url", source_url), SELECT_LEADER);
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These result codes match the detail screen's array: 2 is abnormal and 1 is
                // normal. The switch and the remark are read even for a normal result, so text
                // typed before switching back is still sent.
                sonTask.setPatrolResult(rbAbnormal.isChecked() ? 2 : 1);
                sonTask.setIsSubmitOrder(switchOrder.isChecked() ? 1 : 0);
                sonTask.setAbnormalRemark(edtRemark.getText().toString().trim());
                sonTask.setSubtime(TimeUtils.getNowString());
                sonTask.setUserId(BaseApplication.getLoginUserId());
                // A new list is built on each submit, so resubmitting replaces the photos rather
                // than adding to them.
                ArrayList<DeviceXjPictureBean> selectList = new ArrayList<>();
                for (LocalMedia media : mediaList)
                    selectList.add(new DeviceXjPictureBean(media.getPath()));
                sonTask.setSelectList(selectList);
                ((PatrolPutInPresenter) mPresenter).submitTask(sonTask);
            }
        });
    }

    @Override
    public void onAddPicClick() {
        Intent intent = new Intent(this, PhotographNewActivity.class);
        // The place name is passed to the camera as addrStr.
        intent.putExtra("addrStr", sonTask.getPlaceName());
        startActivityForResult(intent, TAKE_WATERMARK_PHOTO);
    }

    @Override
    public void onItemClick(int position, View v) {
        Bundle bundle = new Bundle();
        bundle.putString("imageUrl", mediaList.get(position).getPath());
        startActivity(ImageShowActivity.class, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or one without data changes nothing.
        if (resultCode != RESULT_OK || data == null)
            return;
        // An ids value of "undefined" is ignored, and the current leader is kept.
        if (requestCode == SELECT_LEADER && !"undefined".equals(data.getStringExtra("ids"))) {
            sonTask.setLeaderId(data.getStringExtra("ids"));
            sonTask.setLeaderName(data.getStringExtra("names"));
            tvLeader.setText(sonTask.getLeaderName());
        } else if (requestCode == TAKE_WATERMARK_PHOTO) {
            LocalMedia media = new LocalMedia();
            // The camera returns the saved file path as shuiyinFilePath. Each photo is appended,
            // so the grid grows by one per shot.
            media.setPath(data.getStringExtra("shuiyinFilePath"));
            mediaList.add(media);
            // Redraws the whole grid.
            pictureAdapter.notifyDataSetChanged();
        }
    }
}
