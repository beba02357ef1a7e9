package editprofile

import android.view.View
import androidx.navigation.fragment.findNavController
import com.lanbevia.coinmining.presentation.editProfile.view.EditProfileFragment
import local.ProfileLocalDataSource

/** The edit-profile buttons (R8-merged): 0 back and 2 cancel return without saving; 1 saves the name and gender. */
class EditProfileClickAction(private val fragment: EditProfileFragment, private val index: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        val binding = fragment.binding
        when (index) {
            0, 2 -> fragment.findNavController().popBackStack()
            1 -> fragment.viewModel.save(binding.usernameInput.text.toString().trim(),
                if (binding.radioMale.isChecked) ProfileLocalDataSource.MALE else ProfileLocalDataSource.FEMALE)
        }
    }
}
