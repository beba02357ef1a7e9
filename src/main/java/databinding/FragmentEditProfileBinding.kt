package databinding

import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText

/** Views of fragment_edit_profile that the screen uses. */
class FragmentEditProfileBinding(
    val root: LinearLayout,
    val backLayout: FrameLayout,
    val cancelBtn: TextView,
    val chooseGroup: RadioGroup,
    val materialButtonSaveChangeProfile: MaterialButton,
    val radioFemale: RadioButton,
    val radioMale: RadioButton,
    val saveProgress: ProgressBar,
    val usernameInput: TextInputEditText
)
