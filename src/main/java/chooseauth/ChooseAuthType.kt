/*
 * Wires the log-in screen's views to ChooseAuthViewModel. Clicks and text changes go to the view
 * model by index, and the view model's LiveData values come back through StateCallback. A layout
 * listener hides the planet while the keyboard is up. Each callback reads fragment.binding when it
 * fires rather than holding on to views.
 */
package chooseauth

import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.lanbevia.coinmining.R
import com.lanbevia.coinmining.presentation.chooseAuthType.view.ChooseAuthTypeFragment
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@EntryPoint
@InstallIn(FragmentComponent::class)
interface ChooseAuthTypeInjector

/** The log-in screen's clicks: 0 log in, 1 Google, 2 the policy line (toggles the box), 3 the policy box. */
class ClickListener(private val fragment: ChooseAuthTypeFragment, private val index: Int) : (View) -> Unit {
    override fun invoke(view: View) = with(fragment.binding) {
        when (index) {
            // a touch never reaches a button that is not clickable; a click made in code is held to the same rule
            0 -> if (btnLogin.isClickable) fragment.viewModel.logIn(emailInput.text.toString(), passwordInput.text.toString())
            1 -> fragment.viewModel.signInWithGoogle()
            2 -> {
                // The box is toggled before reporting, so the view model receives its new state:
                // an unchecked box becomes checked and the policy counts as accepted.
                checkbox.toggle()
                fragment.viewModel.acceptPolicy(checkbox.isChecked)
            }
            else -> fragment.viewModel.acceptPolicy(checkbox.isChecked)
        }
    }
}

/** The log-in screen's inputs: 0 the referral code goes to the view model, 1 and 2 (e-mail, password) re-check the button. */
class InputWatcher(private val index: Int, private val fragment: ChooseAuthTypeFragment) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        // The code is trimmed, so " AB12 " is stored as AB12; every index other than 0 re-checks
        // the button.
        if (index == 0) fragment.viewModel.referralCode = s.toString().trim()
        else ChooseAuthTypeFragment.updateButtonState(fragment)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}

/** While a keyboard covers more than a quarter of the window the planet is hidden, so that the inputs stay in view. */
class GlobalLayoutCallback(private val content: View, private val fragment: ChooseAuthTypeFragment, index: Int) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Once the fragment's view is gone, the listener removes itself instead of reaching for
        // the binding.
        if (fragment.view == null) return content.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val visible = Rect().also(content::getWindowVisibleDisplayFrame)
        val window = content.rootView.height
        // For a 2000-pixel window with 1200 visible, 800 is covered, which is not under 500, so
        // the planet hides; with 1900 visible only 100 is covered, and it shows.
        fragment.binding.planetIcon.isVisible = window - visible.height() < window / 4
    }
}

/** What the log-in screen shows of its view model: 0 loginEnabled, 1 errorText, 2 successText (then into the app). */
class StateCallback(private val fragment: ChooseAuthTypeFragment, private val index: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) = with(fragment.binding) {
        when (index) {
            0 -> {
                // Only a true value enables the button; null counts as disabled.
                btnLogin.isEnabled = value == true
                ChooseAuthTypeFragment.updateButtonState(fragment)
            }
            1 -> show(tvError, value as String?)
            else -> {
                show(tvSuccess, value as String?)
                // Popping up to and including this screen means back from the main screen does not
                // return to log-in.
                if (value != null) fragment.findNavController().navigate(R.id.bottomNavigationFragment, null,
                    NavOptions.Builder().setPopUpTo(R.id.chooseAuthTypeFragment, true).build())
            }
        }
    }

    private fun show(view: TextView, text: String?) {
        view.text = text
        // Null or empty text hides the view, so clearing a message also frees its space.
        view.isVisible = !text.isNullOrEmpty()
    }
}
