/*
 * Shows the hechashixiang items of the WaitCheckTaskBean passed in under the "taskBean" extra,
 * lets the user fill in their standards and issues, and returns the edited list to the caller. The
 * list adapter calls back through issueBeanClick, standardAddPhoto and imgShow. The first two
 * record the touched bean in selectedIssue or selectedStand and set photoTarget, then open another
 * screen. onActivityResult writes that screen's result into the recorded bean and refreshes the
 * list. The save button checks taskBean's data with isFormComplete and, only if it passes, sends
 * the same hechashixiang list back with RESULT_OK.
 */
package com.dd2007.app.smartdian.MVP.activity.work.waitCheck.checkList;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.blankj.utilcode.util.TimeUtils;
import com.dd2007.app.smartdian.MVP.activity.ImageShow.ImageShowActivity;
import com.dd2007.app.smartdian.MVP.activity.ShuiYinPackage.photograph.PhotographNewActivity;
import com.dd2007.app.smartdian.MVP.activity.work.waitCheck.issueType.IssueTypeActivity;
import com.dd2007.app.smartdian.MVP.activity.work.waitCheck.selectStaff.SelectStaffActivity;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.adapter.ListWaitCheckCheckItemAdapter;
import com.dd2007.app.smartdian.base.BaseActivity;
import com.dd2007.app.smartdian.okhttp3.entity.dao.DeviceXjPictureBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WaitCheckTaskBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WaitCheckUserTreeBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WaitCheckWentiBean;
import com.dd2007.app.smartdian.tools.CommonUtils;
import com.dd2007.app.smartdian.tools.UserPrefs;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 待检查-核查事宜页面
 */
public class CheckListActivity extends BaseActivity<CheckListContract.CheckListView, CheckListPresenter> implements CheckListContract.CheckListView {
    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on them to decide
     * which extras to read back.
     */
    public static final int ISSUETYPE = 10001, SELECTSTAFF = 10002, PAIZHAO_IMG = 10003;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private ListWaitCheckCheckItemAdapter adapter;
    private WaitCheckTaskBean taskBean;
    /**
     * Issue whose row action was last tapped; the issue type, staff, deadline and issue photo
     * results are all written into it.
     */
    private WaitCheckTaskBean.IssueBean selectedIssue;
    /**
     * Standard whose add-photo action was last tapped; it receives the returned photo only when
     * photoTarget is 0.
     */
    WaitCheckTaskBean.StandsBean selectedStand;
    /**
     * Routes a returned photo: 0 sends it to selectedStand and 1 to selectedIssue; while it is
     * still -1 a photo result is added to neither.
     */
    private int photoTarget = -1;


    @Override
    protected CheckListPresenter createPresenter() {
        // Passes ClassName to the presenter, which hands it on to its model.
        return new CheckListPresenter(ClassName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_wait_check_check_list);
    }

