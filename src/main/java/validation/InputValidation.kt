/*
 * Validation for the sign-up and reset forms. attachTextWatchers hooks both fields, so every edit
 * re-checks that field, setting or clearing its error. It then re-evaluates the button from the
 * current text of both fields.
 */
package validation

import android.util.Patterns
import android.widget.Button
import androidx.core.widget.doAfterTextChanged
import com.google.android.material.textfield.TextInputLayout
import com.lanbevia.coinmining.R

/** The rules of the sign-up and reset inputs: a well-formed e-mail and a password of at least six characters. */
object InputValidation {
    private const val MIN_PASSWORD = 6

    @JvmStatic
    fun isValidEmail(text: String) = Patterns.EMAIL_ADDRESS.matcher(text).matches()

    @JvmStatic
    fun isValidPassword(text: String) = text.length >= MIN_PASSWORD

    @JvmStatic
    fun setupEmailInput(input: TextInputLayout) = check(input, R.string.invalid_email, ::isValidEmail)

    @JvmStatic
    fun setupPasswordInput(input: TextInputLayout) = check(input, R.string.password_too_short, ::isValidPassword)

    @JvmStatic
    fun updateSignUpButton(email: TextInputLayout, password: TextInputLayout, button: Button) {
        // The button ignores the error display, so an empty field also keeps it disabled.
        button.isEnabled = isValidEmail(text(email)) && isValidPassword(text(password))
    }

    @JvmStatic
    fun attachTextWatchers(email: TextInputLayout, password: TextInputLayout, button: Button) {
        email.editText?.doAfterTextChanged { setupEmailInput(email); updateSignUpButton(email, password, button) }
        password.editText?.doAfterTextChanged { setupPasswordInput(password); updateSignUpButton(email, password, button) }
    }

    /** Shows the error while the input holds text that breaks the rule; an empty input shows none. */
    private fun check(input: TextInputLayout, error: Int, rule: (String) -> Boolean): Boolean {
        val text = text(input)
        val valid = rule(text)
        // Typing "abc" as the password shows password_too_short; clearing the field removes the
        // error, yet the check still returns false.
        input.error = if (valid || text.isEmpty()) null else input.context.getString(error)
        return valid
    }

    /**
     * A missing EditText or null text reads as "".
     */
    private fun text(input: TextInputLayout) = input.editText?.text?.toString().orEmpty()
}
