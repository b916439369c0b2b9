/*
 * Uploads every stored quality-check task whose taskState is "1", one task at a time, as a chain
 * of asynchronous steps: arrival photo, leave photo, pictures of standards and issues, then the
 * assembled task. Tasks with guanlian 1 walk a tree of check items, their standards, and the
 * issues of standards marked standard; other tasks walk a flat issue list. The lists and three
 * cursors are fields because the walk pauses at each picture upload and resumes only when
 * onNextStand or onNextIssue is called. onSaveResult counts the result and moves to the next task.
 * After the last one, totals are posted as a DeviceXjSaveEvent and a notification.
 */
package com.dd2007.app.smartdian.service.waitCheckTaskPutIn;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.base.BaseApplication;
import com.dd2007.app.smartdian.okhttp3.entity.bean.WaitCheckPutInBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.DeviceXjPictureBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WaitCheckTaskBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WaitCheckTaskBean.HechashixiangBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WaitCheckTaskBean.IssueBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WaitCheckTaskBean.StandsBean;
import com.dd2007.app.smartdian.okhttp3.entity.eventBus.DeviceXjSaveEvent;
import com.dd2007.app.smartdian.service.waitCheckTaskPutIn.WaitCheckTaskCallbacks.WaitCheckSaveListener;
import com.dd2007.app.smartdian.tools.AppLog;
import com.dd2007.app.smartdian.tools.DbHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 品质核查任务上传服务。
 */
public class WaitCheckTaskPutInService extends Service implements WaitCheckSaveListener {

    /**
     * Every network step goes through the presenter; its results arrive through this service's
     * listener methods.
     */
    WaitCheckTaskPresenter presenter;

    /**
     * The task being uploaded: photo URLs are written into it, buildAndUpload reads it, and
     * onSaveResult deletes it.
     */
    WaitCheckTaskBean currentTask;

    // 当前处理的数据
    List<StandsBean> standsList; // 标准
    /**
     * Holds the issues of the current standard for guanlian 1 tasks, or the task's own issues
     * otherwise; onNextIssue resumes whichever walk guanlian selects.
     */
    List<IssueBean> issueList; // 问题
    List<HechashixiangBean> hechashixiangList; // 核查

    List<WaitCheckTaskBean> taskList = new ArrayList<>();
    private int totalCount = 0;
    private int currentIndex = 0;

    /**
     * Each cursor is the position of the next element to visit and is advanced before that element
     * is processed, so a resume call continues with the following one.
     */
    private int hechashixiangIndex = 0; // 核查项
    private int standsIndex = 0; // 标准
    private int issueIndex = 0; // 问题

    private int successCount = 0;
    private int failCount = 0;
    private int netFailCount = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        presenter = new WaitCheckTaskPresenter(this);

        // Upload starts here, once per service instance, not in onStartCommand.
        loadTasks();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    private void loadTasks() {
        // Only tasks with taskState "1" are picked up.
        List<WaitCheckTaskBean> tempArr = DbHelper.query(WaitCheckTaskBean.class, "taskState", new String[]{"1"});
        // With no stored tasks the service stops without posting an event or notification.
        if (tempArr == null || tempArr.isEmpty()) {
            AppLog.debug("DeviceWbPutInService--", "DeviceWbPutInService stop");
            totalCount = 0;
            currentIndex = 0;
            stopSelf();
            return;
        }
        // Counters restart per round so the event reports only this round.
        this.taskList = tempArr;
        this.totalCount = taskList.size();
        this.currentIndex = 0;
        this.successCount = 0;
        this.failCount = 0;
        this.netFailCount = 0;
        AppLog.debug("DeviceWbPutInService--", "taskList size:" + totalCount);
        uploadNext();
    }

    private void uploadNext() {
        // End of round: every task has reported once, since currentIndex is advanced before each
        // upload starts.
        if (currentIndex >= totalCount) {
            DeviceXjSaveEvent event = new DeviceXjSaveEvent(totalCount, successCount, failCount, netFailCount);
            EventBus.getDefault().post(event);
            showResultNotification(event);
            // Tasks that did not get through wait for BaseApplication's 10-second retry.
            if (netFailCount > 0) {
                stopSelf();
                BaseApplication.getInstance().retryIn10s(BaseApplication.WAITCHECK_10S);
                return;
            }
            // Tasks that got a server reply were deleted, so this query finds only tasks stored
            // during the round, or none, in which case loadTasks stops the service.
            loadTasks();
            return;
        }
        currentTask = taskList.get(currentIndex);
        currentIndex++;
        // Photo steps whose URL is already on the task are skipped. With both URLs present,
        // calling onPhotoUploaded with the stored leave URL goes straight to the item walk.
        if (TextUtils.isEmpty(currentTask.getArriveImg())) {
            presenter.submitFile(currentTask.getArrivePath(), "arriveImg");
        } else if (TextUtils.isEmpty(currentTask.getLeaveImg())) {
            presenter.submitFile(currentTask.getLeavePath(), "leaveImg");
        } else {
            onPhotoUploaded(currentTask.getLeaveImg(), "leaveImg");
        }
    }

