/*
 * Base of the settings screen. Attach fills the SettingsFragment's provider from the Singletons
 * entry point, which other screens and listeners also use. Each resume first shows the e-mail
 * state from cached data. refresh then fetches fresh user info in the view's lifecycle scope and
 * updates the provider, the name and the e-mail state.
 */
package ui

import android.content.Context
import com.lanbevia.proxyservice.proxy.ProxyServiceManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.lanbevia.coinmining.fragments.main.SettingsFragment
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.launch
import providers.UserInfoProvider

/** The settings screen's base (its Hilt base, written out): fills the provider; each resume reloads the user info. */
abstract class BaseSettingsFragment : Fragment() {
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface Singletons {
        fun provider(): UserInfoProvider

        fun serviceManager(): ProxyServiceManager
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (this as SettingsFragment).provider = EntryPointAccessors.fromApplication(context, Singletons::class.java).provider()
    }

    /** Shows whether the e-mail is confirmed, as the provider has it. */
    abstract fun showEmailState()

    override fun onResume() {
        super.onResume()
        showEmailState()
        refresh()
    }

    /** Loads the user info from the server, then shows its name and e-mail state. */
    fun refresh() {
        val settings = this as SettingsFragment
        viewLifecycleOwner.lifecycleScope.launch {
            // A null answer ends the coroutine and leaves the provider and the screen as they
            // were.
            val info = settings.settingsViewModel.userRepository.getUserInfo() ?: return@launch
            // The provider is updated before showEmailState, which takes the e-mail state from the
            // provider.
            settings.provider.update(info)
            settings.settingsViewModel.userInfoData.value = info.name
            showEmailState()
        }
    }
}
