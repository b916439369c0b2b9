/*
 * Stores one patrol task as a row of the LiteOrm table patrol_task, keyed by a caller-supplied
 * string id. The row holds route, place, timing and count fields plus a one-to-many list of
 * PatrolSonTaskBean sub-tasks. Gson fills stateX from the JSON key "state". setUpdataData merges
 * earlier results into this task: it pairs this task's sub-tasks with those of another copy by id
 * and passes each pair to PatrolSonTaskBean.setUpdataData. Both sub-task lists must therefore be
 * filled before it is called.
 */
package com.dd2007.app.smartdian.okhttp3.entity.dao;

import com.google.gson.annotations.SerializedName;
import com.litesuits.orm.db.annotation.Mapping;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import com.litesuits.orm.db.enums.Relation;

import java.io.Serializable;
import java.util.ArrayList;

@Table("patrol_task")
public class PatrolTaskBean implements Serializable {
    private String pathName;//路径名称
    @SerializedName("state")
    private int stateX;//0未开始，1进行中，2已完成，3已停用
    private int patrolType;//0随机巡检，1指定路线巡检
    private String placeNo;//巡检点编号
    private String placeName;//巡检点名称
    private String dqPlace;//地区
    /**
     * The caller sets this key (BY_MYSELF); it is not generated, so it must be assigned before
     * saving.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private String id;//巡检id
    private String startTime;//开始巡检时间
    private String endTime;//巡检结束时间
    private String syTime;//巡检时长
    private int taskNum;//巡检任务数量
    private String sonId;//子巡检任务id
    private int sonState;//子巡检任务状态

    /**
     * Starts empty rather than null, so setUpdataData can loop over a new bean without a null
     * check. Passing null to setSonTaskList removes that guarantee.
     */
    @Mapping(Relation.OneToMany)
    private ArrayList<PatrolSonTaskBean> sonTaskList = new ArrayList<>();

    public String getPathName() {
        return pathName;
    }

    public void setPathName(String pathName) {
        this.pathName = pathName;
    }

    public int getPatrolType() {
        return patrolType;
    }

    public void setPatrolType(int patrolType) {
        this.patrolType = patrolType;
    }

    public String getSonId() {
        return sonId;
    }

    public void setSonId(String sonId) {
        this.sonId = sonId;
    }

    public int getSonState() {
        return sonState;
    }

    public void setSonState(int sonState) {
        this.sonState = sonState;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStateX() {
        return stateX;
    }

    public void setStateX(int stateX) {
        this.stateX = stateX;
    }

    public String getPlaceNo() {
        return placeNo;
    }

    public void setPlaceNo(String placeNo) {
        this.placeNo = placeNo;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getSyTime() {
        return syTime;
    }

    public void setSyTime(String syTime) {
        this.syTime = syTime;
    }

    public int getTaskNum() {
        return taskNum;
    }

    public void setTaskNum(int taskNum) {
        this.taskNum = taskNum;
    }

    public String getDqPlace() {
        return dqPlace;
    }

    public void setDqPlace(String dqPlace) {
        this.dqPlace = dqPlace;
    }

    public ArrayList<PatrolSonTaskBean> getSonTaskList() {
        return sonTaskList;
    }

    public void setSonTaskList(ArrayList<PatrolSonTaskBean> sonTaskList) {
        this.sonTaskList = sonTaskList;
    }

    /**
     * This int flag starts at 0, and no method in this class reads it.
     */
    private int isPatrolPeople;

    public int getIsPatrolPeople() {
        return isPatrolPeople;
    }

    public void setIsPatrolPeople(int isPatrolPeople) {
        this.isPatrolPeople = isPatrolPeople;
    }

    /**
     * Keeps the results recorded on this device: each sub-task takes the result fields of the
     * stored sub-task with the same id.
     */
    public void setUpdataData(PatrolTaskBean old) {
        // Compares every sub-task here against every stored one, so 3 sub-tasks here and 4 in old
        // make 12 id comparisons. A sub-task with no match keeps its own values. If old holds two
        // sub-tasks with the same id, the later one is copied last and wins. Stored sub-tasks that
        // are missing from this list are ignored. Every sub-task here needs a non-null id, because
        // equals is called on it.
        for (PatrolSonTaskBean sonTask : sonTaskList) {
            for (PatrolSonTaskBean oldSonTask : old.getSonTaskList()) {
                if (sonTask.getId().equals(oldSonTask.getId()))
                    sonTask.setUpdataData(oldSonTask);
            }
        }
    }
}
