package com.dd2007.app.smartdian.okhttp3.entity.eventBus;

/**
 * Posted by PatrolTaskPutInService after each batch.
 */
public class PatrolSaveEvent extends SaveResultEvent {
    public PatrolSaveEvent(int taskSize, int saveTrue, int saveMsgFalse, int saveNetFalse) {
        super(taskSize, saveTrue, saveMsgFalse, saveNetFalse);
    }
}