    // -------------------- WaitCheckSaveListener 回调 --------------------

    @Override
    public void onPhotoUploaded(String url, String type) {
        // After the arrival URL is stored, the leave photo is uploaded next whether or not a leave
        // URL is already set.
        if ("arriveImg".equals(type)) {
            currentTask.setArriveImg(url);
            presenter.submitFile(currentTask.getLeavePath(), "leaveImg");
        } else if ("leaveImg".equals(type)) {
            currentTask.setLeaveImg(url);
            // guanlian 1 selects the check-item tree; any other value walks the task's own issue
            // list starting from 0.
            if (currentTask.getGuanlian() == 1) {
                processHechashixiang();
            } else {
                issueIndex = 0;
                issueList = currentTask.getIssueBeans();
                processIssueAt(issueList, issueIndex);
            }
        }
    }

    private void processHechashixiang() {
        hechashixiangIndex = 0;
        hechashixiangList = currentTask.getHechashixiang();
        // A missing list is treated as empty, so the walk ends at once and buildAndUpload sends
        // the task without standards.
        if (hechashixiangList == null) {
            hechashixiangList = new ArrayList<>();
        }
        processHechashixiangAt(hechashixiangList, hechashixiangIndex);
    }

    private void processHechashixiangAt(List<HechashixiangBean> hechashixiang, int hechashixiangPosition) {
        AppLog.debug("WaitCheckInfoActivity---- hechashixiangPosition:" + hechashixiangPosition);
        // The walk ends when the position reaches the size: with 2 items, positions 0 and 1 are
        // visited and 2 triggers the upload.
        if (hechashixiang.size() == hechashixiangPosition) {
            // 核查项保存完毕
            buildAndUpload();
        } else {
            // 当前核查项
            HechashixiangBean bean = hechashixiang.get(hechashixiangPosition);
            // Advanced before descending, so when this item's standards run out, processStandsAt
            // calls back here with the next item.
            hechashixiangIndex++;

            // 保存当前一级核查项
            standsIndex = 0;
            standsList = bean.getStands();
            processStandsAt(standsList, standsIndex);
        }
    }

    private void processStandsAt(List<StandsBean> stands, int standsPosition) {
        AppLog.debug("WaitCheckInfoActivity---- standsPosition:" + standsPosition);
        // Standards exhausted: return to the check-item level at the already advanced
        // hechashixiangIndex.
        if (stands.size() == standsPosition) {
            // 核查项标准保存完毕
            processHechashixiangAt(hechashixiangList, hechashixiangIndex);
        } else {
            // 当前核查项标准
            StandsBean bean = stands.get(standsPosition);
            standsIndex++;

            // 保存当前核查项标准
            if (!bean.isStandard()) {
                if (TextUtils.isEmpty(bean.getImgdata())) {
                    ArrayList<DeviceXjPictureBean> listImage = bean.getSelectList();
                    if (listImage != null && !listImage.isEmpty()) {
                        presenter.submitStandsPictures(bean);
                    } else {
                        processStandsAt(standsList, standsIndex);
                    }
                } else {
                    processStandsAt(standsList, standsIndex);
                }
            } else {
                // A standard marked standard has its own issues walked before the next standard;
                // issueIndex restarts at 0 for each.
                issueIndex = 0;
                issueList = bean.getIssueBeans();
                processRelatedIssueAt(issueList, issueIndex);
            }
        }
    }

    @Override
    public void onNextStand() {
        // Resumes after a standard's pictures, at the standard after the one that paused.
        processStandsAt(standsList, standsIndex);
    }

