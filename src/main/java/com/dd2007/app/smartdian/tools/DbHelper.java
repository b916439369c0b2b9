/*
 * Wraps one lazily created, cascading LiteOrm instance behind static helpers: generic save,
 * update, delete and query calls, plus per-feature methods for the quality-check, work-order,
 * meter-reading and device-inspection tables. Every helper goes through getLiteOrm, so once
 * clearAll drops the database, the next call opens a fresh empty one. Lookup lists are refreshed
 * by emptying a whole table and saving the new rows. Task lists are merged by id, or cleared first
 * by a separate call.
 */
package com.dd2007.app.smartdian.tools;

import com.blankj.utilcode.util.Utils;
import com.dd2007.app.smartdian.okhttp3.entity.dao.DeviceXjBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.MeteQueryDataNoFinishBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.MeteQueryOrderNoFinishBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WaitCheckHechaleixingBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WaitCheckTaskBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WaitCheckUserTreeBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WaitCheckWentiBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WorkOrderPropectListBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WorkOrderPtcanshuBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WorkOrderTaskBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WorkOrderTslbListBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WorkOrderTypeListBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.WorkWupinListBean;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.Collection;
import java.util.List;

/**
 * The app's local database (LiteOrm, cascading, so the beans' @Mapping lists are stored and read
 * back with them).
 */
public class DbHelper {
    /**
     * clearAll deletes the database with this name, and the next getLiteOrm recreates it under the
     * same name.
     */
    private static final String DB_NAME = "smartdian.db";
    /**
     * This is null until the first getLiteOrm call and again after clearAll, and it is read and
     * written only inside the two synchronized methods.
     */
    private static LiteOrm liteOrm;

    /**
     * The instance is built on first use with the application context from Utils.getApp, so it
     * holds no activity. Because the method is synchronized, two threads calling at once both get
     * the same instance.
     */
    public static synchronized LiteOrm getLiteOrm() {
        if (liteOrm == null) {
            liteOrm = LiteOrm.newCascadeInstance(Utils.getApp(), DB_NAME);
        }
        return liteOrm;
    }

    /**
     * Inserts, or replaces the row with the same id.
     */
    public static void save(Object o) {
        getLiteOrm().save(o);
    }

    /**
     * Each element goes through the same insert-or-replace by id as save.
     */
    public static <T> void saveAll(Collection<T> collection) {
        getLiteOrm().save(collection);
    }

    /**
     * update writes an object whose row already exists, and unlike save it does not insert a
     * missing one.
     */
    public static void update(Object o) {
        getLiteOrm().update(o);
    }

    public static <T> void update(Collection<T> collection) {
        getLiteOrm().update(collection);
    }

    public static void delete(Object o) {
        getLiteOrm().delete(o);
    }

    /**
     * Rows whose column equals the value (value[0]; the array carries one value).
     */
    public static <T> List<T> query(Class<T> cla, String field, Object[] value) {
        // field is joined into the SQL text, so it must be a column name, and only the value goes
        // through the ? placeholder. For example, query(X.class, "taskState", new Object[]{1})
        // returns the rows where taskState = 1.
        return getLiteOrm().query(new QueryBuilder<>(cla).where(field + "=?", value));
    }

    /**
     * Rows whose column matches the LIKE pattern value[0] (callers give the % signs); an empty
     * list when none.
     */
    public static <T> List<T> queryLike(Class<T> cla, String field, String[] value) {
        // The cast passes the String array as the varargs array itself, so value[0] binds to the
        // single placeholder. For example, {"%pump%"} matches any value containing pump.
        return getLiteOrm().query(new QueryBuilder<>(cla).where(field + " LIKE ?", (Object[]) value));
    }

    // waitcheck: the quality-check tasks and what the list reply brings with them

    public static void deleteWaitCheckTasks() {
        // Calling this before saveWaitCheckTasks leaves exactly the new list, because saving alone
        // replaces by id but keeps rows the new list lacks.
        getLiteOrm().deleteAll(WaitCheckTaskBean.class);
    }

    public static void saveWaitCheckTasks(List<WaitCheckTaskBean> tasks) {
        saveAll(tasks);
    }

    /**
     * This adds or replaces by id without removing other rows, unlike replaceWentiList, which
     * empties the table first.
     */
    public static void saveWentiList(List<WaitCheckWentiBean> list) {
        saveAll(list);
    }

    /**
     * The stored problem types become the given ones.
     */
    public static void replaceWentiList(List<WaitCheckWentiBean> list) {
        replaceAll(WaitCheckWentiBean.class, list);
    }

    /**
     * This merges rather than replaces, so user-tree rows missing from the new list stay stored.
     */
    public static void saveUserTree(List<WaitCheckUserTreeBean> list) {
        saveAll(list);
    }

    /**
     * The stored check types become the given ones.
     */
    public static void saveCheckTypes(List<WaitCheckHechaleixingBean> list) {
        // Despite the name, this replaces: rows missing from the new list are deleted, unlike
        // saveUserTree.
        replaceAll(WaitCheckHechaleixingBean.class, list);
    }

