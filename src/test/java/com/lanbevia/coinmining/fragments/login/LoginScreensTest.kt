/*
 * Exercises the sign-in screens against the running server: the combined log-in screen
 * ChooseAuthTypeFragment, sign-up, referral code and password reset. The log-in screen is reached
 * by starting the app and waiting in shown until it is the NavHost's primary fragment with a view.
 * Sign-up and reset are opened through open, which adds them to the graph via launchScreen. Checks
 * against an existing account use the demo address with password demo1234, which the server
 * accepts with the name Demo. New accounts use newEmail, so each sign-up is fresh.
 */
package com.lanbevia.coinmining.fragments.login

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.textfield.TextInputLayout
import com.lanbevia.coinmining.MainActivity
import com.lanbevia.coinmining.R
import com.lanbevia.coinmining.TestSupport.await
import com.lanbevia.coinmining.TestSupport.launchScreen
import com.lanbevia.coinmining.TestSupport.newEmail
import com.lanbevia.coinmining.TestSupport.startApp
import com.lanbevia.coinmining.presentation.chooseAuthType.view.ChooseAuthTypeFragment
import com.lanbevia.coinmining.viewModels.LoginViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.ApiServer

@RunWith(RobolectricTestRunner::class)
class LoginScreensTest {
    @Test
    fun logInButtonIsClickableOnlyWithWellFormedEmailAndPassword() = with(logInScreen(startApp()).binding) {
        assertFalse(btnLogin.isClickable)
        emailInput.setText("demo@example")
        passwordInput.setText("demo1234")
        assertFalse(btnLogin.isClickable)
        emailInput.setText("demo@example.com")
        assertTrue(btnLogin.isClickable)
        passwordInput.setText("")
        assertFalse(btnLogin.isClickable)
    }

    /** Waits for the bottom navigation's screen to join the build. */
    @Test
    fun goodLogInEntersTheApp() {
        val activity = startApp()
        logIn(logInScreen(activity), "demo1234")
        // Polls until the destination has left the log-in screen and then requires the bottom
        // navigation, so moving to any other screen fails instead of timing out.
        assertEquals(R.id.bottomNavigationFragment, await { nav(activity).currentDestination?.id?.takeIf { it != R.id.chooseAuthTypeFragment } })
        // The user info loaded on log-in carries the demo account's name.
        assertEquals("Demo", ViewModelProvider(activity)[LoginViewModel::class.java].userInfoProvider.infoText)
    }

    @Test
    fun logInNeedsThePolicyAndAWrongPasswordShowsTheServersErrorAndStays() {
        val activity = startApp()
        val screen = logInScreen(activity)
        with(screen.binding) {
            emailInput.setText("demo@example.com")
            passwordInput.setText("wrong")
            // With the policy unchecked, the click only shows the accept_policy text.
            btnLogin.performClick()
            assertEquals(activity.getString(R.string.accept_policy), tvError.text.toString())
            // Clicking the checkbox's layout toggles the checkbox as well.
            checkboxLayout.performClick()
            assertTrue(checkbox.isChecked)
            btnLogin.performClick()
            // Once the policy is accepted, the server's message appears verbatim, matches the
            // ViewModel's errorText, and the screen stays at log-in.
            assertEquals("Wrong password", await { tvError.text.toString().takeIf { it != "" } })
            assertEquals(screen.viewModel.errorText.value, tvError.text.toString())
        }
        assertEquals(R.id.chooseAuthTypeFragment, nav(activity).currentDestination?.id)
    }

    @Test
    fun deepLinkCodePolicyTextAndGoogleButton() {
        ApiServer.ensureRunning()
        // A view intent carrying ref=NOPE prefills the referral field with a code the server
        // refuses.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/invite?ref=NOPE"))
        val activity = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        val screen = logInScreen(activity)
        with(screen.binding) {
            assertEquals("NOPE", refCodeInput.text.toString())
            logIn(screen, "demo1234")
            // A correct password still fails on the refused code, and the destination stays at
            // log-in.
            assertEquals("Invalid referral code", await { tvError.text.toString().takeIf { it != "" } })
            assertEquals(R.id.chooseAuthTypeFragment, nav(activity).currentDestination?.id)

            policyText.performClick()
            // The policy link opens the server_url resource followed by "privacy". Robolectric
            // records the started activity instead of launching it.
            assertEquals(activity.getString(R.string.server_url) + "privacy", shadowOf(activity).nextStartedActivity.dataString)
            googleBtn.performClick()
            // The Google button only shows google_unavailable in the visible error view.
            assertEquals(activity.getString(R.string.google_unavailable), tvError.text.toString())
            assertEquals(View.VISIBLE, tvError.visibility)
        }
    }

