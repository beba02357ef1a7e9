/*
 * Robolectric tests of the bottom-navigation shell: switching and highlighting tabs, back
 * handling, keeping the tab across recreation, and the wallet, FAQ, settings and log-out screens
 * working against the server. openShell signs in through TestSupport.startSignedIn, keeps the
 * repository for direct server calls and waits until the Earning tab is shown, so every test
 * starts from the main tab. open taps a tab and waits until tabScreen holds the expected fragment
 * type. assertSelected checks the selected icon's drawable and that exactly one label carries the
 * highlight colour. Expected values are read from UserRepository, which talks to the same server
 * the screens use.
 */
package com.lanbevia.coinmining

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.lanbevia.coinmining.TestSupport.await
import com.lanbevia.coinmining.TestSupport.newEmail
import com.lanbevia.coinmining.TestSupport.showsSnackbar
import com.lanbevia.coinmining.TestSupport.startSignedIn
import com.lanbevia.coinmining.TestSupport.tabScreen
import com.lanbevia.coinmining.fragments.main.FaqFragment
import com.lanbevia.coinmining.fragments.main.SettingsFragment
import com.lanbevia.coinmining.fragments.main.WalletFragment
import com.lanbevia.coinmining.presentation.earning.view.EarningFragment
import com.lanbevia.coinmining.presentation.tasks.view.TasksFragment
import com.lanbevia.coinmining.presentation.withdrawal.dialog.RequestSentFragment
import kotlinx.coroutines.runBlocking
import models.ProxyMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import repository.UserRepository
import ui.BaseSettingsFragment

@RunWith(RobolectricTestRunner::class)
class MainShellTest {
    /**
     * Set by openShell, and used afterwards to read and change server state directly.
     */
    private lateinit var repository: UserRepository

    /** Logs in (or signs up) through UserRepository, then starts the app anew, which routes to the bottom navigation. */
    private fun openShell(email: String = "demo@example.com", signUp: Boolean = false): ActivityController<MainActivity> {
        // Signing up needs an unused address, so callers passing signUp = true also pass
        // newEmail().
        val (app, users) = startSignedIn { if (signUp) signUp(email, "secret1") else login(email, "demo1234") }
        repository = users
        // The explicit type argument is needed because the lambda returns EarningFragment?.
        await<Fragment> { tabScreen(app.get()) as? EarningFragment }
        return app
    }

    private inline fun <reified T : Fragment> open(activity: MainActivity, tab: Int): T {
        activity.findViewById<View>(tab).performClick()
        // The reified T makes the safe cast check the real type; await keeps polling while the tab
        // is still another screen.
        return await { tabScreen(activity) as? T }
    }

    /**
     * Goes through OnBackPressedDispatcher, so callbacks registered by the activity or its
     * fragments run before the default finish.
     */
    private fun back(activity: MainActivity) = activity.onBackPressedDispatcher.onBackPressed()

    private fun assertSelected(activity: MainActivity, icon: Int, label: Int, drawable: Int) {
        assertEquals(drawable, shadowOf(activity.findViewById<ImageView>(icon).drawable).createdFromResId)
        val labels = listOf(R.id.tvMain, R.id.tvProxySettings, R.id.tvSupport, R.id.tvFaq, R.id.tvSettings)
        // Every label is checked, not only the selected one, so a label left highlighted from the
        // previous tab fails the test.
        for (id in labels) assertEquals(Color.parseColor(if (id == label) "#72E8FA" else "#80FFFFFF"), activity.findViewById<TextView>(id).currentTextColor)
    }

