/*
 * Drives the signed-in app through settings and profile screens under Robolectric: password
 * change, profile editing, two dialogs and the proxy turn-off sheet. Each test first calls
 * openShell, which creates a fresh account through startSignedIn and fills the lateinit activity
 * and repository fields that click, type and shows then read. Navigation goes through click, which
 * clicks a view and then blocks in await until tabScreen reports a fragment of the expected type.
 * The outcome of each step is checked both on screen and directly against the repository or
 * ProfileLocalDataSource.
 */
package com.lanbevia.coinmining

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lanbevia.coinmining.TestSupport.await
import com.lanbevia.coinmining.TestSupport.newEmail
import com.lanbevia.coinmining.TestSupport.showsSnackbar
import com.lanbevia.coinmining.TestSupport.startSignedIn
import com.lanbevia.coinmining.TestSupport.tabScreen
import com.lanbevia.coinmining.TestSupport.whileTheServerWaits
import com.lanbevia.coinmining.fragments.main.SettingsFragment
import com.lanbevia.coinmining.presentation.changePassword.view.ChangePasswordFragment
import com.lanbevia.coinmining.presentation.editProfile.view.EditProfileFragment
import com.lanbevia.coinmining.presentation.earning.view.EarningFragment
import com.lanbevia.coinmining.presentation.proxySettings.dialog.OnlyOneActionFragment
import com.lanbevia.coinmining.presentation.settings.dialog.TurnOffNotificationFragment
import com.lanbevia.proxyservice.proxy.ProxyService
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking
import local.ProfileLocalDataSource
import models.ProxyMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import repository.UserRepository
import ui.BaseSettingsFragment

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    /**
     * Both fields are set only by openShell, so every test must call it before any helper touches
     * them.
     */
    private lateinit var repository: UserRepository
    private lateinit var activity: MainActivity
    /**
     * A new address for each test instance, so the sign-up in openShell never meets an address
     * that is already registered.
     */
    private val email = newEmail()

    /** Signs a new account up, then starts the app anew, which shows the bottom navigation's MAIN tab. */
    private fun openShell() {
        // Qualified with this@ProfileTest because UserRepository is the nearest receiver inside
        // the lambda. The sign-up must succeed on the first start, or the test stops before the
        // app is started again.
        startSignedIn { assertTrue(signUp(this@ProfileTest.email, "secret1").success) }.let { (app, users) -> activity = app.get(); repository = users }
        // startSignedIn has already idled past the splash, so this only waits until the first
        // tab's EarningFragment has a view.
        await { tabScreen(activity) as? EarningFragment }
    }

    /**
     * Reified T lets the as? check test the real screen type. A click that leads elsewhere never
     * satisfies await, which ends with an AssertionError after 30 s instead of returning the wrong
     * screen.
     */
    private inline fun <reified T : Fragment> click(id: Int): T {
        activity.findViewById<View>(id).performClick()
        return await { tabScreen(activity) as? T }
    }

    private fun type(id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)

    private fun shows(text: String) = showsSnackbar(activity, text)

    /**
     * Works only from a screen that contains llSettings; it returns once SettingsFragment has a
     * view.
     */
    private fun settings(): SettingsFragment = click(R.id.llSettings)

    @Test
    fun changePasswordFromSettingsSavesAndReturns() {
        openShell()
        settings()
        // change_password_btn is on the settings screen, so settings() must run first.
        click<ChangePasswordFragment>(R.id.change_password_btn)
        val field = activity.findViewById<EditText>(R.id.etNewPassword)
        // The new-password field starts masked, and each btnNewPassEnter click toggles masking:
        // the test checks off, then back on.
        assertTrue(field.transformationMethod is PasswordTransformationMethod)
        activity.findViewById<View>(R.id.btnNewPassEnter).performClick()
        assertFalse(field.transformationMethod is PasswordTransformationMethod)
        activity.findViewById<View>(R.id.btnNewPassEnter).performClick()
        assertTrue(field.transformationMethod is PasswordTransformationMethod)
        // btnNewPassRepeat unmasks the repeat field with a single click.
        activity.findViewById<View>(R.id.btnNewPassRepeat).performClick()
        assertFalse(activity.findViewById<EditText>(R.id.etRepeatPassword).transformationMethod is PasswordTransformationMethod)

        type(R.id.etNewPassword, "better1")
        type(R.id.etRepeatPassword, "better1")
        // The seven-character "better1" is accepted, whereas the next test shows the
        // three-character "abc" refused as too short.
        activity.findViewById<View>(R.id.btnSave).performClick()
        shows("Password changed")
        // After a successful change the app returns to settings without any further click.
        await { tabScreen(activity) as? SettingsFragment }
        // Logging in with the new password through the repository proves the server stored it, not
        // only that a snackbar appeared.
        assertTrue(runBlocking { repository.login(email, "better1") }.success)

        // Both the cancel button and the back button lead from the change-password screen back to
        // settings.
        click<ChangePasswordFragment>(R.id.change_password_btn)
        click<SettingsFragment>(R.id.btnCancel)
        click<ChangePasswordFragment>(R.id.change_password_btn)
        click<SettingsFragment>(R.id.materialButtonBackToSettings)
    }

    @Test
    fun passwordIsKeptWhenTheRepeatDiffersOrTheServerRefuses() {
        openShell()
        settings()
        click<ChangePasswordFragment>(R.id.change_password_btn)
        type(R.id.etNewPassword, "better1")
        type(R.id.etRepeatPassword, "better2")
        // A repeat that differs is refused with the passwords_differ resource text.
        activity.findViewById<View>(R.id.btnSave).performClick()
        shows(activity.getString(R.string.passwords_differ))
        type(R.id.etNewPassword, "abc")
        type(R.id.etRepeatPassword, "abc")
        activity.findViewById<View>(R.id.btnSave).performClick()
        // "abc" matches its repeat but is refused for length, with a literal message.
        shows("Password is too short")
        // Neither refusal leaves the screen, and the sign-up password still logs in, so the
        // account's password is unchanged.
        assertTrue(tabScreen(activity) is ChangePasswordFragment)
        assertTrue(runBlocking { repository.login(email, "secret1") }.success)
    }

    @Test
    fun editProfileFromSettingsSavesNameAndGender() {
        openShell()
        // The name is set through the repository before settings opens, so the edit screen has to
        // prefill it from stored data.
        runBlocking { repository.changeName("Ada") }
        settings()
        click<EditProfileFragment>(R.id.change_username_btn)
        val name = activity.findViewById<EditText>(R.id.username_input)
        // The prefill arrives asynchronously, so await polls until the field reads Ada.
        await { name.text.toString().takeIf { it == "Ada" } }
        type(R.id.username_input, "Bea")
        activity.findViewById<View>(R.id.radio_male).performClick()
        // Holding the server lock keeps the save request in flight, so the progress view and the
        // disabled button can be observed. Once the block returns, the request completes.
        whileTheServerWaits {
            activity.findViewById<View>(R.id.materialButtonSaveChangeProfile).performClick()
            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.save_progress).visibility)
            assertFalse(activity.findViewById<View>(R.id.materialButtonSaveChangeProfile).isEnabled)
        }
        // On success a snackbar shows, the app returns to settings, and the settings header picks
        // up the new name.
        shows("Name changed")
        await { tabScreen(activity) as? SettingsFragment }
        await { activity.findViewById<TextView>(R.id.username_text).text.toString().takeIf { it == "Bea" } }
        // Reads local storage directly to confirm that both the name and the gender, stored as the
        // upper-case "MALE", were saved.
        val stored = ProfileLocalDataSource(2).preferences()
        assertEquals("Bea", stored.getString("name"))
        assertEquals("MALE", stored.getString("gender"))

        click<EditProfileFragment>(R.id.change_username_btn)
        // An empty name is refused. The progress view never shows and the stored name stays "Bea".
        type(R.id.username_input, "")
        activity.findViewById<View>(R.id.materialButtonSaveChangeProfile).performClick()
        shows("Name is empty")
        assertEquals(View.GONE, activity.findViewById<View>(R.id.save_progress).visibility)
        assertEquals("Bea", stored.getString("name"))
        // cancel_btn leads back to settings.
        click<SettingsFragment>(R.id.cancel_btn)
    }

    @Test
    fun profileButtonOnMainShowsTheStoredProfile() {
        openShell()
        // The profile is written to storage after the app is up, so the edit screen must read
        // storage when it opens.
        ProfileLocalDataSource(2).save("Cid", "MALE")
        // btnProfilePhoto on the MAIN tab opens the same edit screen that settings opens.
        click<EditProfileFragment>(R.id.btnProfilePhoto)
        assertEquals("Cid", activity.findViewById<EditText>(R.id.username_input).text.toString())
        val male = activity.findViewById<RadioButton>(R.id.radio_male)
        val female = activity.findViewById<RadioButton>(R.id.radio_female)
        // The checked radio's text is white and the unchecked one uses the other color; clicking
        // female swaps the two.
        assertTrue(male.isChecked)
        assertEquals(Color.WHITE, male.currentTextColor)
        assertEquals(Color.parseColor("#80FFFFFF"), female.currentTextColor)
        female.performClick()
        assertEquals(Color.WHITE, female.currentTextColor)
        assertEquals(Color.parseColor("#80FFFFFF"), male.currentTextColor)
        // Leaving through back_layout returns to the MAIN tab, and the stored gender stays "MALE":
        // picking female alone does not store it.
        click<EarningFragment>(R.id.back_layout)
        assertEquals("MALE", ProfileLocalDataSource(2).preferences().getString("gender"))
    }

    @Test
    fun oneActionDialogIsSizedAndCloses() {
        openShell()
        // Shown on the activity's fragment manager with no tag. The window is read only once the
        // dialog is showing.
        val dialog = OnlyOneActionFragment().also { it.show(activity.supportFragmentManager, null) }
        val window = await { dialog.dialog?.takeIf { it.isShowing }?.window }
        val metrics = Resources.getSystem().displayMetrics
        // The width is the screen width minus 16 dp on each side, converted with the system
        // density. For example, 360 px wide at density 1.0 gives 360 − 2·16 = 328. The height is
        // the _200dp dimension.
        assertEquals(metrics.widthPixels - 2 * (16 * metrics.density).toInt(), window.attributes.width)
        assertEquals(activity.resources.getDimensionPixelSize(R.dimen._200dp), window.attributes.height)
        // The cast holds only while the window background is a plain ColorDrawable.
        assertEquals(Color.TRANSPARENT, (window.decorView.background as ColorDrawable).color)
        dialog.requireView().findViewById<View>(R.id.close_btn).performClick()
        // close_btn dismisses the fragment, and dialog becomes null once the dismissal has run on
        // the looper.
        await { (dialog.dialog == null).takeIf { it } }
    }

    @Test
    fun turnOffSheetCancelsOrStopsTheProxy() {
        openShell()
        // The service manager comes from the Hilt singleton entry point, so the mode the test sets
        // is the one the sheet changes.
        val services = EntryPointAccessors.fromApplication(activity, BaseSettingsFragment.Singletons::class.java).serviceManager()
        // Starting in SALE makes the two outcomes differ: cancel keeps SALE, while turn-off moves
        // to WAIT.
        services.setMode(ProxyMode.SALE)
        // Each call shows a new sheet and returns the fragment paired with its BottomSheetDialog
        // once that dialog is showing.
        fun show() = TurnOffNotificationFragment().also { it.show(activity.supportFragmentManager, null) }
            .let { f -> f to await { (f.dialog as BottomSheetDialog?)?.takeIf { it.isShowing } } }

        val (cancelled, sheet) = show()
        // The sheet opens fully expanded, and its Material container has a transparent background.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.behavior.state)
        val container = sheet.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)!!
        assertEquals(Color.TRANSPARENT, (container.background as ColorDrawable).color)
        cancelled.requireView().findViewById<View>(R.id.materialButtonCancel).performClick()
        await { (cancelled.dialog == null).takeIf { it } }
        assertEquals(ProxyMode.SALE, services.mode)

        val (turnedOff, _) = show()
        turnedOff.requireView().findViewById<View>(R.id.materialButtonTurnOff).performClick()
        await { (turnedOff.dialog == null).takeIf { it } }
        assertEquals(ProxyMode.WAIT, services.mode)
        // generateSequence ends at the first null, so last() gives the most recent service start
        // (it throws if none was started). That start must carry ProxyService.STOP_SERVICE.
        val started = generateSequence { shadowOf(activity.application).nextStartedService }.last()
        assertEquals(ProxyService.STOP_SERVICE, started.action)
    }
}
