/*
 * Runs the change-password screen's buttons by index and reads the fields from the fragment's
 * binding at click time. Saving compares the two inputs exactly as typed. It then asks a
 * UserRepository from the singleton component to change the password inside the view's lifecycle
 * scope. It shows the server's message and leaves the screen only when the result reports success.
 * An index outside 0 to 4 does nothing.
 */
package changepassword

import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import com.lanbevia.coinmining.R
import com.lanbevia.coinmining.presentation.changePassword.view.ChangePasswordFragment
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.launch
import repository.UserRepository

/**
 * The change-password buttons (R8-merged): 0 back and 2 cancel return to settings; 1 saves: the new password and its
 * repeat must match, then the server's answer shows, and on success the screen returns to settings; 3 and 4 show or
 * hide the new password and its repeat.
 */
class ClickListener(private val fragment: ChangePasswordFragment, private val index: Int) : (View) -> Unit {
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface Singletons {
        fun userRepository(): UserRepository
    }

    override fun invoke(view: View) {
        val binding = fragment.binding
        when (index) {
            0, 2 -> fragment.findNavController().popBackStack()
            1 -> {
                val password = binding.etNewPassword.text.toString()
                // Nothing is trimmed: a trailing space in one field counts as a difference, and
                // two empty fields pass.
                if (password != binding.etRepeatPassword.text.toString()) {
                    Snackbar.make(view, R.string.passwords_differ, Snackbar.LENGTH_LONG).show()
                    return
                }
                val users = EntryPointAccessors.fromApplication(view.context, Singletons::class.java).userRepository()
                // The request is tied to the view's lifecycle, so if the user leaves first, the
                // answer is neither shown nor acted on.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    val result = users.changePassword(password)
                    Snackbar.make(view, result.message, Snackbar.LENGTH_LONG).show()
                    if (result.success) fragment.findNavController().popBackStack()
                }
            }
            3 -> toggle(binding.etNewPassword)
            4 -> toggle(binding.etRepeatPassword)
        }
    }

    private fun toggle(field: EditText) {
        // A null method shows the text plainly; otherwise the dots come back.
        field.transformationMethod = if (field.transformationMethod is PasswordTransformationMethod) null else PasswordTransformationMethod.getInstance()
        // Puts the cursor after the last character, so typing continues at the end after the
        // switch.
        field.setSelection(field.length())
    }
}
