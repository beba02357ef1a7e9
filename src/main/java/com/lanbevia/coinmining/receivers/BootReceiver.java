package com.lanbevia.coinmining.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lanbevia.proxyservice.proxy.ProxyService;

import checks.Checks;

/**
 * Restarts the proxy service after boot; a null intent or any other action is ignored.
 */
public final class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Checks.areEqual(intent == null ? null : intent.getAction(), "android.intent.action.BOOT_COMPLETED")) {
            Intent startResident = new Intent(context, ProxyService.class);
            startResident.setAction("START_SERVICE");
            // From API 26 a background app must use startForegroundService, and the started
            // service must then promote itself to foreground.
            if (Build.VERSION.SDK_INT >= 26) {
                if (context != null) {
                    context.startForegroundService(startResident);
                }
            } else if (context != null) {
                context.startService(startResident);
            }
        }
    }
}
