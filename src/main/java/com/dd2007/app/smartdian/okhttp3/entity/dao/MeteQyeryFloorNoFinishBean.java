/*
 * Stores one floor that still has unreported readings as a row of the LiteOrm table
 * mete_query_data_floor, with building, household, unit and floor names, a pName value, two
 * identifiers and a one-to-many list of child order records. Instances are filled through the
 * seven-argument constructor or the setters and read back through the getters.
 */
package com.dd2007.app.smartdian.okhttp3.entity.dao;

import com.litesuits.orm.db.annotation.Mapping;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import com.litesuits.orm.db.enums.Relation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 分项表使用的未上报的楼层表
 */

@Table("mete_query_data_floor")
public class MeteQyeryFloorNoFinishBean implements Serializable{
    private String propertyClass;//属性类型
    private String meterperiodId;//ID

    /**
     * The database's auto-increment supplies this key on insert, not the caller; before saving it
     * holds 0 or whatever the constructor was given.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private int id;

    private String bName;//楼栋名字
    private String hName;//户名
    private String unitName;//单元名字
    private String floorName;//楼层名字
    /**
     * The child order rows are linked through LiteOrm's one-to-many mapping rather than stored as
     * a column of this table.
     */
    @Mapping(Relation.OneToMany)
    private ArrayList<MeteQueryOrderNoFinishBean> orderDetails;
    private String pName;//分项数值

    public String getPropertyClass() {
        return propertyClass;
    }

    public void setPropertyClass(String propertyClass) {
        this.propertyClass = propertyClass;
    }

    public String getMeterperiodId() {
        return meterperiodId;
    }

    public void setMeterperiodId(String meterperiodId) {
        this.meterperiodId = meterperiodId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Sets seven of the nine fields, so propertyClass and meterperiodId stay null until their
     * setters run. The list is kept by reference, so later changes the caller makes to it show up
     * here.
     */
    public MeteQyeryFloorNoFinishBean(int id, String bName, String hName, String unitName, String floorName, ArrayList<MeteQueryOrderNoFinishBean> orderDetails, String pName) {
        this.id = id;
        this.bName = bName;
        this.hName = hName;
        this.unitName = unitName;
        this.floorName = floorName;
        this.orderDetails = orderDetails;
        this.pName = pName;
    }

    public MeteQyeryFloorNoFinishBean() {
    }

    public String getbName() {
        return bName;
    }

    public void setbName(String bName) {
        this.bName = bName;
    }

    public String gethName() {
        return hName;
    }

    public void sethName(String hName) {
        this.hName = hName;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public String getpName() {
        return pName;
    }

    public void setpName(String pName) {
        this.pName = pName;
    }

    /**
     * Returns the stored ArrayList itself under the List type, so adding to the result changes
     * this bean. The setter still requires an ArrayList.
     */
    public List<MeteQueryOrderNoFinishBean> getOrderDetails() {
        return orderDetails;
    }

    public void setOrderDetails(ArrayList<MeteQueryOrderNoFinishBean> orderDetails) {
        this.orderDetails = orderDetails;
    }
}