    @Test
    fun signUpValidatesRefusesATakenEmailAndCreatesTheAccount() {
        val activity = startApp()
        val screen = open(activity, SignUpFragment::class.java)
        with(screen.binding) {
            assertFalse(signUpBtn.isEnabled)
            // Errors appear on the TextInputLayouts as text is typed. "12345" is too short while
            // "123456" passes, so the minimum length is 6.
            type(emailInput, "demo@")
            type(passwordInput, "12345")
            assertEquals(activity.getString(R.string.invalid_email), emailInput.error)
            assertEquals(activity.getString(R.string.password_too_short), passwordInput.error)
            assertFalse(signUpBtn.isEnabled)
            type(emailInput, "demo@example.com")
            type(passwordInput, "123456")
            assertTrue(signUpBtn.isEnabled)
            signUpBtn.performClick()
            // The demo address is already registered, and the refusal shows on the email input.
            assertEquals("Email already registered", await { emailInput.error })
        }
        val email = newEmail()
        signUp(activity, screen, email)
        // A referral code held by the server for the new address shows that the account was
        // created there.
        assertNotNull(ApiServer.referralCode(email))
    }

    @Test
    fun referralCodeRefusedShowsTheErrorOnTheInput() {
        val activity = startApp()
        val screen = signUp(activity, open(activity, SignUpFragment::class.java), newEmail())
        with(screen.binding) {
            // NOPE is refused. The message goes on the code input and the progress layout is
            // hidden again.
            type(codeInput, "NOPE")
            confirmCodeBtn.performClick()
            assertEquals(activity.getString(R.string.code_refused), await { codeInput.error })
            assertEquals(View.GONE, progressLayout.root.visibility)
        }
    }

    /** Waits for the bottom navigation's screen to join the build. */
    @Test
    fun referralCodeSkipGoesIntoTheApp() {
        val activity = startApp()
        // Skip leaves the referral screen straight for the bottom navigation.
        signUp(activity, open(activity, SignUpFragment::class.java), newEmail()).binding.skipBtn.performClick()
        assertEquals(R.id.bottomNavigationFragment, await { nav(activity).currentDestination?.id })
    }

    @Test
    fun resetPasswordFollowsTheEmailAndShowsTheAnswer() {
        val activity = startApp()
        with(open(activity, ResetPasswordFragment::class.java).binding) {
            // The binding does not expose these views as these types, so they are cast before use.
            val input = emailInput as TextInputLayout
            val button = resetButton as Button
            assertFalse(button.isEnabled)
            type(input, "nobody@")
            assertEquals(activity.getString(R.string.invalid_email), input.error)
            assertFalse(button.isEnabled)
            type(input, "nobody@example.com")
            assertTrue(button.isEnabled)
            button.performClick()
            // An unknown address is reported on the input rather than in the description.
            assertEquals("User not found", await { input.error })
            type(input, "demo@example.com")
            button.performClick()
            // Success requires, in the same poll, the description reading reset_sent and the
            // input's error cleared.
            assertEquals(activity.getString(R.string.reset_sent), await { (resetPasswordDesc as TextView).text.toString().takeIf { input.error == null && it == activity.getString(R.string.reset_sent) } })
        }
    }

    private fun host(activity: MainActivity) = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    private fun nav(activity: MainActivity) = host(activity).navController

    /**
     * Matches both the type and a created view, so the returned screen's binding is usable.
     */
    private fun <F : Fragment> shown(activity: MainActivity, type: Class<F>) =
        await { host(activity).childFragmentManager.primaryNavigationFragment?.takeIf { type.isInstance(it) && it.view != null }?.let(type::cast) }

    private fun logInScreen(activity: MainActivity) = shown(activity, ChooseAuthTypeFragment::class.java)

    /** A screen the flow does not reach, launched on its own in the NavHost once the log-in screen shows. */
    private fun <F : Fragment> open(activity: MainActivity, type: Class<F>): F {
        logInScreen(activity)
        return launchScreen(activity, type)
    }

    private fun logIn(screen: ChooseAuthTypeFragment, password: String) = with(screen.binding) {
        emailInput.setText("demo@example.com")
        passwordInput.setText(password)
        // performClick toggles the checkbox, so logIn must run while the box is unchecked.
        checkbox.performClick()
        btnLogin.performClick()
    }

    private fun signUp(activity: MainActivity, screen: SignUpFragment, email: String): ReferralCodeFragment {
        type(screen.binding.emailInput, email)
        type(screen.binding.passwordInput, "secret1")
        screen.binding.signUpBtn.performClick()
        // A successful sign-up leads on to the referral code screen, which is returned once it has
        // a view.
        return shown(activity, ReferralCodeFragment::class.java)
    }

    /**
     * editText!! requires that every TextInputLayout passed in wraps an EditText.
     */
    private fun type(input: TextInputLayout, text: String) = input.editText!!.setText(text)
}
