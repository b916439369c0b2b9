/*
 * Reports either a work-order upload batch with its counts, or a change made on the device. The
 * web flag separates a closed web page from other changes.
 */
package com.dd2007.app.smartdian.okhttp3.entity.eventBus;

/**
 * Posted by WorkorderTaskPutInService after each batch, and by the work-order screens when an
 * order changed on the device (the list and the detail then re-read the database). web is true
 * when a work-order web page closed: the list then reloads from the server and the detail closes.
 */
public class WorkOrderSaveEvent extends SaveResultEvent {
    private boolean web;

    /**
     * A device-side change carries no batch, so all four counts are 0.
     */
    public WorkOrderSaveEvent() {
        this(0, 0, 0, 0);
    }

    /**
     * Calls this() first so the counts are zeroed, then records web.
     */
    public WorkOrderSaveEvent(boolean web) {
        this();
        this.web = web;
    }

    /**
     * Leaves web false, so a batch report never counts as a closed web page.
     */
    public WorkOrderSaveEvent(int taskSize, int saveTrue, int saveMsgFalse, int saveNetFalse) {
        super(taskSize, saveTrue, saveMsgFalse, saveNetFalse);
    }

    public boolean isWeb() {
        return web;
    }
}
