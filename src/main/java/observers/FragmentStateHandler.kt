/*
 * A function the edit-profile screen calls with each ProfileState. It first sets the progress and
 * the save button for every state, then handles the state's own case.
 */
package observers

import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import com.lanbevia.coinmining.presentation.editProfile.view.EditProfileFragment
import viewmodel.ProfileState

/**
 * Shows the edit-profile state (R8-merged, 6): the server's name fills an empty name field; the progress shows and
 * save is disabled while a save is under way; then the server's answer shows, and on success the screen closes.
 */
class FragmentStateHandler(private val fragment: EditProfileFragment, private val index: Int) : (ProfileState) -> Unit {
    override fun invoke(state: ProfileState) {
        val binding = fragment.binding
        // Both views are set on every call, so leaving Saving always hides the progress and
        // re-enables save.
        binding.saveProgress.isVisible = state == ProfileState.Saving
        binding.materialButtonSaveChangeProfile.isEnabled = state != ProfileState.Saving
        // Loaded fills the name only when the field is empty, so a later load never overwrites
        // typed text. A null name leaves the field empty.
        when (state) {
            is ProfileState.Loaded -> if (binding.usernameInput.text.isNullOrEmpty()) binding.usernameInput.setText(state.name)
            is ProfileState.Saved -> {
                Snackbar.make(binding.root, state.response.message, Snackbar.LENGTH_LONG).show()
                // On failure the screen stays open with the message shown, so the user can try
                // again.
                if (state.response.success) fragment.findNavController().popBackStack()
            }
            ProfileState.Saving -> {}
        }
    }
}