    @Test
    fun eachTabShowsItsScreenAndHighlightsItself() {
        val activity = openShell().get()
        assertSelected(activity, R.id.home, R.id.tvMain, R.drawable.choose_home)
        // While home is selected, the wallet tab shows its unselected icon. After switching, the
        // home icon also reverts to its plain drawable.
        assertEquals(R.drawable.white_wallet, shadowOf(activity.findViewById<ImageView>(R.id.proxy).drawable).createdFromResId)
        open<WalletFragment>(activity, R.id.llProxySettings)
        assertSelected(activity, R.id.proxy, R.id.tvProxySettings, R.drawable.choose_wallet)
        assertEquals(R.drawable.home, shadowOf(activity.findViewById<ImageView>(R.id.home).drawable).createdFromResId)
        open<TasksFragment>(activity, R.id.llSupport)
        assertSelected(activity, R.id.support, R.id.tvSupport, R.drawable.choose_support)
        open<FaqFragment>(activity, R.id.llFaq)
        assertSelected(activity, R.id.faq, R.id.tvFaq, R.drawable.choose_faq)
        val settings = open<SettingsFragment>(activity, R.id.llSettings)
        assertSelected(activity, R.id.settings, R.id.tvSettings, R.drawable.choose_settings)

        activity.findViewById<View>(R.id.llSettings).performClick() // the selected tab: nothing happens
        await { true }
        // assertSame rather than a type check: tapping the selected tab must not create a new
        // screen, so the instance returned by open must still be shown.
        assertSame(settings, tabScreen(activity))
        open<EarningFragment>(activity, R.id.llMain)
        assertSelected(activity, R.id.home, R.id.tvMain, R.drawable.choose_home)
    }

