/*
 * Gets the service manager through Hilt's application entry point and sets the proxy mode to WAIT;
 * nothing is injected into this class.
 */
package providers

import android.content.Context
import dagger.hilt.android.EntryPointAccessors
import models.ProxyMode
import ui.BaseSettingsFragment

/**
 * The turn-off dialog's dependency (R8-merged, 1). The app's one notification is the proxy service's: turning it off
 * stops the proxy (WAIT), which stops the service and its restarts.
 */
class FragmentInjector(private val index: Int) {
    /**
     * Any context works, since EntryPointAccessors.fromApplication uses only its application.
     */
    fun turnOff(context: Context) =
        EntryPointAccessors.fromApplication(context, BaseSettingsFragment.Singletons::class.java).serviceManager().setMode(ProxyMode.WAIT)
}
