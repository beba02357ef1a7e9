package ui

import android.content.Context
import com.lanbevia.proxyservice.proxy.ProxyServiceManager
import androidx.fragment.app.n_2
import androidx.lifecycle.lifecycleScope
import com.lanbevia.coinmining.fragments.main.SettingsFragment
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.launch
import providers.UserInfoProvider

/** The settings screen's base (its Hilt base, written out): fills the provider; each resume reloads the user info. */
abstract class BaseSettingsFragment : n_2() {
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

    override fun onResume() {
        super.onResume()
        refresh()
    }

    /** Loads the user info from the server, then shows its name and e-mail state. */
    fun refresh() {
        val settings = this as SettingsFragment
        viewLifecycleOwner.lifecycleScope.launch {
            val info = settings.settingsViewModel.userRepository.getUserInfo() ?: return@launch
            settings.provider.update(info)
            settings.settingsViewModel.userInfoData.value = info.name
            X()
        }
    }
}
