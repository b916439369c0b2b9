/*
 * Carries the counts an upload service reports after a batch. The fields are final and set once by
 * the subclass constructor.
 */
package com.dd2007.app.smartdian.okhttp3.entity.eventBus;

/**
 * What an upload service reports after each batch: how many rows it sent, how many the server
 * accepted, refused, and how many did not get through. Subscribers take the concrete subclasses.
 */
public abstract class SaveResultEvent {
    private final int taskSize;
    private final int saveTrue;
    private final int saveMsgFalse;
    private final int saveNetFalse;

    /**
     * Nothing checks that the three outcomes add up to taskSize. For a batch of 10 with 7
     * accepted, 2 refused and 1 not sent, the sender passes 10, 7, 2, 1.
     */
    protected SaveResultEvent(int taskSize, int saveTrue, int saveMsgFalse, int saveNetFalse) {
        this.taskSize = taskSize;
        this.saveTrue = saveTrue;
        this.saveMsgFalse = saveMsgFalse;
        this.saveNetFalse = saveNetFalse;
    }

    public int getTaskSize() {
        return taskSize;
    }

    public int getSaveTrue() {
        return saveTrue;
    }

    public int getSaveMsgFalse() {
        return saveMsgFalse;
    }

    public int getSaveNetFalse() {
        return saveNetFalse;
    }
}
