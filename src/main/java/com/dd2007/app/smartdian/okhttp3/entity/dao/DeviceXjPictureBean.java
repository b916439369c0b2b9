/*
 * Wraps a single photo path so LiteOrm can store it as its own row in device_xj_picture, reached
 * through a parent bean's one-to-many list.
 */
package com.dd2007.app.smartdian.okhttp3.entity.dao;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * A local photo path, stored as a child row of the task beans' picture lists.
 */
@Table("device_xj_picture")
public class DeviceXjPictureBean implements Serializable {
    /**
     * The ORM fills id on insert; a bean built in code keeps 0 until it is saved.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private long id;
    private String path;

    /**
     * The no-argument constructor lets the ORM create instances while reading rows.
     */
    public DeviceXjPictureBean() {
    }

    public DeviceXjPictureBean(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
