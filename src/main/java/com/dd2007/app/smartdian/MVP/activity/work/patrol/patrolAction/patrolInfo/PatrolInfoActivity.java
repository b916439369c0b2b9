/*
 * Shows one finished patrol point read-only. Place, time window, result, leader, remark and submit
 * time come from the bean in the "patrolSonTask" extra, followed by a four-column grid of photos.
 */
package com.dd2007.app.smartdian.MVP.activity.work.patrol.patrolAction.patrolInfo;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.adapter.GridShowImageAdapter;
import com.dd2007.app.smartdian.base.BaseActivity;
import com.dd2007.app.smartdian.base.BaseApplication;
import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.okhttp3.entity.dao.DeviceXjPictureBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.PatrolSonTaskBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The recorded result of a finished patrol point ("patrolSonTask"): the server's photos, or the
 * ones taken on this device while the result waits for upload.
 */
public class PatrolInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_patrol_info);
    }

    @Override
    protected BasePresenter createPresenter() {
        // A plain presenter; the screen makes no requests.
        return new BasePresenter();
    }

    @Override
    protected void initViews() {
        setStatusbar(this);
        setLeftButtonImage(R.mipmap.ic_action_return);
        setTopTitle("巡查详情");

        PatrolSonTaskBean sonTask = (PatrolSonTaskBean) getIntent().getSerializableExtra("patrolSonTask");
        // patrolResult indexes this array, so it must lie in 0 to 3; the entry screen sets 1 or 2.
        String[] results = {"无", "正常", "异常", "故障"};
        ((TextView) findViewById(R.id.tv_place_name)).setText(sonTask.getPlaceName() + "(" + sonTask.getPlaceNo() + ")");
        ((TextView) findViewById(R.id.tv_patrol_time)).setText(sonTask.getStartTime() + "至" + sonTask.getEndTime());
        ((TextView) findViewById(R.id.tv_patrol_result)).setText("巡查结果：" + results[sonTask.getPatrolResult()]);
        ((TextView) findViewById(R.id.tv_leader)).setText("负责人：" + sonTask.getLeaderName());
        ((TextView) findViewById(R.id.tv_remark)).setText("备注：" + (sonTask.getPatrolResult() == 3 ? sonTask.getGqRemark() : sonTask.getAbnormalRemark()));
        ((TextView) findViewById(R.id.tv_subtime)).setText("提交时间：" + sonTask.getSubtime());

        List<String> photos = new ArrayList<>();
        // Server paths are comma-separated, and each is joined to getWyUrl(), so "a.jpg,b.jpg"
        // gives two URLs. With no server paths, the local paths saved with the result are shown,
        // so selectList must then be non-null.
        if (!TextUtils.isEmpty(sonTask.getFilePaths())) {
            for (String filePath : sonTask.getFilePaths().split(","))
                photos.add(BaseApplication.getWyUrl() + filePath);
        } else {
            for (DeviceXjPictureBean picture : sonTask.getSelectList())
                photos.add(picture.getPath());
        }
        RecyclerView rvPhotos = findViewById(R.id.rv_photos);
        rvPhotos.setLayoutManager(new GridLayoutManager(this, 4));
        GridShowImageAdapter photoAdapter = new GridShowImageAdapter();
        rvPhotos.setAdapter(photoAdapter);
        photoAdapter.setNewData(photos);
    }

    @Override
    protected void initEvents() {
    }
}
