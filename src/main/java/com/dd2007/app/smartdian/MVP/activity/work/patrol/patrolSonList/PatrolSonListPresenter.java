/*
 * Reloads one patrol task from the server for the list screen, merges it with the stored row,
 * saves it and hands it to the view. On a timeout, a refused connection or an unknown host it
 * falls back to the stored row instead. For other errors only the base error handling runs, and a
 * response whose state is false leaves the view unchanged.
 */
package com.dd2007.app.smartdian.MVP.activity.work.patrol.patrolSonList;

import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.base.BaseResponse;
import com.dd2007.app.smartdian.okhttp3.entity.dao.PatrolSonTaskBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.PatrolTaskBean;
import com.dd2007.app.smartdian.okhttp3.entity.response.PatrolTaskBeanResponse;
import com.dd2007.app.smartdian.tools.DbHelper;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Call;

public class PatrolSonListPresenter extends BasePresenter<PatrolSonListContract.PatrolSonListView> {

    private PatrolSonListContract.PatrolSonListModel model;

    public PatrolSonListPresenter(String className) {
        model = new PatrolSonListModelImpl(className);
    }

    /**
     * 获取巡查任务数据
     */
    public void loadPatrolTask(String patrolTaskId) {
        // The callback runs after the request completes, and it reuses the captured patrolTaskId
        // for the database fallback.
        model.fetchPatrolTask(patrolTaskId, new ResponseCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);

                if (e instanceof SocketTimeoutException
                        || e instanceof ConnectException
                        || e instanceof UnknownHostException){//网络请求失败时读取数据库

                    List<PatrolTaskBean> taskBeans = DbHelper.query(PatrolTaskBean.class, "id", new String[]{patrolTaskId});
                    if (taskBeans != null && !taskBeans.isEmpty())
                        getView().setPatrolTaskBean(taskBeans.get(0));
                }
            }

            @Override
            public void onSuccess(String response, int id) {
                super.onSuccess(response, id);
                PatrolTaskBeanResponse data =
                        BaseResponse.parseToT(response, PatrolTaskBeanResponse.class);

                // A response that cannot be parsed gives null and is ignored, and so is one whose
                // state flag is false.
                if (data == null)
                    return;
                if (data.isState()) {
                    /*
                    * 数据库操作
                    * */
                    List<PatrolTaskBean> taskBeans =
                            DbHelper.query(PatrolTaskBean.class, "id", new String[]{data.getData().getId()});

                    // The local row is looked up by the id the server returned, not by the
                    // requested id.
                    if (taskBeans != null && !taskBeans.isEmpty()) {
                        PatrolTaskBean taskBean = taskBeans.get(0);

                        List<PatrolSonTaskBean> sonTaskBeans = data.getData().getSonTaskList();
                        List<PatrolSonTaskBean> localSonTaskBeans = taskBean.getSonTaskList();

                        // For each server son task, the first local son task with the same id goes
                        // to setUpdataData and is removed from the local list, so each local entry
                        // matches at most once and later searches are shorter. Example: server A,
                        // B, C against local B, A: A matches local index 1, leaving B; B matches
                        // index 0, leaving none; C has no match and stays as sent.
                        if (localSonTaskBeans != null && !localSonTaskBeans.isEmpty()){
                            for (int i = 0; i < sonTaskBeans.size(); i++) {

                                PatrolSonTaskBean sonTaskBean = sonTaskBeans.get(i);

                                for (int j = 0; j < localSonTaskBeans.size(); j++) {
                                    PatrolSonTaskBean localSonTaskBean = localSonTaskBeans.get(j);

                                    if (sonTaskBean.getId().equals(localSonTaskBean.getId())) {
                                        sonTaskBean.setUpdataData(localSonTaskBean);
                                        localSonTaskBeans.remove(j);
                                        break;
                                    }
                                }
                            }
                        }

                        // Both branches save the server task, merged or not, so after every
                        // successful load the stored row holds what the server sent.
                        DbHelper.save(data.getData());
                    }else {
                        DbHelper.save(data.getData());
                    }

                    // The view receives the server object rather than a re-read stored row, so the
                    // screen shows the merged son tasks.
                    getView().setPatrolTaskBean(data.getData());
                }
            }
        });
    }
}
