/*
 * Lets the user pick staff from three tabs (common contacts, staff by duty and staff by
 * department) and either submits them for a task or returns them to the caller. initViews loads
 * one stored user tree by the hid extra, turns the flat duty and department lists into two-level
 * group trees, and gives each tab its own adapter. The search box filters all three adapters at
 * once. The select-all and item callbacks keep group and child check flags in step, and confirm
 * collects the checked people from whichever tab is showing.
 */
package com.dd2007.app.smartdian.MVP.activity.work.waitCheck.selectStaff;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.dd2007.app.smartdian.MVP.activity.work.waitCheck.waitCheckList.WaitCheckListActivity;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.adapter.ListWaitCheckStaffCommonAdapter;
import com.dd2007.app.smartdian.adapter.ListWaitCheckStaffDepAdapter;
import com.dd2007.app.smartdian.adapter.ListWaitCheckStaffDutyAdapter;
import com.dd2007.app.smartdian.base.BaseActivity;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WaitCheckUserTreeBean;
import com.dd2007.app.smartdian.tools.DbHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectStaffActivity extends BaseActivity<SelectStaffContract.SelectStaffView, SelectStaffPresenter> implements SelectStaffContract.SelectStaffView {

    @BindView(R.id.edt_search)
    EditText edtSearch;
    @BindView(R.id.tv_common)
    TextView tvCommon;
    @BindView(R.id.tv_duty)
    TextView tvDuty;
    @BindView(R.id.tv_dep)
    TextView tvDep;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * These hold the full, unfiltered data. After initViews the duty and department lists contain
     * only top-level groups with their children attached. filterStaff reads them but never
     * replaces them.
     */
    List<WaitCheckUserTreeBean.DepUserBean> depUsers;
    List<WaitCheckUserTreeBean.CommonUserBean> commonUsers;
    List<WaitCheckUserTreeBean.DutyUserBean> dutyUsers;
    /**
     * There is one adapter per tab and the RecyclerView swaps between them, so each adapter keeps
     * its own (possibly filtered) list and check states across tab switches.
     */
    private ListWaitCheckStaffCommonAdapter commonAdapter;
    private ListWaitCheckStaffDepAdapter depAdapter;
    private ListWaitCheckStaffDutyAdapter dutyAdapter;
    /**
     * Which tab is showing: 0 is common, 1 is duty, 2 is department. Confirm reads checks only
     * from that tab.
     */
    private int currentTab = 0;
    /**
     * When non-empty, confirm submits through the presenter instead of returning a result.
     */
    private String taskId;

    @Override
    protected SelectStaffPresenter createPresenter() {
        return new SelectStaffPresenter(ClassName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_wait_check_select_staff);
    }

    @Override
    protected void initViews() {
        setStatusbar(this);
        setLeftButtonImage(R.mipmap.ic_action_return);
        setTopTitle("人员选择");

        String hid = getIntent().getStringExtra("hid");
        taskId = getIntent().getStringExtra("taskId");

        // hid is the primary key of the stored tree. When no row matches, all three tabs simply
        // start empty.
        WaitCheckUserTreeBean waitCheckUserTreeBean = DbHelper.getLiteOrm().queryById(hid, WaitCheckUserTreeBean.class);
        if (waitCheckUserTreeBean != null) {
            dutyUsers = waitCheckUserTreeBean.getDutyUser();
            depUsers = waitCheckUserTreeBean.getDepUser();
            commonUsers = waitCheckUserTreeBean.getCommonUser();
        } else {
            dutyUsers = new ArrayList<>();
            depUsers = new ArrayList<>();
            commonUsers = new ArrayList<>();
        }

        // First pass: items whose PId is "1" become top-level groups and are taken out of
        // depUsers, so the second pass only scans the remaining candidates.
        List<WaitCheckUserTreeBean.DepUserBean> depUserBeans = new ArrayList<>();
        for (int i = 0; i < depUsers.size(); i++) {
            WaitCheckUserTreeBean.DepUserBean depUserBean = depUsers.get(i);
            if ("1".equals(depUserBean.getPId())) {
                depUserBeans.add(depUserBean);
                // Stepping i back after remove keeps the next item from being skipped. With [A(PId
                // 1), B(PId 1), C], removing A at index 0 shifts B to index 0, and i goes to -1
                // and then 0 to examine B.
                depUsers.remove(i);
                i--;
            }
        }

        // Second pass: each group collects the items whose PId equals its id and removes them as
        // it goes, using the same index step-back. Only one level of nesting is built.
        for (int i = 0; i < depUserBeans.size(); i++) {
            WaitCheckUserTreeBean.DepUserBean depUserBean1 = depUserBeans.get(i);
            List<WaitCheckUserTreeBean.DepUserBean> depUserBeans2 = new ArrayList<>();
            for (int j = 0; j < depUsers.size(); j++) {
                WaitCheckUserTreeBean.DepUserBean depUserBean2 = depUsers.get(j);
                if (depUserBean1.getId().equals(depUserBean2.getPId())) {
                    depUserBeans2.add(depUserBean2);
                    depUsers.remove(j);
                    j--;
                }
            }
            // Every group gets a fresh list, even when empty, so each group has a non-null child
            // list. filterStaff, the select callbacks and confirm iterate these lists directly.
            depUserBean1.setDepUserItem(depUserBeans2);
        }
        // Items that were neither top-level nor a direct child of a group are left out of the tab
        // entirely. From here on, depUsers means the group list.
        depUsers = depUserBeans;

        depAdapter = new ListWaitCheckStaffDepAdapter(this);
        depAdapter.setNewData(depUsers);

        // The same two-pass grouping is applied to duty staff: PId "1" marks a group, and children
        // are matched by the group's id.
        List<WaitCheckUserTreeBean.DutyUserBean> dutyUserBeans = new ArrayList<>();
        for (int i = 0; i < dutyUsers.size(); i++) {
            WaitCheckUserTreeBean.DutyUserBean dutyUserBean = dutyUsers.get(i);
            if ("1".equals(dutyUserBean.getPId())) {
                dutyUserBeans.add(dutyUserBean);
                dutyUsers.remove(i);
                i--;
            }
        }

        for (int i = 0; i < dutyUserBeans.size(); i++) {
            WaitCheckUserTreeBean.DutyUserBean dutyUserBean1 = dutyUserBeans.get(i);
            List<WaitCheckUserTreeBean.DutyUserBean> dutyUserBeans2 = new ArrayList<>();
            for (int j = 0; j < dutyUsers.size(); j++) {
                WaitCheckUserTreeBean.DutyUserBean dutyUserBean2 = dutyUsers.get(j);
                if (dutyUserBean1.getId().equals(dutyUserBean2.getPId())) {
                    dutyUserBeans2.add(dutyUserBean2);
                    dutyUsers.remove(j);
                    j--;
                }
            }
            dutyUserBean1.setDutyUserItem(dutyUserBeans2);
        }
        // As with departments, duty items outside the two levels are dropped.
        dutyUsers = dutyUserBeans;

        dutyAdapter = new ListWaitCheckStaffDutyAdapter(this);
        dutyAdapter.setNewData(dutyUsers);

        // Common contacts stay a flat list with no grouping.
        commonAdapter = new ListWaitCheckStaffCommonAdapter();
        commonAdapter.setNewData(commonUsers);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The common tab is shown first, which matches currentTab's initial value of 0.
        recyclerView.setAdapter(commonAdapter);
    }

    @Override
    protected void initEvents() {
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers filtering. Returning true consumes
                // it, while other actions fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The text is trimmed, so a query of only spaces counts as empty and restores
                    // the full lists.
                    String search = edtSearch.getText().toString().trim();

                    KeyboardUtils.hideSoftInput(SelectStaffActivity.this);
                    filterStaff(search);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Narrows all three tabs by name at once. It builds new lists for the adapters and leaves
     * commonUsers, depUsers and dutyUsers untouched, so an empty search can restore them.
     */
    private void filterStaff(String search) {
        if (!TextUtils.isEmpty(search)) {
            //过滤常用联系人
            List<WaitCheckUserTreeBean.CommonUserBean> commonUserBeans = new ArrayList<>();
            if (commonUsers != null) {
                for (int i = 0; i < commonUsers.size(); i++) {
                    WaitCheckUserTreeBean.CommonUserBean commonUserBean = commonUsers.get(i);
                    // Uses plain String.contains, so matching is case-sensitive and
                    // substring-based: a name containing the query anywhere is kept.
                    if (commonUserBean.getName().contains(search)) {
                        commonUserBeans.add(commonUserBean);
                    }
                }
                // The common adapter gets the new list even when no one matches, so a search with
                // no hits shows an empty tab.
                commonAdapter.setNewData(commonUserBeans);
            }

            //过滤部门人员
            List<WaitCheckUserTreeBean.DepUserBean> depUserBeans = new ArrayList<>();
            if (depUsers != null) {
                for (int i = 0; i < depUsers.size(); i++) {
                    WaitCheckUserTreeBean.DepUserBean depUserBean1 = depUsers.get(i);
                    List<WaitCheckUserTreeBean.DepUserBean> depUserItem = depUserBean1.getDepUserItem();
                    List<WaitCheckUserTreeBean.DepUserBean> depUserBeans2 = new ArrayList<>();
                    // Only children are matched against the search. A group whose own name matches
                    // but whose children do not is dropped.
                    for (int j = 0; j < depUserItem.size(); j++) {
                        WaitCheckUserTreeBean.DepUserBean depUserBean2 = depUserItem.get(j);
                        if (depUserBean2.getName().contains(search)) {
                            depUserBeans2.add(depUserBean2);
                        }
                    }
                    if (!depUserBeans2.isEmpty()) {
                        // A new group object carries the copied fields and the filtered children,
                        // so the original group's full child list survives. The children
                        // themselves are the same objects, so check marks made while filtered
                        // persist after the search is cleared.
                        WaitCheckUserTreeBean.DepUserBean depUserBean3 = new WaitCheckUserTreeBean.DepUserBean();
                        depUserBean3.setChkDisabled(depUserBean1.isChkDisabled());
                        depUserBean3.setIconSkin(depUserBean1.getIconSkin());
                        depUserBean3.setId(depUserBean1.getId());
                        depUserBean3.setName(depUserBean1.getName());
                        depUserBean3.setOpen(depUserBean1.isOpen());
                        depUserBean3.setPId(depUserBean1.getPId());
                        depUserBean3.setSign(depUserBean1.getSign());
                        depUserBean3.setDepUserItem(depUserBeans2);
                        depUserBeans.add(depUserBean3);
                    }
                }
                // Groups with no matching child are omitted entirely.
                depAdapter.setNewData(depUserBeans);
            }

            //过滤职务人员
            List<WaitCheckUserTreeBean.DutyUserBean> dutyUserBeans = new ArrayList<>();
            if (dutyUsers != null) {
                for (int i = 0; i < dutyUsers.size(); i++) {
                    // The same filtering and group copying is applied to duty staff.
                    WaitCheckUserTreeBean.DutyUserBean dutyUserBean1 = dutyUsers.get(i);
                    List<WaitCheckUserTreeBean.DutyUserBean> dutyUserItem = dutyUserBean1.getDutyUserItem();
                    List<WaitCheckUserTreeBean.DutyUserBean> dutyUserBeans2 = new ArrayList<>();
                    for (int j = 0; j < dutyUserItem.size(); j++) {
                        WaitCheckUserTreeBean.DutyUserBean dutyUserBean2 = dutyUserItem.get(j);
                        if (dutyUserBean2.getName().contains(search)) {
                            dutyUserBeans2.add(dutyUserBean2);
                        }
                    }
                    if (!dutyUserBeans2.isEmpty()) {
                        WaitCheckUserTreeBean.DutyUserBean dutyUserBean3 = new WaitCheckUserTreeBean.DutyUserBean();
                        dutyUserBean3.setChkDisabled(dutyUserBean1.isChkDisabled());
                        dutyUserBean3.setIconSkin(dutyUserBean1.getIconSkin());
                        dutyUserBean3.setId(dutyUserBean1.getId());
                        dutyUserBean3.setName(dutyUserBean1.getName());
                        dutyUserBean3.setOpen(dutyUserBean1.isOpen());
                        dutyUserBean3.setPId(dutyUserBean1.getPId());
                        dutyUserBean3.setSign(dutyUserBean1.getSign());
                        dutyUserBean3.setDutyUserItem(dutyUserBeans2);
                        dutyUserBeans.add(dutyUserBean3);
                    }
                }
                dutyAdapter.setNewData(dutyUserBeans);
            }

        } else {
            // An empty search, after trimming, restores the full lists, including any check states
            // changed in the meantime.
            commonAdapter.setNewData(commonUsers);
            depAdapter.setNewData(depUsers);
            dutyAdapter.setNewData(dutyUsers);
        }
    }

    @Override
    public void selectAllClick(String type, String id, boolean checked) {
        if ("duty".equals(type)) {
            List<WaitCheckUserTreeBean.DutyUserBean> data = dutyAdapter.getData();
            for (int i = 0; i < data.size(); i++) {
                WaitCheckUserTreeBean.DutyUserBean dutyUserBean = data.get(i);
                // Ids are compared against top-level groups only, so a child's id never matches
                // here.
                if (id.equals(dutyUserBean.getId())) {
                    List<WaitCheckUserTreeBean.DutyUserBean> dutyUserItem = dutyUserBean.getDutyUserItem();
                    for (int j = 0; j < dutyUserItem.size(); j++) {
                        WaitCheckUserTreeBean.DutyUserBean child = dutyUserItem.get(j);
                        child.setChkDisabled(checked);
                    }
                }
            }
            // A full refresh is used because any number of rows may have changed.
            dutyAdapter.notifyDataSetChanged();
        } else {
            List<WaitCheckUserTreeBean.DepUserBean> data = depAdapter.getData();
            for (int i = 0; i < data.size(); i++) {
                WaitCheckUserTreeBean.DepUserBean depUserBean = data.get(i);
                if (id.equals(depUserBean.getId())) {
                    List<WaitCheckUserTreeBean.DepUserBean> depUserItem = depUserBean.getDepUserItem();
                    for (int j = 0; j < depUserItem.size(); j++) {
                        WaitCheckUserTreeBean.DepUserBean child = depUserItem.get(j);
                        child.setChkDisabled(checked);
                    }
                }
            }
            depAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void selectItemClick(String type) {
        if ("duty".equals(type)) {
            List<WaitCheckUserTreeBean.DutyUserBean> data = dutyAdapter.getData();
            for (int i = 0; i < data.size(); i++) {
                WaitCheckUserTreeBean.DutyUserBean dutyUserBean = data.get(i);
                List<WaitCheckUserTreeBean.DutyUserBean> dutyUserItem = dutyUserBean.getDutyUserItem();
                boolean allSelected = true;
                // A group with no children never shows as checked.
                if (dutyUserItem.isEmpty()) {
                    allSelected = false;
                } else {
                    for (int j = 0; j < dutyUserItem.size(); j++) {
                        WaitCheckUserTreeBean.DutyUserBean child = dutyUserItem.get(j);
                        if (child.isChkDisabled() == false) {
                            allSelected = false;
                        }
                    }
                }
                // The result is written back onto the adapter's data objects, so the group header
                // reflects it after the refresh.
                dutyUserBean.setChkDisabled(allSelected);
            }
            dutyAdapter.notifyDataSetChanged();
        } else {
            List<WaitCheckUserTreeBean.DepUserBean> data = depAdapter.getData();
            for (int i = 0; i < data.size(); i++) {
                WaitCheckUserTreeBean.DepUserBean depUserBean = data.get(i);
                List<WaitCheckUserTreeBean.DepUserBean> depUserItem = depUserBean.getDepUserItem();
                boolean allSelected = true;
                if (depUserItem.isEmpty()) {
                    allSelected = false;
                } else {
                    for (int j = 0; j < depUserItem.size(); j++) {
                        WaitCheckUserTreeBean.DepUserBean child = depUserItem.get(j);
                        if (child.isChkDisabled() == false) {
                            allSelected = false;
                        }
                    }
                }
                depUserBean.setChkDisabled(allSelected);
            }
            depAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void saveAssignedPersonnelState() {
        Intent intent = new Intent(this, WaitCheckListActivity.class);
        intent.putExtra("event", "WaitCheckList");
        startActivity(intent);
    }

    @OnClick({R.id.tv_common, R.id.tv_duty, R.id.tv_dep, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_common:
                // Each tab click records its index, clears all three header styles, highlights the
                // chosen header, then swaps the RecyclerView to that tab's adapter.
                currentTab = 0;
                resetTabStyles();
                tvCommon.setBackground(getResources().getDrawable(R.drawable.shape_solid_blue_radius4_left));
                tvCommon.setTextColor(getResources().getColor(R.color.white));
                recyclerView.setAdapter(commonAdapter);
                break;
            case R.id.tv_duty:
                currentTab = 1;
                resetTabStyles();
                tvDuty.setBackgroundColor(getResources().getColor(R.color.themeColor));
                tvDuty.setTextColor(getResources().getColor(R.color.white));
                recyclerView.setAdapter(dutyAdapter);
                break;
            case R.id.tv_dep:
                currentTab = 2;
                resetTabStyles();
                tvDep.setBackground(getResources().getDrawable(R.drawable.shape_solid_blue_radius4_right));
                tvDep.setTextColor(getResources().getColor(R.color.white));
                recyclerView.setAdapter(depAdapter);
                break;
            case R.id.btn_confirm:
                // Confirm gathers checked people from the current tab's adapter data only, so
                // while a search is active only the visible matches are collected.
                List<WaitCheckUserTreeBean.StaffBean> staffBeans = new ArrayList<>();
                if (currentTab == 0) {
                    List<WaitCheckUserTreeBean.CommonUserBean> data = commonAdapter.getData();
                    for (int i = 0; i < data.size(); i++) {
                        WaitCheckUserTreeBean.CommonUserBean commonUserBean = data.get(i);
                        if (commonUserBean.isChkDisabled()) {
                            WaitCheckUserTreeBean.StaffBean staffBean = new WaitCheckUserTreeBean.StaffBean();
                            staffBean.setId(commonUserBean.getId());
                            staffBean.setName(commonUserBean.getName());
                            staffBeans.add(staffBean);
                        }
                    }
                } else if (currentTab == 1) {
                    List<WaitCheckUserTreeBean.DutyUserBean> data = dutyAdapter.getData();
                    for (int i = 0; i < data.size(); i++) {
                        WaitCheckUserTreeBean.DutyUserBean dutyUserBean = data.get(i);
                        // For the duty and department tabs only children count. A group's own flag
                        // is not collected.
                        List<WaitCheckUserTreeBean.DutyUserBean> dutyUserItem = dutyUserBean.getDutyUserItem();
                        for (int j = 0; j < dutyUserItem.size(); j++) {
                            WaitCheckUserTreeBean.DutyUserBean child = dutyUserItem.get(j);
                            if (child.isChkDisabled()) {
                                WaitCheckUserTreeBean.StaffBean staffBean = new WaitCheckUserTreeBean.StaffBean();
                                staffBean.setId(child.getId());
                                staffBean.setName(child.getName());
                                staffBeans.add(staffBean);
                            }
                        }
                    }
                } else if (currentTab == 2) {
                    List<WaitCheckUserTreeBean.DepUserBean> data = depAdapter.getData();
                    for (int i = 0; i < data.size(); i++) {
                        WaitCheckUserTreeBean.DepUserBean depUserBean = data.get(i);
                        List<WaitCheckUserTreeBean.DepUserBean> depUserItem = depUserBean.getDepUserItem();
                        for (int j = 0; j < depUserItem.size(); j++) {
                            WaitCheckUserTreeBean.DepUserBean child = depUserItem.get(j);
                            if (child.isChkDisabled()) {
                                WaitCheckUserTreeBean.StaffBean staffBean = new WaitCheckUserTreeBean.StaffBean();
                                staffBean.setId(child.getId());
                                staffBean.setName(child.getName());
                                staffBeans.add(staffBean);
                            }
                        }
                    }
                }

                // With nothing checked, the screen stays open and shows a prompt.
                if (staffBeans.isEmpty()) {
                    showMsg("请选择整改人员");
                    return;
                }

                // With a taskId, the picks are submitted through the presenter. Without one, they
                // go back to the caller as RESULT_OK and the screen closes.
                if (!TextUtils.isEmpty(taskId)) {
                    String ids = "";
                    String names = "";
                    for (int i = 0; i < staffBeans.size(); i++) {
                        WaitCheckUserTreeBean.StaffBean staffBean = staffBeans.get(i);
                        // Builds comma-terminated strings: ids a and b give "a,b,". Only ids is
                        // passed on.
                        ids += staffBean.getId() + ",";
                        names += staffBean.getName() + ",";
                    }
                    // ids is sent with its trailing comma. Nothing here finishes the screen or
                    // changes check flags.
                    mPresenter.submitAssignedPersonnel(taskId, ids);
                } else {
                    Intent intent = new Intent();
                    // The cast selects the Serializable overload of putExtra. The ArrayList is
                    // written together with its elements, so they must be serializable too.
                    intent.putExtra("staffBeans", (Serializable) staffBeans);
                    setResult(RESULT_OK, intent);
                    finish();
                }

                break;
        }
    }

    /**
     * Puts every tab header back to a transparent background and black text before the clicked tab
     * is highlighted.
     */
    private void resetTabStyles() {
        tvCommon.setBackground(getResources().getDrawable(R.drawable.shape_solid_transparent));
        tvDuty.setBackground(getResources().getDrawable(R.drawable.shape_solid_transparent));
        tvDep.setBackground(getResources().getDrawable(R.drawable.shape_solid_transparent));
        tvCommon.setTextColor(getResources().getColor(R.color.black));
        tvDuty.setTextColor(getResources().getColor(R.color.black));
        tvDep.setTextColor(getResources().getColor(R.color.black));
    }

}
