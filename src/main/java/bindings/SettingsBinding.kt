package bindings

import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton

/** Views of fragment_settings. */
class SettingsBinding(
    @JvmField val root: ConstraintLayout, @JvmField val changePasswordButton: Button,
    @JvmField val changeUsernameButton: MaterialButton, @JvmField val confirmEmailButton: MaterialButton,
    @JvmField val emailConfirmLabel: TextView, @JvmField val emailConfirmLayout: ConstraintLayout,
    @JvmField val emailConfirmText: TextView, @JvmField val logOutButton: Button, @JvmField val usernameLabel: TextView,
    @JvmField val usernameLayout: ConstraintLayout, @JvmField val usernameText: TextView
)
