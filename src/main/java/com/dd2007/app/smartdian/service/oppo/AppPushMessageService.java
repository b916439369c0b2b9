/*
 * Started service that does no work of its own, and binding to it yields no binder.
 */
package com.dd2007.app.smartdian.service.oppo;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by MainActivity on OPPO/OnePlus devices that support Heytap push. With the Heytap SDK
 * this would be one of its message callback services; the push stand-in delivers no messages, so
 * it is a plain started service with nothing to bind.
 */
public class AppPushMessageService extends Service {

    /**
     * Returning null gives bind requests no IBinder, so the service is usable only by starting it.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
