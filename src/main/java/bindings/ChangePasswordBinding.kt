package bindings

import android.widget.FrameLayout
import android.widget.ImageButton
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText

/** Views of fragment_change_password that the screen uses. */
class ChangePasswordBinding(
    val root: FrameLayout,
    val btnCancel: ImageButton,
    val btnNewPassEnter: ImageButton,
    val btnNewPassRepeat: ImageButton,
    val btnSave: ImageButton,
    val etNewPassword: TextInputEditText,
    val etRepeatPassword: TextInputEditText,
    val materialButtonBackToSettings: MaterialButton
)
