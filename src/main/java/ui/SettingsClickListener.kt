/*
 * Settings actions chosen by index. Logging out clears the session, sets the shared service
 * manager to WAIT and resets navigation on the activity's host. Confirmation asks the server in
 * the view's lifecycle scope and refreshes the screen on success.
 */
package ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import com.lanbevia.coinmining.R
import com.lanbevia.coinmining.fragments.main.SettingsFragment
import com.lanbevia.coinmining.viewModels.LoginViewModel
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.launch
import models.ProxyMode

/**
 * The settings buttons (R8-merged): 0 log out (the session is dropped, the proxy stopped, and the log-in screen
 * replaces the bottom navigation); 1 change username and 2 change password open their screens; 3 asks the server
 * for the confirmation e-mail, shows its answer and the new state.
 */
class SettingsClickListener(private val fragment: SettingsFragment, private val index: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (index) {
            0 -> {
                (fragment.loginViewModelLazy.value as LoginViewModel).userRepository.logout()
                // Whatever mode was active is replaced by WAIT on the shared service manager.
                EntryPointAccessors.fromApplication(view.context, BaseSettingsFragment.Singletons::class.java)
                    .serviceManager().setMode(ProxyMode.WAIT)
                // The activity's nav_host_fragment controller is used and bottomNavigationFragment
                // is popped inclusively, so Back cannot return to the signed-in screens.
                Navigation.findNavController(fragment.requireActivity(), R.id.nav_host_fragment).navigate(R.id.chooseAuthTypeFragment,
                    null, NavOptions.Builder().setPopUpTo(R.id.bottomNavigationFragment, true).build())
            }
            1 -> fragment.findNavController().navigate(R.id.editProfileFragment)
            2 -> fragment.findNavController().navigate(R.id.changePasswordFragment)
            3 -> fragment.viewLifecycleOwner.lifecycleScope.launch {
                val result = fragment.settingsViewModel.userRepository.confirmEmail()
                // The server's message shows whether or not the request succeeded.
                Snackbar.make(view, result.message, Snackbar.LENGTH_LONG).show()
                // refresh reloads the user info, so the shown e-mail state follows the server.
                if (result.success) fragment.refresh()
            }
        }
    }
}
