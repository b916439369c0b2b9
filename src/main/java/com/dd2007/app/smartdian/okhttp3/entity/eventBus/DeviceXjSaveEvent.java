/*
 * Reports the outcome of one inspection, maintenance or quality-check upload batch, with the
 * counts passed straight to SaveResultEvent.
 */
package com.dd2007.app.smartdian.okhttp3.entity.eventBus;

/**
 * Posted by the inspection, maintenance and quality-check upload services after each batch.
 */
public class DeviceXjSaveEvent extends SaveResultEvent {
    public DeviceXjSaveEvent(int taskSize, int saveTrue, int saveMsgFalse, int saveNetFalse) {
        super(taskSize, saveTrue, saveMsgFalse, saveNetFalse);
    }
}