    /**
     * Deletes every table (at logout); the next use starts an empty database.
     */
    public static synchronized void clearAll() {
        // The old instance is discarded because its database is gone, and the next getLiteOrm
        // opens a new one.
        getLiteOrm().deleteDatabase();
        liteOrm = null;
    }

    // work orders: the pending orders and the lookups cached from the list reply

    public static void clearWorkOrderTaskList() {
        // saveWorkOrderTaskList only inserts or replaces by id, so stale orders leave the table
        // only through this clear.
        getLiteOrm().deleteAll(WorkOrderTaskBean.class);
    }

    public static void saveWorkOrderTaskList(List<WorkOrderTaskBean> list) {
        saveAll(list);
    }

    public static void saveOrderPtcanshu(WorkOrderPtcanshuBean ptcanshu) {
        // The settings are saved by id, so a new settings object replaces the stored one only when
        // the ids match. Otherwise both rows stay.
        save(ptcanshu);
    }

    public static void saveOrderPropectList(List<WorkOrderPropectListBean> list) {
        // These four lookups replace their tables wholesale, while the orders and settings above
        // only insert or replace by id.
        replaceAll(WorkOrderPropectListBean.class, list);
    }

    public static void saveWupinList(List<WorkWupinListBean> list) {
        replaceAll(WorkWupinListBean.class, list);
    }

    public static void saveOrderTslbList(List<WorkOrderTslbListBean> list) {
        replaceAll(WorkOrderTslbListBean.class, list);
    }

    public static void saveOrderTypeList(List<WorkOrderTypeListBean> list) {
        replaceAll(WorkOrderTypeListBean.class, list);
    }

    private static <T> void replaceAll(Class<T> cla, List<T> list) {
        // Every row of the class is deleted first, so an empty list leaves the table empty.
        getLiteOrm().deleteAll(cla);
        saveAll(list);
    }

    /**
     * Stores a form field's common phrases: every stored order's field of the same name gets them.
     */
    public static void saveToBanjieBean(WorkOrderTaskBean.ToBanjieBean field) {
        // Loads every stored order with its fields, since the cascade reads the lists back, and
        // compares each field's fmfliedname with the given one. If orders A and B both hold a
        // field named X, both receive the given field's tooter.
        for (WorkOrderTaskBean order : getLiteOrm().query(WorkOrderTaskBean.class)) {
            for (WorkOrderTaskBean.ToBanjieBean orderField : order.getToBanjie()) {
                if (orderField.getFmfliedname().equals(field.getFmfliedname())) {
                    orderField.setTooter(field.getTooter());
                }
            }
            // Every order is saved again whether or not it changed, so the cascade writes the
            // updated field rows with it.
            save(order);
        }
    }

    // meter reading: the cached periods of the "0" tab, and the readings and periods queued for
    // the two meter upload services (taskState 1)

    /**
     * Drops the cached periods, except those queued to be finished; readings queued to be sent
     * stay too.
     */
    public static void clearMeterReads() {
        // The queued readings are loaded before the deletes and saved back after them, so they
        // stay stored even if a cascading period delete removes them.
        List<MeteQueryOrderNoFinishBean> queuedReads = query(MeteQueryOrderNoFinishBean.class, "taskState", new Object[]{1});
        // Only periods with taskState 0 are deleted, so periods queued with taskState 1, and any
        // other state, are kept.
        for (MeteQueryDataNoFinishBean period : query(MeteQueryDataNoFinishBean.class, "taskState", new Object[]{0})) {
            delete(period);
        }
        // This uses save's insert-or-replace, so readings the deletes left alone are simply
        // written again.
        saveAll(queuedReads);
    }

    /**
     * Caches the periods with their floors and meters; a period queued to be finished keeps its
     * stored copy.
     */
    public static void saveMeterReads(List<MeteQueryDataNoFinishBean> periods) {
        for (MeteQueryDataNoFinishBean period : periods) {
            // The check by meterperiodId runs after clearMeterReads has left only queued periods,
            // so those keep their stored copy and the rest are inserted. A duplicate id later in
            // the same list is skipped, because the first copy is already stored.
            if (query(MeteQueryDataNoFinishBean.class, "meterperiodId", new Object[]{period.getMeterperiodId()}).isEmpty()) {
                save(period);
            }
        }
    }

    /**
     * Stores a reading (taskState 1) for MeterReadingScanAmendPutInService.
     */
    public static void saveOfflineMeterRead(MeteQueryOrderNoFinishBean order) {
        // This is a plain save, so a reading with the same id replaces the one already queued.
        save(order);
    }

    // device

    /**
     * Empties the device inspection table (the list screen then stores the server's list afresh).
     */
    public static void clearDeviceXjList() {
        // The whole table is emptied with no filtering by task state, unlike clearMeterReads,
        // which keeps queued rows.
        getLiteOrm().deleteAll(DeviceXjBean.class);
    }
}
