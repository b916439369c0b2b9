/*
 * Shows one pending check task, loaded from the local database by the id in the "taskBeanId"
 * extra, in one of two modes chosen by its guanlian flag: linked check items grouped into stands
 * with their issues, or a free list of issues edited on this screen. Every edit path rebuilds the
 * penalty total and the photo grid from the current data by parsing issue scores. Submitting first
 * validates the inputs, then runs a callback chain with the presenter: arrival photo, leave photo,
 * then each stand or issue that has photos, one at a time, and finally the put-in record built in
 * submitOffline. The task, putInBean and cursor fields are shared by that chain, so each upload
 * must answer through its view callback before the next step can start. Ending a task instead
 * sends a record with state "3" once a reason has been entered.
 */
package com.dd2007.app.smartdian.MVP.activity.work.waitCheck.waitCheckInfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dd2007.app.smartdian.MVP.activity.ImageShow.ImageShowActivity;
import com.dd2007.app.smartdian.MVP.activity.ShuiYinPackage.photograph.PhotographNewActivity;
import com.dd2007.app.smartdian.MVP.activity.work.waitCheck.addIssue.AddIssueActivity;
import com.dd2007.app.smartdian.MVP.activity.work.waitCheck.checkList.CheckListActivity;
import com.dd2007.app.smartdian.MVP.activity.work.waitCheck.selectStaff.SelectStaffActivity;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.adapter.GridShowImageWorkAdapter;
import com.dd2007.app.smartdian.adapter.ListWaitCheckInfoAddIssueAdapter;
import com.dd2007.app.smartdian.adapter.PhotoGridAdapter;
import com.dd2007.app.smartdian.base.BaseActivity;
import com.dd2007.app.smartdian.base.BaseApplication;
import com.dd2007.app.smartdian.okhttp3.entity.bean.WaitCheckPutInBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.DeviceXjPictureBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WaitCheckTaskBean;
import com.dd2007.app.smartdian.tools.AppLog;
import com.dd2007.app.smartdian.tools.DbHelper;
import com.dd2007.app.smartdian.tools.UserPrefs;
import com.luck.picture.lib.entity.LocalMedia;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Detail screen for one pending check task. It loads the task from the local database, decides
 * from the user's duties and id which buttons to show, and submits through a chain of presenter
 * callbacks: arrival photo, leave photo, then item and issue photos, then the put-in record.
 */
