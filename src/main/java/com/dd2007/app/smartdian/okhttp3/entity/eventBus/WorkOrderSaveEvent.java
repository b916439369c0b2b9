package com.dd2007.app.smartdian.okhttp3.entity.eventBus;

/**
 * Posted by WorkorderTaskPutInService after each batch.
 */
public class WorkOrderSaveEvent extends SaveResultEvent {
    public WorkOrderSaveEvent(int taskSize, int saveTrue, int saveMsgFalse, int saveNetFalse) {
        super(taskSize, saveTrue, saveMsgFalse, saveNetFalse);
    }
}