    private void processRelatedIssueAt(List<IssueBean> newIssueList, int issueBeansPosition) {
        AppLog.debug("WaitCheckInfoActivity---- issueBeansPosition:" + issueBeansPosition);
        // Issues of this standard are exhausted, so continue with the next standard at
        // standsIndex.
        if (newIssueList.size() == issueBeansPosition) {
            // 标准保存完毕
            processStandsAt(standsList, standsIndex);
        } else {
            // 当前标准保存问题项
            IssueBean subBean = newIssueList.get(issueBeansPosition);
            issueIndex++;

            // Same rule as for standards: upload and pause until onNextIssue only when imgdata is
            // empty and pictures are selected.
            if (TextUtils.isEmpty(subBean.getImgdata())) {
                ArrayList<DeviceXjPictureBean> issueListImage = subBean.getSelectList();
                if (issueListImage != null && !issueListImage.isEmpty()) {
                    presenter.submitIssuePictures(subBean);
                } else {
                    processRelatedIssueAt(issueList, issueIndex);
                }
            } else {
                processRelatedIssueAt(issueList, issueIndex);
            }
        }
    }

    @Override
    public void onNextIssue() {
        // The same issueList and issueIndex serve both walks, so guanlian decides whether the end
        // of issues leads back to standards or to buildAndUpload.
        if (currentTask.getGuanlian() == 1) {
            processRelatedIssueAt(issueList, issueIndex);
        } else {
            processIssueAt(issueList, issueIndex);
        }
    }

    private void processIssueAt(List<IssueBean> newIssueList, int issuePosition) {
        // 若当前任务为独立品质任务且所有问题已处理完毕
        if (newIssueList.size() == issuePosition) {
            // 独立品质任务保存完毕
            buildAndUpload();
        } else {
            IssueBean subBean = newIssueList.get(issuePosition);
            // Advanced before the upload so onNextIssue resumes at the following issue.
            issueIndex++;

            if (TextUtils.isEmpty(subBean.getImgdata())) {
                ArrayList<DeviceXjPictureBean> issueListImage = subBean.getSelectList();
                if (issueListImage != null && !issueListImage.isEmpty()) {
                    presenter.submitIssuePictures(subBean);
                } else {
                    processIssueAt(issueList, issueIndex);
                }
            } else {
                processIssueAt(issueList, issueIndex);
            }
        }
    }

    /**
     * Builds the submission from currentTask. For guanlian 1 it rereads the whole tree from the
     * task rather than using the walk's cursors, so every standard is included.
     */
    private void buildAndUpload() {
        WaitCheckPutInBean bean = new WaitCheckPutInBean();
        bean.setId(currentTask.getId());
        bean.setRemark(currentTask.getRemark());
        bean.setGbremark(currentTask.getGbremark());
        bean.setArriveImg(currentTask.getArriveImg());
        bean.setArriveTime(currentTask.getArriveTime());
        bean.setLeaveImg(currentTask.getLeaveImg());
        bean.setLeaveTime(currentTask.getLeaveTime());
        if (currentTask.getGuanlian() == 1) {
            // 关联品质任务
            List<WaitCheckPutInBean.BzDataBean> bzData = bean.getBzData();
            List<HechashixiangBean> hechashixiangList = currentTask.getHechashixiang();
            if (hechashixiangList != null) {
                for (int i = 0; i < hechashixiangList.size(); i++) {
                    // 核查项
                    HechashixiangBean hechashixiangBean = hechashixiangList.get(i);
                    List<StandsBean> standsBeans = hechashixiangBean.getStands();
                    for (int s = 0; s < standsBeans.size(); s++) {
                        // 标准
                        WaitCheckPutInBean.BzDataBean bzDataBean = new WaitCheckPutInBean.BzDataBean();
                        List<WaitCheckPutInBean.WtDataBean> problemData = bzDataBean.getProblemData();
                        StandsBean standsBean = standsBeans.get(s);
                        bzDataBean.setId(standsBean.getItemId());
                        // A standard not marked standard yields one type "1" problem carrying only
                        // its pictures. A standard marked standard yields one type "2" problem per
                        // issue, with deadline, problem type, description, rectifier and score.
                        if (!standsBean.isStandard()) {
                            // 不标准
                            WaitCheckPutInBean.WtDataBean wtDataBean = new WaitCheckPutInBean.WtDataBean();
                            wtDataBean.setType("1");
                            String imgdata = standsBean.getImgdata();
                            if (!TextUtils.isEmpty(imgdata)) {
                                // imgdata holds comma-separated values: "u1,u2" becomes ["u1",
                                // "u2"]; empty imgdata gives an empty list.
                                wtDataBean.setImgdata(Arrays.asList(imgdata.split(",")));
                            } else {
                                wtDataBean.setImgdata(new ArrayList<String>());
                            }
                            problemData.add(wtDataBean);
                        } else {
                            // 标准
                            ArrayList<IssueBean> issueBeans = standsBean.getIssueBeans();
                            for (int j = 0; j < issueBeans.size(); j++) {
                                IssueBean issueBean = issueBeans.get(j);
                                WaitCheckPutInBean.WtDataBean wtDataBean = new WaitCheckPutInBean.WtDataBean();
                                wtDataBean.setType("2");
                                String imgdata = issueBean.getImgdata();
                                if (!TextUtils.isEmpty(imgdata)) {
                                    wtDataBean.setImgdata(Arrays.asList(imgdata.split(",")));
                                } else {
                                    wtDataBean.setImgdata(new ArrayList<String>());
                                }
                                wtDataBean.setDeadline(issueBean.getDeadline());
                                wtDataBean.setProblemTypeId(issueBean.getProblemId());
                                wtDataBean.setProDescribe(issueBean.getProDescribe());
                                wtDataBean.setRectifyUserId(issueBean.getRectifyUserId());
                                wtDataBean.setScore(issueBean.getScore());
                                problemData.add(wtDataBean);
                            }
                        }
                        bzData.add(bzDataBean);
                    }
                }
            }
        } else {
            // 独立品质项目
            List<WaitCheckPutInBean.WtDataBean> wtDataBeans = bean.getWtData();
            // Uses the issueList field, which onPhotoUploaded set to the task's issues when
            // guanlian is not 1; these problems carry no type.
            for (int i = 0; i < issueList.size(); i++) {
                IssueBean issueBean = issueList.get(i);
                WaitCheckPutInBean.WtDataBean wtDataBean = new WaitCheckPutInBean.WtDataBean();
                String imgdata = issueBean.getImgdata();
                if (!TextUtils.isEmpty(imgdata)) {
                    wtDataBean.setImgdata(Arrays.asList(imgdata.split(",")));
                } else {
                    wtDataBean.setImgdata(new ArrayList<String>());
                }
                wtDataBean.setDeadline(issueBean.getDeadline());
                wtDataBean.setProblemTypeId(issueBean.getProblemId());
                wtDataBean.setProDescribe(issueBean.getProDescribe());
                wtDataBean.setRectifyUserId(issueBean.getRectifyUserId());
                wtDataBean.setScore(issueBean.getScore());
                wtDataBeans.add(wtDataBean);
            }
        }
        // guanlian is sent as text, for example 1 becomes "1".
        bean.setIsRelated(currentTask.getGuanlian() + "");
        bean.setSubmitTime(currentTask.getSubmitTime());
        bean.setType("离线");
        bean.setState("0");
        // The presenter's result comes back through onSaveResult, which ends this task.
        presenter.submitWaitCheckData(bean);
    }

