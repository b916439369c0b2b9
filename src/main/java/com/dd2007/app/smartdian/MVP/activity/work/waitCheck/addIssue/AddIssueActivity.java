/*
 * Drives the screen where the user fills in one issue for a check task and hands it back to the
 * caller. initViews reads the task and, if present, an existing issue from the launching intent,
 * then fills the form from that issue or starts a blank one. Issue type, rectifying staff and
 * photos come back from child activities through onActivityResult. The deadline comes from an
 * in-screen picker. Each of these writes straight into issueBean. On save, the score and
 * description are copied in, five required values are checked, and the bean is returned with
 * RESULT_OK.
 */
package com.dd2007.app.smartdian.MVP.activity.work.waitCheck.addIssue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import com.dd2007.app.smartdian.adapter.PhotoPickerAdapter;
import com.dd2007.app.smartdian.base.BaseActivity;
import com.dd2007.app.smartdian.base.BaseApplication;
import com.dd2007.app.smartdian.okhttp3.entity.dao.DeviceXjPictureBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WaitCheckTaskBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WaitCheckUserTreeBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WaitCheckWentiBean;
import com.dd2007.app.smartdian.tools.CommonUtils;
import com.dd2007.app.smartdian.tools.DecimalInputWatcher;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AddIssueActivity extends BaseActivity<AddIssueContract.AddIssueView, AddIssuePresenter> implements AddIssueContract.AddIssueView {

    /**
     * 问题类型
     */
    public static final int ISSUETYPE = 10001;

    /**
     * 选择人
     */
    public static final int SELECTSTAFF = 10002;

    /**
     * 派单拍照
     */
    public static final int PAIZHAO_IMG = 10003;


    @BindView(R.id.rv_photo)
    RecyclerView rvPhoto;

    @BindView(R.id.tv_issueType)
    TextView tvIssueType;

    @BindView(R.id.tv_deadline)
    TextView tvDeadline;

    @BindView(R.id.tv_rectifyUserName)
    TextView tvRectifyUserName;

    @BindView(R.id.edt_score)
    EditText edtScore;

    @BindView(R.id.edt_proDescribe)
    EditText edtProDescribe;

    /**
     * Read from the intent in initViews; only its hid is used, to scope the staff picker.
     */
    private WaitCheckTaskBean taskBean;
    /**
     * The issue being built; every picker result and the final save write into this object, and it
     * is the whole payload returned to the caller.
     */
    private WaitCheckTaskBean.IssueBean issueBean;

    /**
     * Taken from issueBean.getSelectList() in initViews and shown by photoAdapter; new photos are
     * appended here.
     */
    private List<DeviceXjPictureBean> photoList;
    private PhotoPickerAdapter photoAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_wait_check_add_issue);

    }


    @Override
    protected AddIssuePresenter createPresenter() {
        return new AddIssuePresenter(ClassName);
    }

    @Override
    protected void initViews() {
        setStatusbar(this);
        setLeftButtonImage(R.mipmap.ic_action_return);
        setTopTitle("新增问题");

        // Score input is decimal for API versions above 5.7, or when the user's sign is "hnly";
        // otherwise it accepts whole numbers only.
        String sign = BaseApplication.getUserBean().getSign();
        if (CommonUtils.getApiVersion() > 5.7) {
            edtScore.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            edtScore.addTextChangedListener(new DecimalInputWatcher(edtScore, 10, 2));
        } else {
            if (!TextUtils.isEmpty(sign) && "hnly".equals(sign)){
                edtScore.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                edtScore.addTextChangedListener(new DecimalInputWatcher(edtScore, 10, 2));
            }else {
                edtScore.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
        }

        // Only taskBean is read unconditionally; issueBean is optional, and its presence decides
        // edit versus create below.
        taskBean = (WaitCheckTaskBean) getIntent().getSerializableExtra("taskBean");
        boolean isHaveIssueBean = getIntent().hasExtra("issueBean");

        // Editing: the form is prefilled from the passed issue, so earlier choices such as
        // problemId and rectifyUserName already satisfy the save checks.
        if (isHaveIssueBean) {
            issueBean = (WaitCheckTaskBean.IssueBean) getIntent().getSerializableExtra("issueBean");
            edtScore.setText(issueBean.getScore());
            edtProDescribe.setText(issueBean.getProDescribe());
            tvDeadline.setText(issueBean.getDeadline());
            tvIssueType.setText(issueBean.getProblemName());
            tvRectifyUserName.setText(issueBean.getRectifyUserName());
        } else {
            issueBean = new WaitCheckTaskBean.IssueBean();
        }

        // In edit mode the grid opens with the photos already attached to the issue.
        photoList = issueBean.getSelectList();

        //图片选择
        rvPhoto.setLayoutManager(new GridLayoutManager(AddIssueActivity.this, 4, GridLayoutManager.VERTICAL, false));

        // The add tile opens the camera screen with an empty addrStr; its result arrives under
        // PAIZHAO_IMG.
        photoAdapter = new PhotoPickerAdapter(AddIssueActivity.this, new PhotoPickerAdapter.OnAddPhotoListener() {
            @Override
            public void onAddPhotoClick() {
                Intent intent = new Intent(AddIssueActivity.this, PhotographNewActivity.class);
                intent.putExtra("addrStr", "");
                startActivityForResult(intent, PAIZHAO_IMG);
            }
        }, true);
        // Passes a maximum of 9 to the adapter, and the last argument above is true.
        photoAdapter.setSelectMax(9);
        photoAdapter.setList(photoList);
        rvPhoto.setAdapter(photoAdapter);

    }

    @Override
    protected void initEvents() {
        photoAdapter.setOnItemClickListener(new PhotoPickerAdapter.OnPhotoClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // The click position is used as an index into photoList, so adapter positions must
                // match that list.
                DeviceXjPictureBean bean = photoList.get(position);

                Bundle bundle = new Bundle();
                bundle.putString("imageUrl", bean.getPath());
                startActivity(ImageShowActivity.class, bundle);
            }
        });

    }


    /**
     * One handler serves all four bound views; the shared Intent is only used by the two branches
     * that launch a picker.
     */
    @OnClick({R.id.ll_issue_type, R.id.ll_select_staff, R.id.btn_save,R.id.ll_deadline})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ll_issue_type:
                intent.setClass(this, IssueTypeActivity.class);
                startActivityForResult(intent, ISSUETYPE);
                break;
            case R.id.ll_deadline:
                showDeadlinePicker();
                break;
            case R.id.ll_select_staff:
                intent.setClass(this, SelectStaffActivity.class);
                // The task's hid goes to the staff picker, so the choices belong to this task.
                intent.putExtra("hid", taskBean.getHid());
                startActivityForResult(intent, SELECTSTAFF);
                break;
            case R.id.btn_save:

                String score = edtScore.getText().toString().trim();
                String describe = edtProDescribe.getText().toString().trim();

                // Checks run in order score, description, issue type (by problemId), staff (by
                // name), photos, and each failure shows the same message. The deadline is not
                // checked.
                if (TextUtils.isEmpty(score)) {
                    showMsg("请填写完整数据");
                    return;
                }

                if (TextUtils.isEmpty(describe)) {
                    showMsg("请填写完整数据");
                    return;
                }

                if (TextUtils.isEmpty(issueBean.getProblemId())) {
                    showMsg("请填写完整数据");
                    return;
                }

                if (TextUtils.isEmpty(issueBean.getRectifyUserName())) {
                    showMsg("请填写完整数据");
                    return;
                }

                if (issueBean.getSelectList().isEmpty()) {
                    showMsg("请填写完整数据");
                    return;
                }

                // The typed score and description reach issueBean only here, after validation.
                // Leaving the screen any other way keeps them out of the bean.
                issueBean.setScore(score);
                issueBean.setProDescribe(describe);

                Intent resultIntent = new Intent();
                resultIntent.putExtra("issueBean", issueBean);

                setResult(RESULT_OK, resultIntent);
                AddIssueActivity.this.finish();
                break;
        }
    }


    /**
     * Shows a picker for year through minute, with seconds switched off. It is given the current
     * time as its start and null as its end.
     */
    private void showDeadlinePicker() {
        Calendar selectedDate = Calendar.getInstance();
        new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The picker has no seconds, so picking the current minute can still be in the
                // past. For example, opened at 10:00:30, choosing 10:00 gives 10:00:00, which is
                // less than now and is rejected.
                if (date.getTime() < TimeUtils.getNowMills()) {
                    showMsg("请选择大于当前时间的整改时间");
                    return;
                }
                // Stored as text in the form yyyy-MM-dd HH:mm; the label shows the stored string.
                issueBean.setDeadline(CommonUtils.formatDate(date, "yyyy-MM-dd HH:mm"));
                tvDeadline.setText(issueBean.getDeadline());
            }
        }).setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(false)
                .setRangDate(selectedDate, null)
                .build()
                .show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a missing result Intent stops processing; resultCode is not consulted.
        if (data == null)
            return;

        switch (requestCode) {
            case ISSUETYPE: {
                WaitCheckWentiBean bean = (WaitCheckWentiBean) data.getSerializableExtra("waitCheckWentiBean");

                // Both name and id are kept; the id is what the save check tests, and the name is
                // what is shown.
                issueBean.setProblemName(bean.getProblemName());
                issueBean.setProblemId(bean.getProblemId());

                tvIssueType.setText(bean.getProblemName());
            }
            break;
            case SELECTSTAFF: {
                List<WaitCheckUserTreeBean.StaffBean> staffBeans = (List<WaitCheckUserTreeBean.StaffBean>) data.getSerializableExtra("staffBeans");

                // Ids and names are joined with a trailing comma each, and the last character is
                // cut off. For staff with ids 7 and 9, staffId becomes "7,9," and then "7,9".
                String staffName = "";
                String staffId = "";

                for (int i = 0; i < staffBeans.size(); i++) {
                    WaitCheckUserTreeBean.StaffBean bean = staffBeans.get(i);
                    staffId += bean.getId() + ",";
                    staffName += bean.getName() + ",";
                }

                issueBean.setRectifyUserId(staffId.substring(0, staffId.length() - 1));
                issueBean.setRectifyUserName(staffName.substring(0, staffName.length() - 1));

                tvRectifyUserName.setText(issueBean.getRectifyUserName());
            }
            break;
            case PAIZHAO_IMG: {
                // Only the file path goes into the new picture bean, then the whole grid is
                // redrawn.
                String filePath = data.getStringExtra("shuiyinFilePath");
                String fileName = data.getStringExtra("shuiyinName");

                DeviceXjPictureBean bean = new DeviceXjPictureBean();
                bean.setPath(filePath);
                photoList.add(bean);
                photoAdapter.notifyDataSetChanged();
            }
            break;
        }


    }

}
