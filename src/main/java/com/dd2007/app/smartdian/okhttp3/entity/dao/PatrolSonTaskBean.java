/*
 * Stores one patrol sub-task, meaning one checkpoint visit, as a row of the LiteOrm table
 * patrol_son_task, keyed by a caller-supplied string id. The row holds the checkpoint's place,
 * timing and work-order details, the recorded result fields and a one-to-many list of picture
 * records. Gson fills stateX from the JSON key "state". setUpdataData copies only the result
 * fields from another instance. PatrolTaskBean.setUpdataData calls it for each sub-task whose id
 * matches, so results recorded earlier survive when a sub-task is replaced by a new copy.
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

@Table("patrol_son_task")
public class PatrolSonTaskBean implements Serializable {

    /**
     * The caller supplies this key (BY_MYSELF), so it must be set before saving.
     * PatrolTaskBean.setUpdataData also pairs sub-tasks by it.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private String id;

    /**
     * The string fields start as empty strings rather than null, so reads on an unfilled bean
     * return "". The fields id and maintaskId have no such default and start null.
     */
    private String placeNo = "";
    private String maintaskId;
    private String placeRequire = "";
    private String patrolTime = "";
    private String placeId = "";
    private String startTime = "";
    private String endTime = "";
    private String placeName = "";
    private String codeId = "";
    private String workOderNo = "";//工单编号
    private String workOderId = "";//工单ID
    private String filePaths = "";

    private int taskState = 0;//0巡检中，1已巡视，2异常，3已分派
    private int patrolResult = 0;//0无，1正常，2异常,3故障
    /**
     * This flag starts at 1, unlike the other int flags here, which start at 0.
     */
    private int isSubmitOrder = 1;//是否提交工单
    private String leaderId = "";//负责人
    private String leaderName = "";//负责人名字
    private String abnormalRemark = "";//异常备注
    private String gqRemark = "";//故障备注
    private String subtime="";
    private String userId="";


    /**
     * Starts as an empty list so a new bean never returns null here. The setter and setUpdataData
     * replace the reference instead of copying the contents.
     */
    @Mapping(Relation.OneToMany)
    private ArrayList<DeviceXjPictureBean> selectList = new ArrayList<>();
    private int waveTime;
    /**
     * Gson reads this from the JSON key "state", so the Java name differs from the wire name.
     */
    @SerializedName("state")
    private int stateX;

    /**
     * Copies ten fields from sontask into this bean: patrolResult, leaderId, leaderName,
     * isSubmitOrder, abnormalRemark, gqRemark, selectList, taskState, subtime and userId. The id,
     * place, timing, work-order, filePaths, waveTime and stateX fields are left unchanged. A newly
     * received sub-task therefore keeps its own description while taking over what was recorded in
     * sontask. sontask must not be null.
     */
    public void setUpdataData(PatrolSonTaskBean sontask){
        this.patrolResult=sontask.patrolResult;
        this.leaderId=sontask.leaderId;
        this.leaderName=sontask.leaderName;
        this.isSubmitOrder=sontask.isSubmitOrder;
        this.abnormalRemark=sontask.abnormalRemark;
        this.gqRemark=sontask.gqRemark;
        // The picture list is shared, not copied. After this call both beans hold the same
        // ArrayList, and a change made through either one is seen by the other.
        this.selectList=sontask.selectList;
        this.taskState=sontask.taskState;
        this.subtime=sontask.subtime;
        this.userId=sontask.userId;
    }


    public int getWaveTime() {
        return waveTime;
    }

    public void setWaveTime(int waveTime) {
        this.waveTime = waveTime;
    }

    public String getMaintaskId() {
        return maintaskId;
    }

    public void setMaintaskId(String maintaskId) {
        this.maintaskId = maintaskId;
    }

    public String getCodeId() {
        return codeId;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public String getWorkOderId() {
        return workOderId;
    }

    public void setWorkOderId(String workOderId) {
        this.workOderId = workOderId;
    }

    public String getPlaceNo() {
        return placeNo;
    }

    public void setPlaceNo(String placeNo) {
        this.placeNo = placeNo;
    }

    public String getPatrolTime() {
        return patrolTime;
    }

    public void setPatrolTime(String patrolTime) {
        this.patrolTime = patrolTime;
    }

    public String getPlaceRequire() {
        return placeRequire;
    }

    public void setPlaceRequire(String placeRequire) {
        this.placeRequire = placeRequire;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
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

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public int getPatrolResult() {
        return patrolResult;
    }

    public void setPatrolResult(int patrolResult) {
        this.patrolResult = patrolResult;
    }

    public int getIsSubmitOrder() {
        return isSubmitOrder;
    }

    public void setIsSubmitOrder(int isSubmitOrder) {
        this.isSubmitOrder = isSubmitOrder;
    }

    public int getTaskState() {
        return taskState;
    }

    public void setTaskState(int taskState) {
        this.taskState = taskState;
    }

    public ArrayList<DeviceXjPictureBean> getSelectList() {
        return selectList;
    }

    public void setSelectList(ArrayList<DeviceXjPictureBean> selectList) {
        this.selectList = selectList;
    }

    public String getLeaderId() {
        return leaderId;
    }

    public void setLeaderId(String leaderId) {
        this.leaderId = leaderId;
    }

    public String getLeaderName() {
        return leaderName;
    }

    public void setLeaderName(String leaderName) {
        this.leaderName = leaderName;
    }

    public String getAbnormalRemark() {
        return abnormalRemark;
    }

    public void setAbnormalRemark(String abnormalRemark) {
        this.abnormalRemark = abnormalRemark;
    }

    public String getGqRemark() {
        return gqRemark;
    }

    public void setGqRemark(String gqRemark) {
        this.gqRemark = gqRemark;
    }

    public String getWorkOderNo() {
        return workOderNo;
    }

    public void setWorkOderNo(String workOderNo) {
        this.workOderNo = workOderNo;
    }

    public String getFilePaths() {
        return filePaths;
    }

    public void setFilePaths(String filePaths) {
        this.filePaths = filePaths;
    }

    public String getSubtime() {
        return subtime;
    }

    public void setSubtime(String subtime) {
        this.subtime = subtime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
