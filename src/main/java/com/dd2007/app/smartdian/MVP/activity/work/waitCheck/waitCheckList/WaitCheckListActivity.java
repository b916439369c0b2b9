/*
 * Lists pending check tasks, with a search box and a right-hand drawer of check-type filters. The
 * presenter fetches tasks. A server reply arrives through setWaitCheckBean and goes to
 * WaitCheckSyncTask, which merges locally saved task data into the server list, rewrites the local
 * tables and user prefs, then shows the list and rebuilds the filter options. A network failure
 * arrives through getCacheData instead, and WaitCheckSearchTask lists tasks from the local
 * database. Searching and the drawer's confirm button also run WaitCheckSearchTask, using the
 * keyword and the selected check type. A reload is triggered by the EventBus string
 * "WaitCheckList" and by a new intent that carries an "event" extra.
 */
package com.dd2007.app.smartdian.MVP.activity.work.waitCheck.waitCheckList;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dd2007.app.smartdian.MVP.activity.work.waitCheck.waitCheckInfo.WaitCheckInfoActivity;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.adapter.ListWaitCheckAdapter;
import com.dd2007.app.smartdian.adapter.ListWaitCheckFiltrateAdapter;
import com.dd2007.app.smartdian.base.BaseActivity;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WaitCheckBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WaitCheckHechaleixingBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WaitCheckTaskBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WaitCheckUserTreeBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WaitCheckWentiBean;
import com.dd2007.app.smartdian.tools.DbHelper;
import com.dd2007.app.smartdian.tools.UserPrefs;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WaitCheckListActivity extends BaseActivity<WaitCheckListContract.View, WaitCheckListPresenter> implements WaitCheckListContract.View{
    @BindView(R.id.edt_search)
    EditText edtSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rv_waitcheck_state)//检查状态
    RecyclerView rvWaitcheckState;
    /**
     * Both async tasks and setOrmList replace this adapter's whole list with setNewData; no task
     * appends to it.
     */
    private ListWaitCheckAdapter waitCheckAdapter;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.right_drawer)
    LinearLayout rightDrawer;
    /*检查类型适配器*/
    private ListWaitCheckFiltrateAdapter filtrateAdapter;
    /*当前选中的筛选过滤条件*/
    private WaitCheckHechaleixingBean selectedCheckType;
    @Override
    protected WaitCheckListPresenter createPresenter() {
        // ClassName comes from BaseActivity and is passed through the presenter to
        // WaitCheckListModel as its tag.
        return new WaitCheckListPresenter(ClassName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_wait_check_list);
        // The guard keeps the activity from being registered twice; onDestroy unregisters it.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Every String posted on the default bus reaches this method on the main thread. Only
     * "WaitCheckList" triggers a reload; any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setBadgeCount(String event){
        if("WaitCheckList".equals(event)) {
            mPresenter.loadTasks();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the presence of the "event" extra matters; its value is never read.
        if(intent.hasExtra("event")) {
              mPresenter.loadTasks();
        }
    }

    @Override
    protected void initViews() {
        setStatusbar(this);
        setLeftButtonImage(R.mipmap.ic_action_return);
        setTopTitle("待核查任务");
        setRightButtonText("筛选");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        waitCheckAdapter = new ListWaitCheckAdapter();
        waitCheckAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.empty_data, null));
        recyclerView.setAdapter(waitCheckAdapter);
        // The filter options are laid out in a two-column grid. The adapter starts empty and is
        // filled in showSyncResult.
        rvWaitcheckState.setLayoutManager(new GridLayoutManager(getContext(),2));
        filtrateAdapter = new ListWaitCheckFiltrateAdapter();
        rvWaitcheckState.setAdapter(filtrateAdapter);
        // The request starts last, so both adapters exist before a reply can call setWaitCheckBean
        // or getCacheData.
        mPresenter.loadTasks();

    }


    @Override
    protected void initEvents() {
        waitCheckAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The info screen receives only the task's id under "taskBeanId".
                WaitCheckTaskBean taskBean = (WaitCheckTaskBean) adapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putString("taskBeanId", taskBean.getId());
                startActivity(WaitCheckInfoActivity.class, bundle);
            }
        });

        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed. Other actions return false and
                // keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) edtSearch.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                    String search = edtSearch.getText().toString().trim();
                    searchTasks(search);
                    return true;
                }
                return false;
            }
        });
        //点击筛选
        filtrateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // This only records the choice and highlights it. The filter takes effect on the
                // next search, for example when the drawer's confirm button is pressed.
                selectedCheckType = filtrateAdapter.getData().get(position);
                filtrateAdapter.setSelectedPosition(position);
            }
        });
    }


    @Override public void onRightButtonClick(View view) {
        if(drawerLayout.isDrawerOpen(rightDrawer)){
            drawerLayout.closeDrawer(rightDrawer);
            return;
        }else{
            drawerLayout.openDrawer(rightDrawer);
        }
    }


    /**
     * Uses the text currently in the search box together with the selected type, so the keyword
     * and the filter are applied together.
     */
    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        String search = edtSearch.getText().toString().trim();
        searchTasks(search);
        drawerLayout.closeDrawer(rightDrawer);
    }

    private void searchTasks(String search) {
        // The progress bar is hidden again in onPostExecute of whichever task finishes.
        showProgressBar();
        new WaitCheckSearchTask().execute(search);
    }


    /**
     * The raw reply string is parsed and written to the database in WaitCheckSyncTask, off the
     * main thread.
     */
    @Override
    public void setWaitCheckBean(String response) {
        showProgressBar();
        new WaitCheckSyncTask().execute(response);
    }

    @Override
    public void getCacheData() {
        showProgressBar();
        // An empty keyword gives the pattern "%%", which matches any non-null value in the three
        // columns. The cached tasks are therefore listed, still subject to the selected type.
        new WaitCheckSearchTask().execute("");
    }

    /**
     * Replaces the list directly, without touching the progress bar.
     */
    public void setOrmList(List<WaitCheckTaskBean> list) {
        waitCheckAdapter.setNewData(list);
    }

    private class WaitCheckSearchTask extends AsyncTask<String, Integer, List<WaitCheckTaskBean>> {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected List<WaitCheckTaskBean> doInBackground(String... strings) {
            return queryTasks(strings);
        }

        @Override
        protected void onPostExecute(List<WaitCheckTaskBean> taskBeanList) {
            showSearchResult(taskBeanList);
        }

        protected List<WaitCheckTaskBean> queryTasks(String... params) {
            // The keyword is wrapped in % on both sides and the three conditions are ORed, so
            // "abc" matches any row whose checkName, hname or checkUser contains "abc".
            String search = params[0];
            /*根据关键词搜索数据库*/
            QueryBuilder<WaitCheckTaskBean> builder = new QueryBuilder<>(WaitCheckTaskBean.class)
                .where("checkName LIKE ?", "%" + search + "%")
                .whereOr("hname LIKE ?", "%" + search + "%")
                .whereOr("checkUser LIKE ?", "%" + search + "%");
            ArrayList<WaitCheckTaskBean> taskBeanList = DbHelper.getLiteOrm().query(builder);
            /*未选择筛选类型时,直接返回查询结果*/
            if (selectedCheckType == null) {
                return taskBeanList;
            }
            // TextUtils.isEmpty treats null and "" alike, so a selected option without a
            // checkTypeId keeps every row. Any other option keeps only rows with an equal
            // checkTypeId.
            List<WaitCheckTaskBean> tasks = new ArrayList<>();
            /*根据筛选类型重新过滤*/
            for (int i = 0; i < taskBeanList.size(); i++) {
                WaitCheckTaskBean taskBean = taskBeanList.get(i);
                /*找出所有检查类型为此筛选条件的数据*/
                if (TextUtils.isEmpty(selectedCheckType.getCheckTypeId())) {
                    tasks.add(taskBean);
                } else if (selectedCheckType.getCheckTypeId().equals(taskBean.getCheckTypeId())) {
                    tasks.add(taskBean);
                }
            }
            return tasks;
        }

        protected void showSearchResult(List<WaitCheckTaskBean> taskBeanList) {
            // The progress bar is hidden before the list is replaced, whether the result is empty
            // or not.
            hideProgressBar();
            waitCheckAdapter.setNewData(taskBeanList);
        }
    }

    private class WaitCheckSyncTask extends AsyncTask<String, Integer, List<WaitCheckTaskBean>> {
       protected void onPreExecute() {

        }

        @Override
        protected List<WaitCheckTaskBean> doInBackground(String... strings) {
            return syncTasks(strings);
        }

        @Override
        protected void onPostExecute(List<WaitCheckTaskBean> taskBeanList) {
            showSyncResult(taskBeanList);
        }

        protected List<WaitCheckTaskBean> syncTasks(String... params) {
            // Merges the server task list with locally saved tasks, rewrites the cached tables and
            // preferences, and returns the server list. If the response cannot be parsed or carries
            // no data, it returns null and changes nothing.
            final WaitCheckBean response = WaitCheckBean.parseToT(params[0], WaitCheckBean.class);
            if (response == null || response.getData() == null) {
                return null;
            }
            WaitCheckBean.DataBean data = response.getData();

            //任务信息
            QueryBuilder<WaitCheckTaskBean> builder = new QueryBuilder<>(WaitCheckTaskBean.class)
                    .where("isSave LIKE ?","%1%");
            // "%1%" matches any isSave value that contains a 1, so only those rows are treated as
            // locally saved.
            ArrayList<WaitCheckTaskBean> taskList = DbHelper.getLiteOrm().query(builder);
            List<WaitCheckTaskBean> datalist = data.getDatalist();
            // Each server task takes the data of the local saved task with the same id, and the
            // matched local task is removed so it cannot match again. For example, with server
            // tasks [A,B,C] and a local list of [B], A finds nothing and B takes B's data. The
            // local list is then empty, so the loop stops before C.
            if(taskList != null && !taskList.isEmpty()) {
                for (int i = 0; i < datalist.size(); i++) {
                    WaitCheckTaskBean serverTask = datalist.get(i);
                    if(taskList.isEmpty())
                        break;
                    for (int p = 0; p < taskList.size(); p++) {
                        WaitCheckTaskBean localTask = taskList.get(p);
                        if(serverTask.getId().equals(localTask.getId())){
                            serverTask.setUpdataData(localTask);
                            taskList.remove(p);
                            break;
                        }
                    }
                }
                // Both branches clear the table and save only the server list, so local saved
                // tasks missing from the server list are dropped.
                DbHelper.deleteWaitCheckTasks();
                DbHelper.saveWaitCheckTasks(datalist);
            } else {
                DbHelper.deleteWaitCheckTasks();
                DbHelper.saveWaitCheckTasks(datalist);
            }

            //问题点
            List<WaitCheckWentiBean> wentiList = data.getWentilist();
            ArrayList<WaitCheckWentiBean> storedWentis = DbHelper.getLiteOrm().query(WaitCheckWentiBean.class);
            if(storedWentis != null && !storedWentis.isEmpty()) {
                // Existing problem-point rows are replaced with the server list; an empty table
                // gets a plain save.
                DbHelper.replaceWentiList(wentiList);
            }else{
                DbHelper.saveWentiList(wentiList);
            }
            //用户树
            List<WaitCheckUserTreeBean> userTree = data.getUserTree();
            ArrayList<WaitCheckUserTreeBean> storedUserTrees = DbHelper.getLiteOrm().query(WaitCheckUserTreeBean.class);
            if(storedUserTrees != null && !storedUserTrees.isEmpty()) {
                // Stored user-tree rows are all deleted before the new tree is saved, so the table
                // holds only the server's tree.
                DbHelper.getLiteOrm().deleteAll(WaitCheckUserTreeBean.class);
                DbHelper.saveUserTree(userTree);
            }else{
                DbHelper.saveUserTree(userTree);
            }
            //用户职责及拍照设置
            UserPrefs.setUserDuty( data.getUserDuty());
            WaitCheckBean.DataBean.PaizhaoSetingBean paizhaoSeting = data.getPaizhaoSeting();
            String remark = paizhaoSeting.getRemark();
            // A value of "2" stores an empty string. Any other value stores the remark, or the
            // literal "remark" when the remark is empty. For example, value "1" with remark ""
            // stores "remark".
            if("2".equals(paizhaoSeting.getValue())){
                UserPrefs.setPhotoRequiredConfig("");
            } else {
                if(TextUtils.isEmpty(remark)){
                    UserPrefs.setPhotoRequiredConfig("remark");
                } else {
                    UserPrefs.setPhotoRequiredConfig(remark);
                }
            }
            //检查的类型
            List<WaitCheckHechaleixingBean> checkTypeList = data.getHechaleixinglist();
            // These types are read back in showSyncResult to build the filter options.
            DbHelper.saveCheckTypes(checkTypeList);
            // This is the same server list that was merged and saved above, so it includes the
            // local saved data.
            return response.getData().getDatalist();
        }

        protected void showSyncResult(List<WaitCheckTaskBean> taskBeanList) {
            hideProgressBar();
            // When syncTasks found nothing to parse, this is null and is passed to the adapter as
            // is.
            waitCheckAdapter.setNewData(taskBeanList);
            ArrayList<WaitCheckHechaleixingBean> checkTypes = DbHelper.getLiteOrm().query(WaitCheckHechaleixingBean.class);
            List<WaitCheckHechaleixingBean> filterOptions = new ArrayList<>();
            WaitCheckHechaleixingBean bean = new WaitCheckHechaleixingBean();
            // Only a name is set on this first option, so it acts as the no-filter choice in
            // queryTasks as long as its checkTypeId is empty. Every stored type follows it.
            bean.setCheckTypeName("全部");
            filterOptions.add(bean);
            filterOptions.addAll(checkTypes);
            filtrateAdapter.setNewData(filterOptions);
        }

    }
}
