/*
 * Binds each issue row of a check-standard form. It fills the labels, score and description from a
 * WaitCheckTaskBean.IssueBean and writes edits of the score and description back into that bean.
 * Taps on staff, issue type, deadline and add-photo go to the CheckListView as a string key plus
 * the bean. The score field takes decimals when the API version is above 5.7 or the user's sign is
 * hnly, and a score above maxScore is not stored. Each row also holds a four-column photo grid
 * backed by the bean's own selected-photo list.
 */
package com.dd2007.app.smartdian.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd2007.app.smartdian.MVP.activity.work.waitCheck.checkList.CheckListContract.CheckListView;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.base.BaseApplication;
import com.dd2007.app.smartdian.okhttp3.entity.dao.DeviceXjPictureBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WaitCheckTaskBean;
import com.dd2007.app.smartdian.tools.CommonUtils;
import com.dd2007.app.smartdian.tools.DecimalInputWatcher;

/**
 * Adapter over the issues of one check standard; it is created with no data, so the list is
 * supplied later through the base adapter.
 */
public class ListWaitCheckCheckStandardAddIssueAdapter extends BaseQuickAdapter<WaitCheckTaskBean.IssueBean, BaseViewHolder> {

    /**
     * Upper bound for a typed score; a value equal to it is accepted and only larger values are
     * rejected.
     */
    private final double maxScore;
    /**
     * Receives the clicks that need a picker or a preview; the first argument of issueBeanClick
     * tells which field the click is for.
     */
    private final CheckListView listener;

    public ListWaitCheckCheckStandardAddIssueAdapter(CheckListView listener, double maxScore) {
        super(R.layout.listitem_wait_check_check_standard_add_issue, null);
        this.maxScore = maxScore;
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, WaitCheckTaskBean.IssueBean issueBean) {
        // The text watchers of a reused row stay on its fields, so they write to the row's current
        // issue, held as the fields' tag, set before the texts below.
        holder.getView(R.id.edt_score).setTag(issueBean);
        holder.getView(R.id.edt_proDescribe).setTag(issueBean);
        // Rows are numbered from 1, so position 2 shows 问题3; an empty issue type, rectifier name
        // or deadline shows the 请选择 placeholder instead.
        holder
                .setText(R.id.tv_issue_num, "问题" + (holder.getAdapterPosition() + 1))
                .setText(R.id.tv_issueType, TextUtils.isEmpty(issueBean.getProblemName()) ? "请选择" : issueBean.getProblemName())
                .setText(R.id.tv_rectifyUserName, TextUtils.isEmpty(issueBean.getRectifyUserName()) ? "请选择" : issueBean.getRectifyUserName())
                .setText(R.id.tv_deadline, TextUtils.isEmpty(issueBean.getDeadline()) ? "请选择" : issueBean.getDeadline())
                .setText(R.id.edt_score, issueBean.getScore())
                .setText(R.id.edt_proDescribe, issueBean.getProDescribe());

        TextView tvDelete = holder.getView(R.id.tv_issue_delete);
        // The row at position 0 hides its delete control, so only later issues can be removed from
        // their own row.
        if (holder.getAdapterPosition() == 0) {
            tvDelete.setVisibility(View.GONE);
        } else {
            tvDelete.setVisibility(View.VISIBLE);
        }

        // The delete tap goes to the base adapter's item-child click listener, which the owner of
        // this adapter has to handle.
        holder.addOnClickListener(R.id.tv_issue_delete);

        LinearLayout llSelectStaff = holder.getView(R.id.ll_select_staff);
        // Each picker click passes the bean captured in this bind; setting the listener again on
        // rebind replaces the one left from the row's previous issue.
        llSelectStaff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.issueBeanClick("selectStaff", issueBean);
            }
        });

        LinearLayout llIssueType = holder.getView(R.id.ll_issue_type);
        llIssueType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.issueBeanClick("issueType", issueBean);
            }
        });

        LinearLayout llDeadline = holder.getView(R.id.ll_deadline);
        llDeadline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.issueBeanClick("deadline", issueBean);
            }
        });

        EditText edtScore = holder.getView(R.id.edt_score);
        // The sign is read on every bind; a non-empty value equal to hnly enables decimal scores
        // even when the API version is 5.7 or lower.
        String sign = BaseApplication.getUserBean().getSign();

        // 版本高于5.7或特定标识时，分数支持小数输入
        if (CommonUtils.getApiVersion() > 5.7) {
            edtScore.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            edtScore.addTextChangedListener(new DecimalInputWatcher(edtScore, 10, 2));
        } else {
            if (!TextUtils.isEmpty(sign) && "hnly".equals(sign)) {
                edtScore.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                edtScore.addTextChangedListener(new DecimalInputWatcher(edtScore, 10, 2));
            } else {
                // Otherwise only whole numbers can be typed into the score field.
                edtScore.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
        }
        // Checks each edit against maxScore and stores it in the tagged issue. With maxScore 5,
        // typing 4.5 stores "4.5", while typing 6 puts the stored score back into the field and
        // shows a toast.
        edtScore.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String trim = s.toString().trim();
                // Blank text, or text that is not a number such as a lone ".", leaves the stored
                // score as it was.
                if (!TextUtils.isEmpty(trim)) {
                    double score = 0;
                    try {
                        score = Double.valueOf(trim);
                    } catch (Exception e) {
                        return;
                    }
                    // 分数超过上限时恢复原值
                    if (score <= maxScore) {
                        ((WaitCheckTaskBean.IssueBean) edtScore.getTag()).setScore(trim);
                    } else {
                        // Setting the text here runs this watcher again with the stored score,
                        // which is stored unchanged as long as it is not above maxScore.
                        edtScore.setText(((WaitCheckTaskBean.IssueBean) edtScore.getTag()).getScore());
                        ToastUtils.showShort("输入分数应小于默认处罚分数");
                    }
                }
            }
        });

        EditText edtProDescribe = holder.getView(R.id.edt_proDescribe);
        // Copies the trimmed description into the tagged issue; clearing the field leaves the
        // previous description stored.
        edtProDescribe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String trim = s.toString().trim();
                if (!TextUtils.isEmpty(trim)) {
                    ((WaitCheckTaskBean.IssueBean) edtProDescribe.getTag()).setProDescribe(trim);
                }
            }
        });

        RecyclerView rvPhoto = holder.getView(R.id.rv_photo);
        rvPhoto.setLayoutManager(new GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false));
        // A new photo adapter is built on each bind, and its add cell asks the CheckListView to
        // pick images for this issue.
        final PhotoPickerAdapter photoPickerAdapter = new PhotoPickerAdapter(mContext, new PhotoPickerAdapter.OnAddPhotoListener() {
            @Override
            public void onAddPhotoClick() {
                listener.issueBeanClick("addImg", issueBean);
            }
        }, true);
        photoPickerAdapter.setSelectMax(9);
        // The grid shows the bean's own selected-photo list, and at most 9 photos can be picked.
        photoPickerAdapter.setList(issueBean.getSelectList());
        rvPhoto.setAdapter(photoPickerAdapter);
        // Tapping a photo previews it by the path of the entry at the tapped position in that same
        // list.
        photoPickerAdapter.setOnItemClickListener(new PhotoPickerAdapter.OnPhotoClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                listener.imgShow(issueBean.getSelectList().get(position).getPath());
            }
        });

    }

}
