/*
 * Reports a patrol upload batch and adds a web flag that tells listeners to fetch the task again.
 */
package com.dd2007.app.smartdian.okhttp3.entity.eventBus;

/**
 * Posted by PatrolTaskPutInService after each batch, and by the result entry screen after a
 * submit; web is true when the result reached the server from that screen, so the sub-task list
 * fetches the task again.
 */
public class PatrolSaveEvent extends SaveResultEvent {
    /**
     * false unless setWeb is called after construction; the constructor sets only the counts.
     */
    private boolean web;

    public PatrolSaveEvent(int taskSize, int saveTrue, int saveMsgFalse, int saveNetFalse) {
        super(taskSize, saveTrue, saveMsgFalse, saveNetFalse);
    }

    public boolean isWeb() {
        return web;
    }

    public void setWeb(boolean web) {
        this.web = web;
    }
}
