package bindings

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.google.android.material.textfield.TextInputLayout

/** Views of fragment_sign_up. */
class SignUpBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val emailInput: TextInputLayout,
    @JvmField val imageEnd: Guideline,
    @JvmField val imageStart: Guideline,
    @JvmField val nbaImage: ImageView,
    @JvmField val passwordInput: TextInputLayout,
    @JvmField val signUpBtn: Button,
    @JvmField val signUpDesc: TextView,
    @JvmField val signUpLabel: TextView
)