public class WaitCheckInfoActivity extends BaseActivity<WaitCheckInfoContract.WaitCheckInfoView, WaitCheckInfoPresenter> implements WaitCheckInfoContract.WaitCheckInfoView {
    //到场拍照
    public static final int PAIZHAO_IMG = 10001;
    /**
     * Request codes for startActivityForResult, and onActivityResult switches on them, so each
     * must stay distinct: CHECK_LIST brings back the edited check items, ADD_ISSUE a new issue,
     * and ADD_ISSUE_SET an edited issue for the row at clickedIssuePosition.
     */
    public static final int CHECK_LIST = 10002;
    public static final int ADD_ISSUE = 10003;
    public static final int ADD_ISSUE_SET = 10004;
    @BindView(R.id.tv_task_date)
    TextView tvTaskDate;
    @BindView(R.id.tv_hname)
    TextView tvHname;
    @BindView(R.id.tv_task_time)
    TextView tvTaskTime;
    @BindView(R.id.tv_checkName)
    TextView tvCheckName;
    @BindView(R.id.tv_checkTypeName)
    TextView tvCheckTypeName;
    @BindView(R.id.tv_checkUser)
    TextView tvCheckUser;
    @BindView(R.id.ll_guanli)
    LinearLayout llGuanli;
    @BindView(R.id.tv_btnjieshu)
    TextView tvBtnjieshu;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.rv_fujian)
    RecyclerView rvFujian;
    @BindView(R.id.rv_daochang)
    RecyclerView rvDaochang;
    @BindView(R.id.rv_lichang)
    RecyclerView rvLichang;
    @BindView(R.id.ll_hecha)
    LinearLayout llHecha;
    @BindView(R.id.tv_check_result)
    TextView tvCheckResult;
    @BindView(R.id.tv_scores)
    TextView tvScores;
    @BindView(R.id.edt_remark)
    EditText edtRemark;
    @BindView(R.id.edt_gbremark)
    EditText edtGbremark;
    @BindView(R.id.tv_btntijiao)
    TextView tvBtntijiao;
    @BindView(R.id.tv_btnzhipai)
    TextView tvBtnzhipai;
    @BindView(R.id.iv_guanlian)
    ImageView ivGuanlian;
    @BindView(R.id.rv_wtlist)
    RecyclerView rvWtlist;
    @BindView(R.id.ll_buguanlian)
    LinearLayout llBuguanlian;
    /**
     * Photo grid used in both modes. showTask and every result branch replace its whole data with
     * the pictures gathered from the current items or issues, rather than adding to what is
     * already there.
     */
    private GridShowImageWorkAdapter imageAdapter;
    /**
     * Created only in free-issue mode, when guanlian is not 1. In linked mode it stays null, which
     * is why the submit path checks it before reading its rows.
     */
    private ListWaitCheckInfoAddIssueAdapter issueAdapter;
    /**
     * The task on screen. showTask sets it, and the text watchers, photo results and submit chain
     * change it in place; it is saved again in onDestroy and in putinResult.
     */
    private WaitCheckTaskBean task;
    /**
     * Request body filled piece by piece: photo times when a photo is taken or restored, image ids
     * from the upload callbacks, and the item or issue data in submitOffline just before it is
     * sent.
     */
    private WaitCheckPutInBean putInBean;
    private PhotoGridAdapter arriveAdapter;
    private PhotoGridAdapter leaveAdapter;
    /**
     * Backing lists for the two photo grids. The grids are capped with setSelectMax(maxPhotos),
     * and the upload chain reads only index 0 of each list.
     */
    private List<LocalMedia> arriveMedia = new ArrayList<>();
    private List<LocalMedia> leaveMedia = new ArrayList<>();
    private int maxPhotos = 1;
    //0代表离场图片，1代表到场图片
    private int photoType = 0;
    /**
     * Cursors for the upload walk. Each one is advanced before its upload is requested, so when
     * the presenter calls back, the stored value already points at the next entry to visit.
     */
    private int hechashixiangPosition;
    private int standsPosition;
    private int issuePosition;
    /**
     * Row of the issue opened for editing. It is stored when the row is tapped and read when
     * ADD_ISSUE_SET returns, to replace that same row.
     */
    private int clickedIssuePosition;
    /**
     * Lists being walked by the upload chain. The presenter callbacks take no arguments, so the
     * walk resumes from these fields together with the cursors.
     */
    List<WaitCheckTaskBean.HechashixiangBean> hechashixiangs;
    List<WaitCheckTaskBean.StandsBean> stands;
    List<WaitCheckTaskBean.IssueBean> issueBeans;

    @Override
    protected WaitCheckInfoPresenter createPresenter() {
        return new WaitCheckInfoPresenter(ClassName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_wait_check_info);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The task is saved on every exit, so remark edits and new photo paths persist even when
        // nothing was submitted; marked saved, the next list sync keeps them.
        if (task != null) {
            task.setSave(1);
            DbHelper.save(task);
        }
    }

    @Override
    protected void initViews() {
        setStatusbar(this);
        setLeftButtonImage(R.mipmap.ic_action_return);
        setTopTitle("任务详情");
        putInBean = new WaitCheckPutInBean();
        String taskBeanId = getIntent().getStringExtra("taskBeanId");
        // A null result, when no row has that id, is handled by showTask, which shows a message
        // and finishes the screen.
        WaitCheckTaskBean taskBean = DbHelper.getLiteOrm().queryById(taskBeanId, WaitCheckTaskBean.class);
        rvFujian.setLayoutManager(new GridLayoutManager(this, 5));
        imageAdapter = new GridShowImageWorkAdapter();
        rvFujian.setAdapter(imageAdapter);
        // showTask runs before the photo adapters exist. On a null task it calls finish, and the
        // null check further down then returns before any saved photos are restored.
        showTask(taskBean);
        rvDaochang.setLayoutManager(new GridLayoutManager(this, 4, LinearLayoutManager.VERTICAL, false));
        // The add tile sets photoType before opening the camera screen, so onActivityResult knows
        // which list the returned photo belongs to: 1 means arrival, 0 means leave.
        arriveAdapter = new PhotoGridAdapter(this, new PhotoGridAdapter.AddPhotoListener() {
            @Override
            public void onAddPicClick() {
                photoType = 1;
                Intent intent = new Intent(WaitCheckInfoActivity.this, PhotographNewActivity.class);
                intent.putExtra("addrStr", "");
                startActivityForResult(intent, PAIZHAO_IMG);
            }
        }, true);
        // Both grids are limited to maxPhotos, which is one photo each.
        arriveAdapter.setSelectMax(maxPhotos);
        arriveAdapter.setList(arriveMedia);
        rvDaochang.setAdapter(arriveAdapter);

        rvLichang.setLayoutManager(new GridLayoutManager(this, 4, LinearLayoutManager.VERTICAL, false));
        leaveAdapter = new PhotoGridAdapter(this, new PhotoGridAdapter.AddPhotoListener() {
            @Override
            public void onAddPicClick() {
                photoType = 0;
                Intent intent = new Intent(WaitCheckInfoActivity.this, PhotographNewActivity.class);
                intent.putExtra("addrStr", "");
                startActivityForResult(intent, PAIZHAO_IMG);
            }
        }, true);
        leaveAdapter.setSelectMax(maxPhotos);
        leaveAdapter.setList(leaveMedia);
        rvLichang.setAdapter(leaveAdapter);

        if (taskBean == null) {
            return;
        }
        // A photo path saved earlier is shown again on reopen, with the time it was taken.
        if (!TextUtils.isEmpty(taskBean.getArrivePath())) {
            LocalMedia media = new LocalMedia();
            media.setPath(taskBean.getArrivePath());
            taskBean.setArrivePath(media.getPath());
            putInBean.setArriveTime(taskBean.getArriveTime());
            arriveMedia.add(media);
            arriveAdapter.notifyDataSetChanged();
        }
        if (!TextUtils.isEmpty(taskBean.getLeavePath())) {
            LocalMedia media = new LocalMedia();
            media.setPath(taskBean.getLeavePath());
            taskBean.setLeavePath(media.getPath());
            putInBean.setLeaveTime(taskBean.getLeaveTime());
            leaveMedia.add(media);
            leaveAdapter.notifyDataSetChanged();
        }
        // This runs after showTask has set the buttons up, so a task already in state 1 (the state
        // putinResult sets after an offline save) keeps all three action buttons disabled,
        // whatever the role checks decided.
        if (taskBean.getTaskState() == 1) {
            tvBtntijiao.setEnabled(false);
            tvBtnzhipai.setEnabled(false);
            tvBtnjieshu.setEnabled(false);
        }
    }

    @Override
    protected void initEvents() {
        // Typed text is copied into the task at once, so the save in onDestroy keeps remarks even
        // when nothing is submitted.
        edtRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                task.setRemark(s.toString());
            }
        });
        edtGbremark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                task.setGbremark(s.toString());
            }
        });

        // Tapping a photo in either grid opens the full-screen viewer with that photo's path,
        // taking the item at the adapter position from the matching list.
        leaveAdapter.setOnItemClickListener(new PhotoGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                LocalMedia media = leaveMedia.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("imageUrl", media.getPath());
                startActivity(ImageShowActivity.class, bundle);
            }
        });
        arriveAdapter.setOnItemClickListener(new PhotoGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                LocalMedia media = arriveMedia.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("imageUrl", media.getPath());
                startActivity(ImageShowActivity.class, bundle);
            }
        });
        // The combined item and issue photos open the same viewer, using the path of the picture
        // at the tapped position.
        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DeviceXjPictureBean item = imageAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putString("imageUrl", item.getPath());
                startActivity(ImageShowActivity.class, bundle);
            }
        });
    }

    /**
     * Fills the labels and decides which actions appear. Every action view starts hidden. A duty
     * match shows the end button and the management section, plus the assign button while no
     * checker is set, and being a checker also shows the check section and submit.
     */
    private void showTask(WaitCheckTaskBean taskBean) {
        if (taskBean == null) {
            showMsg("数据异常请重试");
            finish();
            return;
        }
        task = taskBean;
        tvCheckName.setText(taskBean.getCheckName());
        tvCheckTypeName.setText(taskBean.getCheckTypeName());
        tvCheckUser.setText(TextUtils.isEmpty(taskBean.getCheckUser()) ? "未指派" : taskBean.getCheckUser());
        tvDescription.setText(taskBean.getDescription());
        tvHname.setText(taskBean.getHname());
        tvTaskTime.setText(taskBean.getCheckStart() + "-" + taskBean.getCheckEnd());
        edtRemark.setText(taskBean.getRemark());
        edtGbremark.setText(taskBean.getGbremark());
        // Only the part before the first space is shown. For example, startTime "d1 t1" and
        // endTime "d2 t2" give the label "d1--d2".
        String starts[] = taskBean.getStartTime().split(" ");
        String ends[] = taskBean.getEndTime().split(" ");
        tvTaskDate.setText(starts[0] + "--" + ends[0]);
        String userId = BaseApplication.getUserBean().getUserId();
        tvBtnjieshu.setVisibility(View.GONE);
        tvBtnzhipai.setVisibility(View.GONE);
        tvBtntijiao.setVisibility(View.GONE);
        llGuanli.setVisibility(View.GONE);
        llHecha.setVisibility(View.GONE);
        //先判断是否有管理职责
        List<String> managerDuties = new ArrayList<String>(Arrays.asList(taskBean.getManagerDuty().split(",")));
        // Manager duty and the user's duty are both comma-separated lists. Any shared entry
        // makes the user a manager of this task.
        List<String> userDuties = new ArrayList<String>(Arrays.asList(UserPrefs.getUserDuty().split(",")));
        // Example: managerDuty "a,b" and a user duty of "b,c" share "b", so isSame becomes true.
        // The loop keeps running after a match, but it only ever sets the flag to true.
        boolean isSame = false;
        for (int i = 0; i < managerDuties.size(); i++) {
            if (userDuties.contains(managerDuties.get(i))) {
                isSame = true;
            }
        }
        if (isSame) {
            tvBtnjieshu.setVisibility(View.VISIBLE);
            llGuanli.setVisibility(View.VISIBLE);
            // Assigning is offered only while no checker id is stored on the task.
            if (TextUtils.isEmpty(taskBean.getCheckUserId())) {
                tvBtnzhipai.setVisibility(View.VISIBLE);
            }
        }
        //然后判断自身按钮是否显示
        if (Arrays.asList(taskBean.getCheckUserId().split(",")).contains(userId)) {
            llHecha.setVisibility(View.VISIBLE);
            tvBtnjieshu.setVisibility(View.VISIBLE);
            llGuanli.setVisibility(View.VISIBLE);
            long nowMills = TimeUtils.getNowMills();
            long endMills = TimeUtils.string2Millis(taskBean.getEndTime());
            long startMills = TimeUtils.string2Millis(taskBean.getStartTime());
            // Submit is enabled only while the current time falls inside the task window, with
            // both ends included. Outside the window the button is still shown but disabled.
            if (nowMills <= endMills && nowMills >= startMills) {
                tvBtntijiao.setEnabled(true);
            } else {
                tvBtntijiao.setEnabled(false);
            }
            tvBtntijiao.setVisibility(View.VISIBLE);
        }
        List<DeviceXjPictureBean> imgList = new ArrayList<>();
        double totalScores = 0;
        //页面判断任务是否显示已关联
        if (taskBean.getGuanlian() == 1) {
            ivGuanlian.setVisibility(View.VISIBLE);
            llBuguanlian.setVisibility(View.GONE);
            List<WaitCheckTaskBean.HechashixiangBean> hechashixiang = taskBean.getHechashixiang();
            int yes = 0;
            int no = 0;
            double scores = 0;
            // A null item list is replaced with an empty one, so the later walks in
            // isTaskComplete, the upload chain and submitOffline can loop over it.
            if (hechashixiang != null) {
                for (int i = 0; i < hechashixiang.size(); i++) {
                    List<WaitCheckTaskBean.StandsBean> itemsBeans = hechashixiang.get(i).getStands();
                    for (int j = 0; j < itemsBeans.size(); j++) {
                        WaitCheckTaskBean.StandsBean itemsBean = itemsBeans.get(j);
                        // Each stand is counted once. isStandard stands add their issues' scores
                        // and photos, and other stands add only their own photos. Example: stand A
                        // is standard with issues scored "2" and "3", and stand B is not, which
                        // gives yes 1, no 1 and scores 5.
                        if (itemsBean.isStandard()) {
                            yes++;
                            ArrayList<WaitCheckTaskBean.IssueBean> issueBeans = itemsBean.getIssueBeans();
                            for (int issue = 0; issue < issueBeans.size(); issue++) {
                                double d = 0;
                                try {
                                    // A score that fails to parse, null included, counts as 0. For
                                    // example, "2", "abc" and "1.5" add up to 3.5.
                                    d = Double.valueOf(issueBeans.get(issue).getScore());
                                } catch (Exception e) {
                                }
                                scores += d;
                                List<DeviceXjPictureBean> images = issueBeans.get(issue).getSelectList();
                                imgList.addAll(images);
                            }
                        } else {
                            no++;
                            List<DeviceXjPictureBean> images = itemsBean.getSelectList();
                            imgList.addAll(images);
                        }
                    }
                }
            } else {
                taskBean.setHechashixiang(new ArrayList<>());
            }
            //处罚总分
            totalScores = scores;
            // The result text is written only when at least one photo was gathered; otherwise the
            // label keeps the text from the layout.
            if (!imgList.isEmpty()) {
                tvCheckResult.setText(no + "项达标，" + yes + "项不达标");
            }
        } else {
            ivGuanlian.setVisibility(View.GONE);
            llBuguanlian.setVisibility(View.VISIBLE);
            rvWtlist.setLayoutManager(new LinearLayoutManager(this));
            issueAdapter = new ListWaitCheckInfoAddIssueAdapter();
            rvWtlist.setAdapter(issueAdapter);
            // Row child clicks: right_menu_1 deletes the row, and content opens the issue editor
            // with the current task and that issue.
            issueAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    WaitCheckTaskBean.IssueBean item = issueAdapter.getData().get(position);
                    switch (view.getId()) {
                        case R.id.right_menu_1:
                            // After a removal, the total and the photos are worked out again from
                            // scratch over the remaining rows rather than by subtracting the
                            // removed row.
                            issueAdapter.remove(position);
                            //计算分数和图片
                            List<WaitCheckTaskBean.IssueBean> data = issueAdapter.getData();
                            List<DeviceXjPictureBean> imgList = new ArrayList<>();
                            double score = 0;
                            for (int i = 0; i < data.size(); i++) {
                                double d = 0;
                                try {
                                    d = Double.valueOf(data.get(i).getScore());
                                } catch (Exception e) {
                                }
                                score += d;
                                imgList.addAll(data.get(i).getSelectList());
                            }
                            imageAdapter.setNewData(imgList);
                            tvScores.setText("处罚总分 " + score);
                            break;
                        case R.id.content:
                            // Saved so that the ADD_ISSUE_SET result can replace this row.
                            clickedIssuePosition = position;
                            Intent intent = new Intent();
                            intent.setClass(WaitCheckInfoActivity.this, AddIssueActivity.class);
                            intent.putExtra("taskBean", taskBean);
                            intent.putExtra("issueBean", item);
                            startActivityForResult(intent, ADD_ISSUE_SET);
                            break;
                    }
                }
            });
            issueAdapter.setNewData(taskBean.getIssueBeans());
            ArrayList<WaitCheckTaskBean.IssueBean> issueBeans = taskBean.getIssueBeans();
            double score = 0;
            for (int issue = 0; issue < issueBeans.size(); issue++) {
                double d = 0;
                try {
                    d = Double.valueOf(issueBeans.get(issue).getScore());
                } catch (Exception e) {
                }
                score += d;
                List<DeviceXjPictureBean> images = issueBeans.get(issue).getSelectList();
                imgList.addAll(images);
            }
            totalScores = score;
        }
        // Both modes end here: the grid gets the gathered photos and the label shows the parsed
        // total.
        imageAdapter.setNewData(imgList);
        tvScores.setText("处罚总分 " + totalScores);
    }

    @OnClick({R.id.tv_btnjieshu, R.id.tv_btntijiao, R.id.tv_btnzhipai, R.id.rl_guanlian, R.id.ll_buguanlian})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        // Every case carries the task as the "taskBean" extra, though only the cases that start a
        // screen with this intent use it.
        intent.putExtra("taskBean", task);
        switch (view.getId()) {
            case R.id.tv_btnjieshu:
                // Ending a task shows progress and stamps the submit time before submitEndTask
                // checks that a reason was entered.
                showProgressBar();
                task.setSubmitTime(TimeUtils.getNowString());
                submitEndTask();
                break;
            case R.id.tv_btnzhipai:
                intent.setClass(WaitCheckInfoActivity.this, SelectStaffActivity.class);
                intent.putExtra("hid", task.getHid());
                intent.putExtra("taskId", task.getId());
                startActivity(intent);
                break;
            case R.id.tv_btntijiao:
                // The checks run in order (arrival photo, leave photo, summary, then
                // isTaskComplete), and the first one that fails shows its message and stops.
                String remark = edtRemark.getText().toString().trim();
                if (TextUtils.isEmpty(task.getArrivePath())) {
                    showMsg("请到场拍照");
                    return;
                }
                if (TextUtils.isEmpty(task.getLeavePath())) {
                    showMsg("请离场拍照");
                    return;
                }
                if (TextUtils.isEmpty(remark)) {
                    showMsg("请输入综述");
                    return;
                }
                // isTaskComplete checks only linked tasks, so a free-mode task always passes this
                // step.
                if (!isTaskComplete()) {
                    showMsg("请核查任务");
                    return;
                }
                String gbremark = edtGbremark.getText().toString().trim();
                task.setRemark(remark);
                task.setGbremark(gbremark);
                putInBean.setId(task.getId());
                putInBean.setRemark(remark);
                putInBean.setGbremark(gbremark);
                // In free mode the adapter rows are copied into a new list on the task, so the
                // saved task holds the issues as shown.
                if (issueAdapter != null) {
                    List<WaitCheckTaskBean.IssueBean> data = issueAdapter.getData();
                    ArrayList<WaitCheckTaskBean.IssueBean> list = new ArrayList<>();
                    list.addAll(data);
                    task.setIssueBeans(list);
                }
                showProgressBar();
                task.setSubmitTime(TimeUtils.getNowString());
                // Starts the upload chain. The remaining steps run from presenter callbacks and
                // end in submitOffline.
                uploadArriveImage();
                break;
            case R.id.rl_guanlian:
                // The check list opens only for linked tasks, even though the row can be tapped in
                // either mode.
                if (task.getGuanlian() == 1) {
                    intent.setClass(WaitCheckInfoActivity.this, CheckListActivity.class);
                    startActivityForResult(intent, CHECK_LIST);
                }
                break;
            case R.id.ll_buguanlian:
                intent.setClass(WaitCheckInfoActivity.this, AddIssueActivity.class);
                startActivityForResult(intent, ADD_ISSUE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning with no data, for example backing out of the camera, changes nothing.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case PAIZHAO_IMG:
                String shuiyinFilePath = data.getStringExtra("shuiyinFilePath");
                String shuiyinName = data.getStringExtra("shuiyinName");
                LocalMedia media = new LocalMedia();
                media.setPath(shuiyinFilePath);
                // photoType was set by the tile that was tapped. The capture time is stamped now
                // on both the task and the request, and the path is stored for the submit checks.
                if (photoType == 1) {
                    task.setArriveTime(TimeUtils.getNowString());
                    task.setArrivePath(media.getPath());
                    putInBean.setArriveTime(TimeUtils.getNowString());
                    arriveMedia.add(media);
                    arriveAdapter.notifyDataSetChanged();
                } else {
                    task.setLeaveTime(TimeUtils.getNowString());
                    task.setLeavePath(media.getPath());
                    putInBean.setLeaveTime(TimeUtils.getNowString());
                    leaveMedia.add(media);
                    leaveAdapter.notifyDataSetChanged();
                }
                break;
            case CHECK_LIST:
                // The returned item list replaces the task's list, and the counts, score and
                // photos are worked out again in the same way as in showTask.
                ArrayList<WaitCheckTaskBean.HechashixiangBean> hechashixiang = (ArrayList<WaitCheckTaskBean.HechashixiangBean>) data.getSerializableExtra("hechashixiang");
                task.setHechashixiang(hechashixiang);
                List<DeviceXjPictureBean> imgList = new ArrayList<>();
                int yes = 0;
                int no = 0;
                double score = 0;
                for (int i = 0; i < hechashixiang.size(); i++) {
                    List<WaitCheckTaskBean.StandsBean> itemsBeans = hechashixiang.get(i).getStands();
                    for (int j = 0; j < itemsBeans.size(); j++) {
                        WaitCheckTaskBean.StandsBean itemsBean = itemsBeans.get(j);
                        if (itemsBean.isStandard()) {
                            yes++;
                            ArrayList<WaitCheckTaskBean.IssueBean> issueBeans = itemsBean.getIssueBeans();
                            for (int issue = 0; issue < issueBeans.size(); issue++) {
                                double d = 0;
                                try {
                                    d = Double.valueOf(issueBeans.get(issue).getScore());
                                } catch (Exception e) {
                                }
                                score += d;
                                List<DeviceXjPictureBean> images = issueBeans.get(issue).getSelectList();
                                imgList.addAll(images);
                            }
                        } else {
                            no++;
                            List<DeviceXjPictureBean> images = itemsBean.getSelectList();
                            imgList.addAll(images);
                        }
                    }
                }
                imageAdapter.setNewData(imgList);
                tvCheckResult.setText(no + "项达标，" + yes + "项不达标");
                tvScores.setText("处罚总分 " + score);
                break;
            case ADD_ISSUE:
                WaitCheckTaskBean.IssueBean issueBean = (WaitCheckTaskBean.IssueBean) data.getSerializableExtra("issueBean");
                // The new issue is appended, then the total and photos are rebuilt over all rows,
                // the new one included.
                issueAdapter.addData(issueBean);
                //计算分数和图片
                List<WaitCheckTaskBean.IssueBean> issueData = issueAdapter.getData();
                List<DeviceXjPictureBean> issueImageList = new ArrayList<>();
                double issueScore = 0;
                for (int i = 0; i < issueData.size(); i++) {
                    double d = 0;
                    try {
                        d = Double.valueOf(issueData.get(i).getScore());
                    } catch (Exception e) {
                    }
                    issueScore += d;
                    issueImageList.addAll(issueData.get(i).getSelectList());
                }
                imageAdapter.setNewData(issueImageList);
                tvScores.setText("处罚总分 " + issueScore);
                break;
            case ADD_ISSUE_SET:
                WaitCheckTaskBean.IssueBean issueBeanSet = (WaitCheckTaskBean.IssueBean) data.getSerializableExtra("issueBean");
                List<WaitCheckTaskBean.IssueBean> setData = issueAdapter.getData();
                // The edited issue replaces the row tapped earlier; only that row is redrawn, then
                // the totals are rebuilt.
                setData.set(clickedIssuePosition, issueBeanSet);
                issueAdapter.notifyItemChanged(clickedIssuePosition);
                //计算分数和图片
                List<DeviceXjPictureBean> imageListSet = new ArrayList<>();
                double setScore = 0;
                for (int i = 0; i < setData.size(); i++) {
                    double d = 0;
                    try {
                        d = Double.valueOf(setData.get(i).getScore());
                    } catch (Exception e) {
                    }
                    setScore += d;
                    imageListSet.addAll(setData.get(i).getSelectList());
                }
                imageAdapter.setNewData(imageListSet);
                tvScores.setText("处罚总分 " + setScore);
                break;
        }
    }

    /**
     * 到岗照片先上传
     */
    private void uploadArriveImage() {
        // Only the first arrival photo is uploaded. Submit has already checked arrivePath, which
        // is set only together with adding to arriveMedia, so index 0 exists.
        mPresenter.uploadImage(arriveMedia.get(0).getPath(), "arriveImg");
    }

    @Override
    public void setArriveOrLeaveImgId(String imgId, String type) {
        // Callback for the two fixed photos: the arrival id is stored and the leave upload starts,
        // then the leave id is stored and the walk for the task's mode begins.
        if ("arriveImg".equals(type)) {
            putInBean.setArriveImg(imgId);
            task.setArriveImg(imgId);
            mPresenter.uploadImage(leaveMedia.get(0).getPath(), "leaveImg");
        } else if ("leaveImg".equals(type)) {
            putInBean.setLeaveImg(imgId);
            task.setLeaveImg(imgId);
            if (task.getGuanlian() == 1) {
                startHechashixiangUpload();
            } else {
                // The free-mode walk starts at the first adapter row and keeps the row list in
                // issueBeans, so setIssueBeanImgId can resume it.
                issuePosition = 0;
                issueBeans = issueAdapter.getData();
                uploadBuguanlianIssue(issueBeans, issuePosition);
            }
        }
    }

    /**
     * 上传合查项照片
     */
    private void startHechashixiangUpload() {
        // Resets the item cursor so a second submit after a failure walks every item again from
        // the start.
        hechashixiangPosition = 0;
        hechashixiangs = task.getHechashixiang();
        nextHechashixiang(hechashixiangs, hechashixiangPosition);
    }

    private void nextHechashixiang(List<WaitCheckTaskBean.HechashixiangBean> hechashixiangs, int hechashixiangPosition) {
        AppLog.debug("WaitCheckInfoActivity---- hechashixiangPosition:" + hechashixiangPosition);
        // Once every item has been visited, the chain moves on to building and sending the
        // request.
        if (hechashixiangs.size() == hechashixiangPosition) {
            submitOffline();
            return;
        }
        WaitCheckTaskBean.HechashixiangBean hechashixiangBean = hechashixiangs.get(hechashixiangPosition);
        // The field moves past the item that the parameter indexes, so the stand walk returns to
        // the next item when it finishes.
        this.hechashixiangPosition++;
        standsPosition = 0;
        stands = hechashixiangBean.getStands();
        nextStand(stands, standsPosition);
    }

    private void nextStand(List<WaitCheckTaskBean.StandsBean> standsBeans, int standsPosition) {
        AppLog.debug("WaitCheckInfoActivity---- standsPosition:" + standsPosition);
        if (standsBeans.size() == standsPosition) {
            nextHechashixiang(hechashixiangs, hechashixiangPosition);
            return;
        }
        WaitCheckTaskBean.StandsBean stand = standsBeans.get(standsPosition);
        this.standsPosition++;
        // A non-standard stand with photos is uploaded, and the walk waits for setStandsBeanImgId;
        // without photos it moves straight on. A standard stand walks its own issues.
        if (!stand.isStandard()) {
            ArrayList<DeviceXjPictureBean> imgList = stand.getSelectList();
            if (imgList != null && !imgList.isEmpty()) {
                //上传不合查项照片
                mPresenter.uploadStandsImage(stand);
            } else {
                nextStand(stands, this.standsPosition);
            }
        } else {
            //上传合查项问题照片
            issuePosition = 0;
            issueBeans = stand.getIssueBeans();
            uploadIssueImages(issueBeans, issuePosition);
        }
    }

    @Override
    public void setStandsBeanImgId() {
        // Resumes after a stand upload, using the cursor already moved past that stand.
        nextStand(stands, standsPosition);
    }

    /**
     * 上传问题照片
     */
    private void uploadIssueImages(List<WaitCheckTaskBean.IssueBean> issueBeans, int issuePosition) {
        AppLog.debug("WaitCheckInfoActivity---- issueBeansPosition:" + issuePosition);
        // When a stand's issues are done, control returns to the stand walk at the stored cursor.
        if (issueBeans.size() == issuePosition) {
            nextStand(stands, standsPosition);
            return;
        }
        WaitCheckTaskBean.IssueBean issueBean = issueBeans.get(issuePosition);
        this.issuePosition++;
        ArrayList<DeviceXjPictureBean> imgList = issueBean.getSelectList();
        if (imgList != null && !imgList.isEmpty()) {
            mPresenter.uploadIssueImage(issueBean);
        } else {
            uploadIssueImages(this.issueBeans, this.issuePosition);
        }
    }

    @Override
    public void setIssueBeanImgId() {
        // uploadIssueImage serves both walks, so the callback picks the walk to resume from the
        // task's mode.
        if (task.getGuanlian() == 1) {
            uploadIssueImages(issueBeans, this.issuePosition);
        } else {
            uploadBuguanlianIssue(issueBeans, this.issuePosition);
        }
    }

    /**
     * 上传不关联任务的问题照片
     */
    private void uploadBuguanlianIssue(List<WaitCheckTaskBean.IssueBean> issueBeans, int issuePosition) {
        // After the last free-mode issue, the request is built and sent.
        if (issueBeans.size() == issuePosition) {
            submitOffline();
            return;
        }
        WaitCheckTaskBean.IssueBean issueBean = issueBeans.get(issuePosition);
        this.issuePosition++;
        ArrayList<DeviceXjPictureBean> imgList = issueBean.getSelectList();
        if (imgList != null && !imgList.isEmpty()) {
            mPresenter.uploadIssueImage(issueBean);
        } else {
            uploadBuguanlianIssue(this.issueBeans, this.issuePosition);
        }
    }

    /**
     * 离线数据
     */
    private void submitOffline() {
        // Builds the request from the beans as they stand after the upload walk, reading each
        // imgdata field.
        if (task.getGuanlian() == 1) {
            List<WaitCheckPutInBean.BzDataBean> bzDatas = new ArrayList<>();
            List<WaitCheckTaskBean.HechashixiangBean> hechashixiangBeans = task.getHechashixiang();
            for (int i = 0; i < hechashixiangBeans.size(); i++) {
                WaitCheckTaskBean.HechashixiangBean hechashixiangBean = hechashixiangBeans.get(i);
                List<WaitCheckTaskBean.StandsBean> standsBeans = hechashixiangBean.getStands();
                for (int j = 0; j < standsBeans.size(); j++) {
                    // One BzDataBean per stand, keyed by its itemId, for every stand of every
                    // item.
                    WaitCheckPutInBean.BzDataBean bzDataBean = new WaitCheckPutInBean.BzDataBean();
                    List<WaitCheckPutInBean.WtDataBean> problemData = bzDataBean.getProblemData();
                    WaitCheckTaskBean.StandsBean standsBean = standsBeans.get(j);
                    bzDataBean.setId(standsBean.getItemId());
                    if (!standsBean.isStandard()) {
                        WaitCheckPutInBean.WtDataBean wtDataBean = new WaitCheckPutInBean.WtDataBean();
                        // Type "1" is a single entry for a non-standard stand's own photos. A
                        // standard stand adds one type "2" entry for each of its issues.
                        wtDataBean.setType("1");
                        String imgdata = standsBean.getImgdata();
                        if (!TextUtils.isEmpty(imgdata)) {
                            // imgdata is a comma-separated string: "a,b" becomes ["a","b"], and an
                            // empty value becomes an empty list.
                            wtDataBean.setImgdata(Arrays.asList(imgdata.split(",")));
                        } else {
                            wtDataBean.setImgdata(new ArrayList<>());
                        }
                        problemData.add(wtDataBean);
                    } else {
                        ArrayList<WaitCheckTaskBean.IssueBean> issueBeans = standsBean.getIssueBeans();
                        for (int k = 0; k < issueBeans.size(); k++) {
                            WaitCheckTaskBean.IssueBean issueBean = issueBeans.get(k);
                            WaitCheckPutInBean.WtDataBean wtDataBean = new WaitCheckPutInBean.WtDataBean();
                            wtDataBean.setType("2");
                            String imgdata = issueBean.getImgdata();
                            if (!TextUtils.isEmpty(imgdata)) {
                                wtDataBean.setImgdata(Arrays.asList(imgdata.split(",")));
                            } else {
                                wtDataBean.setImgdata(new ArrayList<>());
                            }
                            wtDataBean.setDeadline(issueBean.getDeadline());
                            wtDataBean.setProblemTypeId(issueBean.getProblemId());
                            wtDataBean.setProDescribe(issueBean.getProDescribe());
                            wtDataBean.setRectifyUserId(issueBean.getRectifyUserId());
                            wtDataBean.setScore(issueBean.getScore());
                            problemData.add(wtDataBean);
                        }
                    }
                    bzDatas.add(bzDataBean);
                }
            }
            putInBean.setBzData(bzDatas);
        } else {
            //不关联
            List<WaitCheckTaskBean.IssueBean> issueAdapterData = issueAdapter.getData();
            List<WaitCheckPutInBean.WtDataBean> wtData = new ArrayList<>();
            for (int i = 0; i < issueAdapterData.size(); i++) {
                WaitCheckTaskBean.IssueBean issueBean = issueAdapterData.get(i);
                WaitCheckPutInBean.WtDataBean wtDataBean = new WaitCheckPutInBean.WtDataBean();
                String imgdata = issueBean.getImgdata();
                if (!TextUtils.isEmpty(imgdata)) {
                    wtDataBean.setImgdata(Arrays.asList(imgdata.split(",")));
                } else {
                    wtDataBean.setImgdata(new ArrayList<>());
                }
                wtDataBean.setDeadline(issueBean.getDeadline());
                wtDataBean.setProblemTypeId(issueBean.getProblemId());
                wtDataBean.setProDescribe(issueBean.getProDescribe());
                wtDataBean.setRectifyUserId(issueBean.getRectifyUserId());
                wtDataBean.setScore(issueBean.getScore());
                wtData.add(wtDataBean);
            }
            putInBean.setWtData(wtData);
        }
        // The int flag is sent as text, so 1 becomes "1".
        putInBean.setIsRelated(task.getGuanlian() + "");
        putInBean.setSubmitTime(task.getSubmitTime());
        putInBean.setType("离线");
        putInBean.setState("0");
        mPresenter.submitPutIn(putInBean);
    }

    @Override
    public void putinResult(int result) {
        hideProgressBar();
        if (result == -1) {
            task.setTaskState(1);
            DbHelper.save(task);
            BaseApplication.getInstance().startWaitCheckTaskPutInService();
            EventBus.getDefault().post("WaitCheckList");
            finish();
        } else if (result == 1) {
            EventBus.getDefault().post("WaitCheckList");
            finish();
        } else if (result == 0) {
            DbHelper.save(task);
        }
    }

    /**
     * 结束任务
     */
    private void submitEndTask() {
        // Ending requires a reason. The record goes to saveWaitCheckPutIn with state "3" and
        // carries no photo or item data.
        String gbremark = edtGbremark.getText().toString().trim();
        if (TextUtils.isEmpty(gbremark)) {
            showMsg("请输入结束原因");
            return;
        }
        putInBean.setId(task.getId());
        putInBean.setGbremark(gbremark);
        putInBean.setSubmitTime(task.getSubmitTime());
        putInBean.setType("离线");
        putInBean.setState("3");
        mPresenter.saveWaitCheckPutIn(putInBean);
    }

    //判断是否检查完毕
    private boolean isTaskComplete() {
        int guanlian = task.getGuanlian();
        // isAll starts true and is only ever set to false. The loops do not stop at the first
        // failure, and a free-mode task skips every check.
        boolean isAll = true;
        if (guanlian == 1) {
            //验证合查项目的问题
            List<WaitCheckTaskBean.HechashixiangBean> hechashixiangBeans = task.getHechashixiang();
            String hid = task.getHid();
            for (int i = 0; i < hechashixiangBeans.size(); i++) {
                WaitCheckTaskBean.HechashixiangBean hechashixiangBean = hechashixiangBeans.get(i);
                List<WaitCheckTaskBean.StandsBean> standsBeans = hechashixiangBean.getStands();
                for (int j = 0; j < standsBeans.size(); j++) {
                    WaitCheckTaskBean.StandsBean standsBean = standsBeans.get(j);
                    if (!standsBean.isStandard()) {
                        // For a non-standard stand the photo rule depends on the stored
                        // config. Empty skips the check. The exact value "remark" requires at
                        // least one photo. Any other value requires a photo only when it contains
                        // the task's hid.
                        String photoRequiredConfig = UserPrefs.getPhotoRequiredConfig();
                        if (TextUtils.isEmpty(photoRequiredConfig)) {
                            continue;
                        }
                        if ("remark".equals(photoRequiredConfig)) {
                            if (standsBean.getSelectList().isEmpty()) {
                                isAll = false;
                            }
                        } else {
                            if (photoRequiredConfig.contains(hid)) {
                                if (standsBean.getSelectList().isEmpty()) {
                                    isAll = false;
                                }
                            }
                        }
                    } else {
                        ArrayList<WaitCheckTaskBean.IssueBean> issueBeans = standsBean.getIssueBeans();
                        // A standard stand needs at least one issue.
                        if (issueBeans.isEmpty()) {
                            isAll = false;
                        } else {
                            // Each issue needs photos, a problem id, a rectify user, a deadline, a
                            // description and a score no higher than the stand's zhenggaifenshu.
                            // Example: with a limit of 5, "6" fails, while "abc" parses as 0 and
                            // passes.
                            double zhenggaifenshu = standsBean.getZhenggaifenshu();
                            for (int issue = 0; issue < issueBeans.size(); issue++) {
                                WaitCheckTaskBean.IssueBean issueBean = issueBeans.get(issue);
                                if (issueBean.getSelectList().isEmpty()) {
                                    isAll = false;
                                }
                                if (TextUtils.isEmpty(issueBean.getProblemId())) {
                                    isAll = false;
                                }
                                if (TextUtils.isEmpty(issueBean.getRectifyUserId())) {
                                    isAll = false;
                                }
                                if (TextUtils.isEmpty(issueBean.getDeadline())) {
                                    isAll = false;
                                }
                                if (!TextUtils.isEmpty(issueBean.getScore())) {
                                    String score = issueBean.getScore();
                                    double d = 0;
                                    try {
                                        d = Double.valueOf(score);
                                    } catch (Exception e) {
                                    }
                                    if (d > zhenggaifenshu) {
                                        isAll = false;
                                    }
                                } else {
                                    isAll = false;
                                }
                                if (TextUtils.isEmpty(issueBean.getProDescribe())) {
                                    isAll = false;
                                }
                            }
                        }
                    }
                }
            }
        }
        return isAll;
    }
}
