/*
 * Binds the check standards of one check item; each row has a pass switch, a list of issue entries
 * and a photo grid. When the switch is on, the add-issue control shows and the photos hide; when
 * it is off, the reverse. The item's issue list gets one default entry if it is empty, and add and
 * delete clicks change that list through a nested ListWaitCheckCheckStandardAddIssueAdapter.
 * Adding a photo and previewing one are handed to the CheckListView callback.
 */
package com.dd2007.app.smartdian.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.MVP.activity.work.waitCheck.checkList.CheckListContract.CheckListView;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WaitCheckTaskBean;

import java.text.SimpleDateFormat;
import java.util.List;

public class ListWaitCheckCheckStandardAdapter extends BaseQuickAdapter<WaitCheckTaskBean.StandsBean, BaseViewHolder> {

    private final CheckListView checkCallback;

    /**
     * Formats only the date part of each deadline; both places that build an issue append 23:59 as
     * the time.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public ListWaitCheckCheckStandardAdapter(CheckListView checkCallback) {
        super(R.layout.listitem_wait_check_check_standard, null);
        this.checkCallback = checkCallback;
    }

    /**
     * 绑定检查标准
     */
    @Override
    protected void convert(BaseViewHolder helper, WaitCheckTaskBean.StandsBean item) {
        helper.setText(R.id.tv_biaozhun_name, item.getCheckStander());
        Switch switch_biaozhun = helper.getView(R.id.switch_biaozhun);
        LinearLayout ll_add_issue = helper.getView(R.id.ll_add_issue);
        LinearLayout ll_photo = helper.getView(R.id.ll_photo);
        // On each bind the panels follow the stored flag, since a recycled row may still show the
        // other state.
        if (item.isStandard()) {
            ll_add_issue.setVisibility(View.VISIBLE);
            ll_photo.setVisibility(View.GONE);
        } else {
            ll_add_issue.setVisibility(View.GONE);
            ll_photo.setVisibility(View.VISIBLE);
        }


        switch_biaozhun.setChecked(item.isStandard());
        // By the time onClick runs, the switch has already toggled, so isChecked is the new value.
        // The panels swap, and the flag is written back to the item so a later rebind keeps it.
        switch_biaozhun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (switch_biaozhun.isChecked()) {
                    ll_add_issue.setVisibility(View.VISIBLE);
                    ll_photo.setVisibility(View.GONE);
                } else {
                    ll_add_issue.setVisibility(View.GONE);
                    ll_photo.setVisibility(View.VISIBLE);
                }
                item.setStandard(switch_biaozhun.isChecked());
                item.isStandard();
            }
        });

        List<WaitCheckTaskBean.IssueBean> issueBeans = item.getIssueBeans();

        RecyclerView rv_add_issue = helper.getView(R.id.rv_add_issue);
        rv_add_issue.setLayoutManager(new LinearLayoutManager(mContext));
        ListWaitCheckCheckStandardAddIssueAdapter addIssueAdapter = new ListWaitCheckCheckStandardAddIssueAdapter(checkCallback, item.getZhenggaifenshu());
        rv_add_issue.setAdapter(addIssueAdapter);
        // An empty list gets one default issue. The issue is added to the item's own list, so it
        // stays there on later binds and is not added a second time.
        if (issueBeans.isEmpty()) {

            WaitCheckTaskBean.IssueBean issueBean = new WaitCheckTaskBean.IssueBean();
            issueBean.setProFieldId(item.getProFieldId());
            issueBean.setScore(item.getZhenggaifenshu() + "");

            // Offset in hours is zhenggaitianshu days times 24, so 3 gives 72 hours. If reading or
            // casting the value throws, 1 hour is used.
            long hours = 1;
            try {
                hours = (long) item.getZhenggaitianshu() * 24;
            } catch (Exception e) {
            }
            // The unit is one hour in milliseconds, so the deadline is now plus that many hours,
            // formatted as yyyy-MM-dd.
            issueBean.setDeadline(TimeUtils.getStringByNow(hours, dateFormat, TimeConstants.HOUR) + " 23:59");
            issueBeans.add(issueBean);
        }
        addIssueAdapter.setNewData(issueBeans);

        // Each tap appends a new issue built the same way as the default one, with the same score
        // and deadline rule.
        ll_add_issue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                WaitCheckTaskBean.IssueBean issueBean = new WaitCheckTaskBean.IssueBean();
                issueBean.setProFieldId(item.getProFieldId());
                issueBean.setScore(item.getZhenggaifenshu() + "");

                long hours = 1;
                try {
                    hours = (long) item.getZhenggaitianshu() * 24;
                } catch (Exception e) {
                }
                issueBean.setDeadline(TimeUtils.getStringByNow(hours, dateFormat, TimeConstants.HOUR) + " 23:59");
                addIssueAdapter.addData(issueBean);
            }
        });

        RecyclerView rv_photo = helper.getView(R.id.rv_photo);
        // Photos appear in a vertical grid of four columns.
        rv_photo.setLayoutManager(new GridLayoutManager(mContext, 4, RecyclerView.VERTICAL, false));

        PhotoPickerAdapter mAdapter = new PhotoPickerAdapter(mContext, new PhotoPickerAdapter.OnAddPhotoListener() {
            @Override
            public void onAddPhotoClick() {
                //选择图片
                checkCallback.standardAddPhoto(item);
            }
        }, true);
        // At most 9 photos can be picked. The grid reads the item's selectList, so the picked
        // photos stay with this standard.
        mAdapter.setSelectMax(9);
        mAdapter.setList(item.getSelectList());
        rv_photo.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new PhotoPickerAdapter.OnPhotoClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // A tap previews the photo by looking up its path in the item's selectList at the
                // tapped position.
                checkCallback.imgShow(item.getSelectList().get(position).getPath());
            }
        });


        addIssueAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_issue_delete:

                        // Removes the issue at the tapped position from the item's issue list,
                        // then redraws the whole issue list.
                        item.getIssueBeans().remove(position);
                        addIssueAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }
}