    @Override
    protected void initViews() {
        setStatusbar(this);
        setLeftButtonImage(R.mipmap.ic_action_return);
        setTopTitle("核查标准");

        Intent intent = getIntent();
        taskBean = (WaitCheckTaskBean) intent.getSerializableExtra("taskBean");
        // The adapter is given the list that taskBean holds; onViewClicked and isFormComplete
        // later read results back from taskBean, not from the adapter.
        ArrayList<WaitCheckTaskBean.HechashixiangBean> hechashixiang = taskBean.getHechashixiang();


        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ListWaitCheckCheckItemAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setNewData(hechashixiang);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    public void issueBeanClick(String tag, WaitCheckTaskBean.IssueBean bean) {
        selectedIssue = bean;

        Intent intent = new Intent();
        if ("issueType".equals(tag)) {
            // The issue type screen gets this issue's proFieldId.
            intent.putExtra("proFieldId", bean.getProFieldId());
            intent.setClass(CheckListActivity.this, IssueTypeActivity.class);
            startActivityForResult(intent, ISSUETYPE);
        } else if ("selectStaff".equals(tag)) {
            intent.setClass(CheckListActivity.this, SelectStaffActivity.class);
            // Staff selection receives the task's hid rather than anything from the issue.
            intent.putExtra("hid", taskBean.getHid());
            startActivityForResult(intent, SELECTSTAFF);
        } else if ("deadline".equals(tag)) {
            showDeadlinePicker();
        } else if ("addImg".equals(tag)) {
            photoTarget = 1;
            intent.setClass(CheckListActivity.this, PhotographNewActivity.class);
            intent.putExtra("addrStr", "");
            startActivityForResult(intent, PAIZHAO_IMG);
        }
    }


    @Override
    public void standardAddPhoto(WaitCheckTaskBean.StandsBean bean) {
        this.selectedStand = bean;
        photoTarget = 0;
        Intent intent = new Intent(CheckListActivity.this, PhotographNewActivity.class);
        intent.putExtra("addrStr", "");
        startActivityForResult(intent, PAIZHAO_IMG);
    }

    @Override
    public void imgShow(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("imageUrl", url);
        startActivity(ImageShowActivity.class, bundle);
    }

    /**
     * 选择整改完成时限
     */
    private void showDeadlinePicker() {
        // The current time becomes the picker's lower bound; the upper bound is left null.
        Calendar calendar = Calendar.getInstance();
        new TimePickerBuilder(CheckListActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Now is read again when the user confirms, so a time that was valid when the
                // picker opened can still be refused. For example, 10:03 is refused if it is
                // confirmed at 10:05. A refused time leaves the issue's deadline unchanged.
                if (date.getTime() < TimeUtils.getNowMills()) {
                    showMsg("请选择大于当前时间的整改时间");
                    return;
                }
                // Stored as year-month-day hour:minute text; the setType flags below hide seconds,
                // so they are never chosen or stored.
                selectedIssue.setDeadline(CommonUtils.formatDate(date, "yyyy-MM-dd HH:mm"));
                adapter.notifyDataSetChanged();
            }
        }).setType(new boolean[]{true, true, true, true, true, false}).setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(false).setRangDate(calendar, null).build()
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored entirely, and resultCode is never checked, so only the
        // presence of an Intent decides whether a bean is updated.
        if (data != null) {
            switch (requestCode) {
                //问题类型，带回问题id及问题名称
                case ISSUETYPE:
                    // The issue type screen returns a WaitCheckWentiBean; only its name and id are
                    // copied onto selectedIssue.
                    WaitCheckWentiBean bean = (WaitCheckWentiBean) data.getSerializableExtra("waitCheckWentiBean");
                    selectedIssue.setProblemName(bean.getProblemName());
                    selectedIssue.setProblemId(bean.getProblemId());
                    adapter.notifyDataSetChanged();
                    break;
                //指派责任人
                case SELECTSTAFF:
                    List<WaitCheckUserTreeBean.StaffBean> staffBeans = (List<WaitCheckUserTreeBean.StaffBean>) data.getSerializableExtra("staffBeans");
                    // Builds comma-separated ids and names in the same order. For ids 7 and 9 the
                    // loop gives "7,9,", and the substring below trims the last comma to "7,9".
                    String userId = "", userName = "";
                    for (int i = 0; i < staffBeans.size(); i++) {
                        WaitCheckUserTreeBean.StaffBean staffBean = staffBeans.get(i);
                        userId += staffBean.getId() + ",";
                        userName += staffBean.getName() + ",";
                    }
                    selectedIssue.setRectifyUserId(userId.substring(0, userId.length() - 1));
                    selectedIssue.setRectifyUserName(userName.substring(0, userName.length() - 1));
                    adapter.notifyDataSetChanged();
                    break;
                //拍照添加图片
                case PAIZHAO_IMG:
                    // The camera screen returns the saved file path under shuiyinFilePath; only
                    // that path is kept on the new DeviceXjPictureBean.
                    String filePath = data.getStringExtra("shuiyinFilePath");
                    String fileType = data.getStringExtra("shuiyinName");
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(filePath);
                    DeviceXjPictureBean pictureBean = new DeviceXjPictureBean();
                    pictureBean.setPath(filePath);
                    // photoTarget reflects whichever of standardAddPhoto or addImg ran last, so
                    // the photo goes to the bean that call recorded.
                    if(photoTarget == 0){
                        selectedStand.getSelectList().add(pictureBean);
                    }else if(photoTarget == 1){
                        selectedIssue.getSelectList().add(pictureBean);
                    }
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick(R.id.btn_save)
    public void onViewClicked() {
        if(!isFormComplete()){
            showMsg("请填写完整数据");
            return;
        }

        ArrayList<WaitCheckTaskBean.HechashixiangBean> hechashixiang = taskBean.getHechashixiang();
        Intent intent = new Intent();
        //核查事宜数据具体内容
        intent.putExtra("hechashixiang", (Serializable) hechashixiang);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * 判断表单是否填写完整
     * @return true 表示填写完成
     */
    private  boolean isFormComplete() {
        List<WaitCheckTaskBean.HechashixiangBean> hechashixiang = taskBean.getHechashixiang();
        String hid = taskBean.getHid();
        boolean isComplete = true;
        for(int i=0;i<hechashixiang.size();i++){
            WaitCheckTaskBean.HechashixiangBean bean = hechashixiang.get(i);
            List<WaitCheckTaskBean.StandsBean> standsList = bean.getStands();
            for(int j=0;j<standsList.size();j++){
                WaitCheckTaskBean.StandsBean standBean = standsList.get(j);
                //判断是否必须上传图片
                if(!standBean.isStandard()){
                    String photoRequiredConfig = UserPrefs.getPhotoRequiredConfig();
                    if(!TextUtils.isEmpty(photoRequiredConfig)){
                        if("remark".equals(photoRequiredConfig)){
                            List<DeviceXjPictureBean> list = standBean.getSelectList();
                            if(list.isEmpty()){
                                isComplete = false;
                            }
                        }else if(photoRequiredConfig.contains(hid)){
                            List<DeviceXjPictureBean> list = standBean.getSelectList();
                            if(list.isEmpty()){
                                isComplete = false;
                            }
                        }
                    }
                }else{
                    // A standard whose isStandard is true must carry at least one issue; an empty
                    // issue list fails the form.
                    ArrayList<WaitCheckTaskBean.IssueBean> issueList = standBean.getIssueBeans();
                    //判断是否填写了问题
                    if(!issueList.isEmpty()){
                        //获取单个标准的整改分值
                        double max = standBean.getZhenggaifenshu();
                        // Every issue needs a photo, problemId, rectify user id, deadline, score
                        // and proDescribe, and its score must not exceed the cap.
                        for(int k=0;k<issueList.size();k++){
                            WaitCheckTaskBean.IssueBean issueBean = issueList.get(k);
                            List<DeviceXjPictureBean> list = issueBean.getSelectList();
                            if(list.isEmpty()){
                                isComplete = false;
                            }
                            if(TextUtils.isEmpty(issueBean.getProblemId())){
                                isComplete = false;
                            }
                            if(TextUtils.isEmpty(issueBean.getRectifyUserId())){
                                isComplete = false;
                            }
                            if(TextUtils.isEmpty(issueBean.getDeadline())){
                                isComplete = false;
                            }
                            if(TextUtils.isEmpty(issueBean.getScore())){
                                isComplete = false;
                            }else{
                                String score = issueBean.getScore();
                                double val = 0.0;
                                try {
                                    val = Double.valueOf(score);
                                }catch(Exception e){
                                    //无法解析时按0分处理
                                }
                                // Only a value strictly greater than the cap fails. With a cap of
                                // 5, "3" and "5" pass, "6" fails, and "abc" passes because it is
                                // read as 0.
                                if(val>max){
                                    isComplete = false;
                                }
                            }
                            if(TextUtils.isEmpty(issueBean.getProDescribe())){
                                isComplete = false;
                            }
                        }
                    }else{
                        isComplete = false;
                    }
                }
            }
        }
        return isComplete;
    }
}