    @Test
    fun backGoesToMainAndOnMainClosesTheApp() {
        val activity = openShell().get()
        open<FaqFragment>(activity, R.id.llFaq)
        // Back from any other tab returns to the main tab and reselects it; only back on the main
        // tab finishes the activity.
        back(activity)
        await { tabScreen(activity) as? EarningFragment }
        assertSelected(activity, R.id.home, R.id.tvMain, R.drawable.choose_home)
        assertFalse(activity.isFinishing)
        back(activity)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun supportBackButtonReturnsToMain() {
        val activity = openShell().get()
        // TasksFragment's own back button, not the system back.
        open<TasksFragment>(activity, R.id.llSupport).requireView().findViewById<View>(R.id.back_btn).performClick()
        await { tabScreen(activity) as? EarningFragment }
        assertSelected(activity, R.id.home, R.id.tvMain, R.drawable.choose_home)
    }

    @Test
    fun selectedTabSurvivesRecreation() {
        val controller = openShell()
        open<SettingsFragment>(controller.get(), R.id.llSettings)
        // recreate() destroys the activity and builds a new one from saved state. get() returns
        // the new instance, which must reopen Settings by itself.
        val activity = controller.recreate().get()
        await { tabScreen(activity) as? SettingsFragment }
        assertSelected(activity, R.id.settings, R.id.tvSettings, R.drawable.choose_settings)
    }

    @Test
    fun walletShowsBalanceAndCoinsTopsUpAndWithdraws() {
        val activity = openShell().get()
        val wallet = open<WalletFragment>(activity, R.id.llProxySettings)
        // Read before any withdrawal; every expected balance below is derived from it.
        val balance = runBlocking { repository.getUserInfo()!!.balance }
        val balanceText = activity.findViewById<TextView>(R.id.balance_text)
        // Awaited because the balance loads asynchronously after the tab opens.
        await { balanceText.text.toString().takeIf { it == activity.getString(R.string.wallet_balance, balance) } }
        val coins = activity.findViewById<RecyclerView>(R.id.coins_recycler)
        // The server's coin list has exactly 4 entries; the first row is checked by title.
        await { coins.adapter?.itemCount?.takeIf { it == 4 } }
        assertEquals("Crypto Proxy Coin", coins.getChildAt(0).findViewById<TextView>(R.id.item_title).text)

        activity.findViewById<View>(R.id.top_up_btn).performClick()
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        // Top-up opens the server_url string as an ACTION_VIEW intent.
        assertEquals(activity.getString(R.string.server_url), page.dataString)

        // Each call opens a new withdraw form, fills amount and address, and confirms with the
        // positive button.
        fun withdraw(amount: String) {
            activity.findViewById<View>(R.id.withdraw_btn).performClick()
            val form = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
            form.findViewById<EditText>(R.id.amount_input)!!.setText(amount)
            form.findViewById<EditText>(R.id.address_input)!!.setText("0xfeed")
            form.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        withdraw("100000")
        // An amount far above the balance is refused, and the server's message is shown as a
        // snackbar.
        showsSnackbar(activity, "Insufficient balance")
        withdraw("5")
        // The confirmation is a child of the wallet fragment, so it is looked up in its child
        // fragment manager.
        val sent = await { wallet.childFragmentManager.fragments.firstOrNull { it is RequestSentFragment } as RequestSentFragment? }
        assertTrue(sent.requireDialog().isShowing)
        // The screen and the server both drop by exactly 5: for example, a balance of 20.0 shows
        // wallet_balance formatted with 15.0.
        assertEquals(activity.getString(R.string.wallet_balance, balance - 5), balanceText.text.toString())
        assertEquals(balance - 5, runBlocking { repository.getUserInfo()!!.balance }, 0.0)
        sent.requireView().findViewById<View>(R.id.turn_off_btn).performClick()
        // takeIf { it } turns false into null so await keeps polling. A dialog that is null counts
        // as closed.
        await { (sent.dialog?.isShowing != true).takeIf { it } }
    }

    @Test
    fun faqTabListsTheServersQuestions() {
        val activity = openShell().get()
        val list = open<FaqFragment>(activity, R.id.llFaq).requireView().findViewById<RecyclerView>(R.id.faq_recycler)
        // The adapter count can be set before any row is laid out, so the first child is awaited
        // separately.
        await { list.adapter!!.itemCount.takeIf { it == 3 } }
        await { list.getChildAt(0) }
        assertEquals("How do I earn?", list.getChildAt(0).findViewById<TextView>(R.id.item_title).text)
    }

    @Test
    fun settingsShowNameAndEmailStateRefreshedOnResumeAndConfirm() {
        // A new account, so the email starts unconfirmed and the name is only what the test sets.
        val controller = openShell(newEmail(), signUp = true)
        val activity = controller.get()
        // The name is changed on the server before the tab opens, so the screen must fetch it.
        runBlocking { repository.changeName("Ada") }
        open<SettingsFragment>(activity, R.id.llSettings)
        val name = activity.findViewById<TextView>(R.id.username_text)
        val state = activity.findViewById<TextView>(R.id.email_confirm_text)
        val confirm = activity.findViewById<View>(R.id.confirm_email_btn)
        await { name.text.toString().takeIf { it == "Ada" } }
        assertEquals(activity.getString(R.string.not_confirmed), state.text.toString())
        assertEquals(View.VISIBLE, confirm.visibility)

        runBlocking { repository.changeName("Bea") }
        // Only pause and resume happen here, with no navigation, so the new name proves that
        // resuming reloads from the server.
        controller.pause().resume()
        await { name.text.toString().takeIf { it == "Bea" } }

        confirm.performClick()
        showsSnackbar(activity, "Confirmation e-mail sent")
        // After confirming, the state turns to confirmed and the button is hidden without leaving
        // the screen.
        await { state.text.toString().takeIf { it == activity.getString(R.string.confirmed) } }
        assertEquals(View.GONE, confirm.visibility)
    }

    /** Needs ChooseAuthTypeFragment in the build (joined by the log-in issue). */
    @Test
    fun logOutClearsTheSessionAndReturnsToLogIn() {
        val activity = openShell().get()
        // A Hilt entry point on the application gives the app-wide service manager. Setting SALE
        // first makes log-out's reset to WAIT observable.
        val services = dagger.hilt.android.EntryPointAccessors.fromApplication(activity, BaseSettingsFragment.Singletons::class.java)
        services.serviceManager().setMode(ProxyMode.SALE)
        open<SettingsFragment>(activity, R.id.llSettings)
        activity.findViewById<View>(R.id.log_out_btn).performClick()
        // Checked right after the click with no wait, so the session is cleared synchronously by
        // the tap.
        assertFalse(repository.isLoggedIn)
        assertEquals(ProxyMode.WAIT, services.serviceManager().mode)
        // The activity's outer NavController, not the tab host: log-out must leave the bottom
        // navigation altogether.
        val outer = Navigation.findNavController(activity, R.id.nav_host_fragment)
        assertEquals(R.id.chooseAuthTypeFragment, await { outer.currentDestination?.id?.takeIf { it == R.id.chooseAuthTypeFragment } })
    }
}
