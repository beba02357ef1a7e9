/*
 * Wires the log-in flow's buttons to LoginViewModel. Each listener starts observing in init using
 * the fragment's viewLifecycleOwner, so it must be built after the view exists; its observers stop
 * when the view is destroyed. ButtonClickListener serves both sign-up and reset by checking the
 * fragment's class. ReferralCodeClickListener sends or skips the code, and NewsDetailObserver
 * turns the code's error into the progress and input state.
 */
package loginsupport

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputLayout
import com.lanbevia.coinmining.R
import com.lanbevia.coinmining.fragments.login.ReferralCodeFragment
import com.lanbevia.coinmining.fragments.login.ResetPasswordFragment
import com.lanbevia.coinmining.fragments.login.SignUpFragment
import com.lanbevia.coinmining.viewModels.LoginViewModel
import errors.LoginError

/**
 * The sign-up and reset buttons: they send the inputs through the activity's LoginViewModel, and show its answers
 * for as long as the screen's view lives: a refusal on the e-mail input; a new account goes on to the referral code,
 * a sent reset request replaces the description.
 */
class ButtonClickListener(private val fragment: Fragment) : View.OnClickListener {
    /**
     * Any fragment that is not a SignUpFragment is cast to ResetPasswordFragment, so only these
     * two screens may use this listener.
     */
    private val model = when (fragment) {
        is SignUpFragment -> fragment.viewModelDelegate.value
        else -> (fragment as ResetPasswordFragment).viewModelDelegate.value
    } as LoginViewModel

    init {
        val owner = fragment.viewLifecycleOwner
        // A null error clears the input's error text.
        model.emailError.observe(owner) { emailInput().error = it?.message }
        if (fragment is SignUpFragment) {
            // Sign-up observes loginSuccess and reset observes passwordReset, so each screen
            // reacts only to its own result.
            model.loginSuccess.observe(owner) { fragment.findNavController().navigate(R.id.referralCodeFragment) }
        } else {
            model.passwordReset.observe(owner) {
                ((fragment as ResetPasswordFragment).binding.resetPasswordDesc as TextView).setText(R.string.reset_sent)
            }
        }
    }

    override fun onClick(v: View) {
        // editText!! assumes the TextInputLayout wraps an EditText. The e-mail is sent untrimmed,
        // unlike the referral code.
        val email = emailInput().editText!!.text.toString()
        if (fragment is SignUpFragment) {
            model.signUp(email, fragment.binding.passwordInput.editText!!.text.toString())
        } else {
            model.resetPassword(email)
        }
    }

    private fun emailInput() =
        if (fragment is SignUpFragment) fragment.binding.emailInput
        else (fragment as ResetPasswordFragment).binding.emailInput as TextInputLayout
}

/** The referral code's buttons: 0 sends the code (and goes on once it is saved), 1 skips it. */
class ReferralCodeClickListener(private val fragment: ReferralCodeFragment, private val index: Int) : View.OnClickListener {
    init {
        // Only the send listener observes, so building both listeners doesn't navigate twice after
        // one save.
        if (index == 0) fragment.viewModel.referrerSaved.observe(fragment.viewLifecycleOwner) { goOn() }
    }

    override fun onClick(v: View) {
        if (index == 1) return goOn()
        // The progress layer stays up until the save navigates away or NewsDetailObserver hides it
        // on an error.
        fragment.binding.progressLayout.root.isVisible = true
        // Surrounding spaces are trimmed, so " ab12 " is sent as "ab12".
        fragment.viewModel.setReferrer(fragment.binding.codeInput.editText!!.text.toString().trim())
    }

    /** Into the app, leaving nothing of the log-in screens to go back to. */
    private fun goOn() = fragment.findNavController()
        .navigate(R.id.bottomNavigationFragment, null, NavOptions.Builder().setPopUpTo(R.id.nav_graph, true).build())
}

/** The referral code's emailError: a refused code ends the progress and shows why on the input. */
class NewsDetailObserver(private val fragment: ReferralCodeFragment) : Observer<LoginError?> {
    override fun onChanged(value: LoginError?) {
        val binding = fragment.binding
        // A null value leaves the progress as it is and clears the error.
        if (value != null) binding.progressLayout.root.isVisible = false
        // LoginError.None shows the code_refused string; any other error shows its own message.
        binding.codeInput.error = value?.let { if (it == LoginError.None) fragment.getString(R.string.code_refused) else it.message }
    }
}
