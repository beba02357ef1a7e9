/*
 * Holds the log-in screen's views as fields that are assigned one at a time after the object is
 * built; the constructor's index is not kept.
 */
package bindings

import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textfield.TextInputEditText

/** Views of fragment_choose_auth_type, filled one by one (R8 merged the bindings' constructors; index 0 is this one). */
@Suppress("UNUSED_PARAMETER")
class ChooseAuthTypeBinding(index: Int) {
    /**
     * Every field starts unset, so reading one before the screen assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var root: ConstraintLayout
    lateinit var btnLogin: ImageButton
    lateinit var checkbox: CheckBox
    lateinit var checkboxLayout: LinearLayout
    lateinit var emailInput: TextInputEditText
    lateinit var googleBtn: ImageView
    lateinit var passwordInput: TextInputEditText
    lateinit var planetIcon: ImageView
    lateinit var policyText: TextView
    lateinit var refCodeInput: TextInputEditText
    lateinit var tvError: TextView
    lateinit var tvSuccess: TextView
}
