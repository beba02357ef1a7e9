package com.lanbevia.proxyservice.receiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lanbevia.proxyservice.proxy.ProxyServiceManager;

import basereceiver.BaseReceiver;

import models.ProxyMode;

import checks.Checks;

public final class AlarmReceiver extends BaseReceiver {
    public final String logTag = "AlarmReceiver";
    public ProxyServiceManager serviceManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        Checks.checkParameter(context, "context");
        Checks.checkParameter(intent, "intent");
        super.onReceive(context, intent);
        Log.d(this.logTag, "onReceive");
        // serviceManager must be set by now; a null manager throws.
        ProxyServiceManager manager = this.serviceManager;
        if (manager == null) {
            Checks.throwUninitialized("serviceManager");
        }

        // In WAIT mode the alarm does nothing; in every other mode the service is started.
        if (manager.getMode() != ProxyMode.WAIT) {
            manager = this.serviceManager;
            if (manager == null) {
                Checks.throwUninitialized("serviceManager");
            }
            manager.sendAction("START_SERVICE");
        }

    }
}