    @Override
    public void onSaveResult(boolean whetherPut, String msg) {
        AppLog.debug("DeviceWbPutInService--", "saveState state" + whetherPut + " msg:" + msg);
        // Any whetherPut true deletes the task; only the exact message "成功" counts as success, and
        // anything else counts toward failCount. A false result keeps the task stored for the
        // retry.
        if (whetherPut) {
            DbHelper.delete(currentTask);
            if ("成功".equals(msg)) {
                successCount++;
            } else {
                failCount++;
            }
        } else {
            netFailCount++;
        }
        uploadNext();
    }

    private void showResultNotification(DeviceXjSaveEvent event) {
        String title = "品质核查任务提交提醒";
        // The failed count adds rejected and network-failed tasks, as in the patrol notification.
        String message = "本次共提交任务" + event.getTaskSize()
                + "个，提交成功" + event.getSaveTrue()
                + "个，提交失败" + (event.getSaveMsgFalse() + event.getSaveNetFalse()) + "个；请知悉；";

        final NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder;
        // From Android 8 a channel is required; an existing channel with the same id is reused.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build();

            NotificationChannel mChannel = new NotificationChannel("wgb_channel_id2", "wgb_channel_name2",
                    NotificationManager.IMPORTANCE_HIGH);
            mChannel.enableVibration(true);
            notificationManager.createNotificationChannel(mChannel);

            builder = new NotificationCompat.Builder(WaitCheckTaskPutInService.this, "wgb_channel_id2");
        } else {
            builder = new NotificationCompat.Builder(WaitCheckTaskPutInService.this, "channel_id1");
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            } else {
                builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            }
        }

        builder.setSmallIcon(R.mipmap.icon)
                .setContentTitle(title)
                .setContentText(message);
        Notification notification = builder.build();
        // Uses the same notification id 1 as PatrolTaskPutInService, so whichever service reports
        // last replaces the other's notification.
        notificationManager.notify(1, notification);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started only; binding is not supported.
        return null;
    }
}
