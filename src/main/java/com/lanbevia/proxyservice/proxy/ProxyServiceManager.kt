package com.lanbevia.proxyservice.proxy

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.SystemClock
import com.lanbevia.proxyservice.receiver.AlarmReceiver
import dagger.hilt.android.qualifiers.ApplicationContext
import models.ProxyMode
import providers.UserInfoProvider
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The proxy service manager: holds the persisted proxy mode and starts or stops ProxyService.
 * While a mode other than WAIT is on, an alarm restarts the service now and then.
 */
@Singleton
class ProxyServiceManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val preferences: SharedPreferences,
    private val provider: UserInfoProvider
) {
    val mode: ProxyMode
        get() = ProxyMode.valueOf(preferences.getString(UserInfoProvider.MODE_KEY, null) ?: ProxyMode.WAIT.name)

    fun setMode(mode: ProxyMode) {
        preferences.edit().putString(UserInfoProvider.MODE_KEY, mode.name).apply()
        provider.proxyMode.postValue(mode)
        provider.ownProxyState.postValue(mode == ProxyMode.OWN)
        val alarms = context.getSystemService(AlarmManager::class.java)
        val restart = PendingIntent.getBroadcast(context, 0, Intent(context, AlarmReceiver::class.java), PendingIntent.FLAG_IMMUTABLE)
        if (mode == ProxyMode.WAIT) {
            alarms.cancel(restart)
            sendAction(ProxyService.STOP_SERVICE)
        } else {
            alarms.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_FIFTEEN_MINUTES,
                AlarmManager.INTERVAL_FIFTEEN_MINUTES, restart)
            sendAction(ProxyService.START_SERVICE)
        }
    }

    /** Sends the action to ProxyService; the start action brings it up as a foreground service. */
    fun sendAction(action: String) {
        val intent = Intent(context, ProxyService::class.java).setAction(action)
        if (action == ProxyService.START_SERVICE && Build.VERSION.SDK_INT >= 26) context.startForegroundService(intent)
        else context.startService(intent)
    }
}
