package bindings

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout

/** Views of fragment_referral_code. */
class ReferralCodeBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val codeInput: TextInputLayout,
    @JvmField val confirmCodeBtn: MaterialButton,
    @JvmField val imageEnd: Guideline,
    @JvmField val imageStart: Guideline,
    @JvmField val inviteDescription: TextView,
    @JvmField val progressLayout: LayoutProgressBinding,
    @JvmField val referralImage: ImageView,
    @JvmField val signUpLabel: TextView,
    @JvmField val skipBtn: MaterialButton
)
