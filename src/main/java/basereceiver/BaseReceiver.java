/*
 * Gives AlarmReceiver its ProxyServiceManager: every broadcast first fetches the manager from the
 * application's singleton component and stores it in the receiver's field.
 */
package basereceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanbevia.proxyservice.proxy.ProxyServiceManager;

import com.lanbevia.proxyservice.receiver.AlarmReceiver;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.EntryPointAccessors;
import dagger.hilt.components.SingletonComponent;

/** Hilt's generated receiver base, written out: fills AlarmReceiver's service manager before it runs. */
public abstract class BaseReceiver extends BroadcastReceiver {
    @EntryPoint
    @InstallIn(SingletonComponent.class)
    public interface ReceiverEntryPoint {
        ProxyServiceManager serviceManager();
    }

    /**
     * An override that uses serviceManager must call this first. The cast means only an
     * AlarmReceiver may extend this class.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        ((AlarmReceiver) this).serviceManager = EntryPointAccessors.fromApplication(context, ReceiverEntryPoint.class).serviceManager();
    }
}
