/*
 * Robolectric tests of the earn, wallet, white-paper, own-proxy and passive-earning screens. Each
 * test signs in through openApp, which seeds accounts through the repository and restarts the app.
 * It then reaches a screen the way a user would, or launches the screen directly. Assertions read
 * view state by id and cross-check what the screens wrote into the repository's settings, the
 * shared service manager and the provider. These come from the same Singletons entry point the app
 * uses.
 */
package com.lanbevia.coinmining

import android.content.ClipboardManager
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textfield.TextInputLayout
import com.lanbevia.coinmining.TestSupport.await
import com.lanbevia.coinmining.TestSupport.newEmail
import com.lanbevia.coinmining.TestSupport.launchScreen
import com.lanbevia.coinmining.TestSupport.showsSnackbar
import com.lanbevia.coinmining.TestSupport.startSignedIn
import com.lanbevia.coinmining.TestSupport.tabScreen
import com.lanbevia.coinmining.fragments.main.EarnFragment
import com.lanbevia.coinmining.fragments.main.OwnProxyFragment
import com.lanbevia.coinmining.fragments.main.PassiveEarningFragment
import com.lanbevia.coinmining.fragments.main.WalletFragment
import com.lanbevia.coinmining.fragments.main.WhitePaperFragment
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking
import models.ProxyMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import repository.UserRepository
import ui.BaseSettingsFragment
import units.TrafficUnit
import utils.InputValidation
import java.io.File
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class EarnScreensTest {
    /**
     * The repository the setup block ran against; tests read saved settings from it.
     */
    private lateinit var repository: UserRepository
    private lateinit var activity: MainActivity
    /**
     * A getter, so each use asks the current activity's application for the Singletons entry
     * point.
     */
    private val services get() = EntryPointAccessors.fromApplication(activity, BaseSettingsFragment.Singletons::class.java)

    /** Signs up (or logs in as the demo), then starts the app anew, which loads the user and routes past the splash. */
    private fun openApp(email: String? = null, before: suspend UserRepository.() -> Unit = {}) {
        // FileProvider keeps the paths of the first data directory it saw; each test has another one
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // The block runs with the repository as receiver before the restart, so before() can
        // create further accounts or links.
        startSignedIn {
            // A given email signs up with "secret1", the same password the referral test later
            // logs in with.
            if (email == null) login("demo@example.com", "demo1234") else signUp(email, "secret1")
            before()
        }.let { (app, users) -> activity = app.get(); repository = users }
    }

    /** The earn screen as a user reaches it: the wallet tab, then its earn button. */
    private fun openEarn(): EarnFragment {
        // Waits until a tab screen is up before pressing the wallet entry.
        await { tabScreen(activity) }
        // The llProxySettings view leads to the wallet, whose earn button then leads to
        // EarnFragment.
        activity.findViewById<View>(R.id.llProxySettings).performClick()
        await { tabScreen(activity) as? WalletFragment }
        click(R.id.earn_btn)
        return await { tabScreen(activity) as? EarnFragment }
    }

    /** A screen that nothing in the app reaches, launched on its own in the activity's NavHost once the user is loaded. */
    private inline fun <reified T : Fragment> launch(): T {
        // The user counts as loaded once ownProxies has a value.
        await { services.provider().ownProxies.value }
        return launchScreen(activity, T::class.java)
    }

    /**
     * Each lookup takes the first view with that id anywhere in the activity.
     */
    private fun click(id: Int) = activity.findViewById<View>(id).performClick()
    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
    private fun visibility(id: Int) = activity.findViewById<View>(id).visibility
    private fun checked(id: Int) = activity.findViewById<CheckBox>(id).isChecked

    @Test
    fun earnButtonOpensEarnWhoseSwitchSellsTrafficThroughTheServiceManager() {
        openApp()
        openEarn()
        // The button starts Off; one click sets SALE on the shared service manager and relabels
        // the button at once.
        assertEquals("Off", text(R.id.earning_enabled_btn))
        click(R.id.earning_enabled_btn)
        assertEquals(ProxyMode.SALE, services.serviceManager().mode)
        assertEquals("On", text(R.id.earning_enabled_btn))
        // The indicator follows the mode observer, so the test waits for it instead of reading it
        // straight away.
        assertEquals(View.VISIBLE, await { visibility(R.id.mining_indicator).takeIf { it == View.VISIBLE } })
        click(R.id.earning_enabled_btn)
        assertEquals(ProxyMode.WAIT, services.serviceManager().mode)
        assertEquals("Off", text(R.id.earning_enabled_btn))
    }

    @Test
    fun priceIsChangedAndSavedAndANegativeOneIgnored() {
        openApp()
        openEarn()
        fun change(price: String) {
            click(R.id.price_change_btn)
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            dialog.findViewById<EditText>(R.id.price_input)!!.setText(price)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // Idling the main looper lets work posted by the dialog's button finish before the
            // assertions.
            shadowOf(Looper.getMainLooper()).idle()
        }
        // "2,5" with a comma is read as 2.5, then shown as "2.5 CPC" and saved.
        change("2,5")
        assertEquals("2.5 CPC", text(R.id.price_text))
        assertEquals(2.5, repository.getSettings().price, 0.0)
        // A negative price leaves both the label and the saved value at 2.5.
        change("-3")
        assertEquals("2.5 CPC", text(R.id.price_text))
        assertEquals(2.5, repository.getSettings().price, 0.0)
    }

    @Test
    fun limitBoxShowsTheLimitAndUnitBoxesAreExclusive() {
        openApp()
        openEarn()
        // The limit layout starts hidden and follows limitEnabled both ways.
        assertEquals(View.GONE, visibility(R.id.limit_traffic_layout))
        click(R.id.limit_traffic_box)
        assertEquals(View.VISIBLE, visibility(R.id.limit_traffic_layout))
        assertTrue(repository.getSettings().limitEnabled)

        // Choosing MB unchecks GB and switches the field's suffix.
        click(R.id.limit_mb_box)
        assertTrue(checked(R.id.limit_mb_box) && !checked(R.id.limit_gb_box))
        assertEquals("MB", activity.findViewById<TextInputLayout>(R.id.traffic_limit_input).suffixText)
        click(R.id.limit_mb_box) // clicking the checked box keeps it checked
        assertTrue(checked(R.id.limit_mb_box))
        assertEquals(TrafficUnit.MBytes, repository.getSettings().trafficUnit)

        click(R.id.price_mb_box)
        assertTrue(checked(R.id.price_mb_box) && !checked(R.id.price_gb_box))
        // The MB price is quoted per 100 MB, the GB price per 1 GB.
        assertEquals("per 100 MB", text(R.id.price_unit))
        assertEquals(TrafficUnit.MBytes, repository.getSettings().priceUnit)
        click(R.id.price_gb_box)
        assertEquals("per 1 GB", text(R.id.price_unit))

        click(R.id.limit_traffic_box)
        assertEquals(View.GONE, visibility(R.id.limit_traffic_layout))
        assertFalse(repository.getSettings().limitEnabled)
    }

    @Test
    fun limitFieldNormalisesItsInputAndSaves() {
        openApp()
        openEarn()
        click(R.id.limit_traffic_box)
        val field = activity.findViewById<EditText>(R.id.traffic_limit_edit)
        val save = activity.findViewById<Button>(R.id.limit_save_btn)
        // Input is cleaned as it is typed: the minus and the space are dropped and the comma
        // becomes a point, so "-1 ,5" ends up as "1.5".
        field.setText("-1 ,5")
        assertEquals("1.5", field.text.toString())
        // Save is enabled by an observer, so the test waits for it.
        assertTrue(await { save.isEnabled.takeIf { it } })
        save.performClick()
        assertEquals(1.5, repository.getSettings().limit, 0.0)
        // Once the limit is saved, the button must turn off again.
        assertFalse(await { save.isEnabled.takeIf { !it } })
        // "1.5." is not a number, so save stays disabled at once.
        field.setText("1.5.")
        assertFalse(save.isEnabled)
    }

    @Test
    fun connectionFiguresFollowTheProvider() {
        openApp()
        openEarn()
        // The count label is empty until the first observer call, which then shows 0.
        assertEquals("0", await { text(R.id.connections_count_text).takeIf { it.isNotEmpty() } })
        val provider = services.provider()
        // The provider's live values are set on the main thread, and the labels update
        // synchronously, so no waits follow.
        provider.clientConnected.value = true
        provider.successConnections.value = 3
        provider.connectionsCount.value = 5
        provider.delay.value = 42L
        provider.earnings.value = 1.25
        assertEquals("Yes", text(R.id.client_connected_text))
        assertEquals("3", text(R.id.success_connections_text))
        assertEquals("5", text(R.id.connections_count_text))
        assertEquals("42 ms", text(R.id.delay_text))
        // 1.25 rounds half up to one decimal, giving "1.3 CPC/h".
        assertEquals("1.3 CPC/h", text(R.id.earning_speed_text))
    }

    @Test
    fun howItWorksDownloadsTheWhitePaperThenHandsItToAViewer() {
        openApp()
        // Registers an activity for ACTION_VIEW on application/pdf so the chooser has a viewer to
        // offer.
        val viewer = ComponentName("com.example.pdf", "com.example.pdf.Viewer")
        shadowOf(activity.packageManager).addActivityIfNotPresent(viewer)
        shadowOf(activity.packageManager).addIntentFilterForActivity(viewer,
            IntentFilter(Intent.ACTION_VIEW).apply { addDataType("application/pdf") })
        openEarn()
        click(R.id.how_it_works_btn)
        await { tabScreen(activity) as? WhitePaperFragment }
        // The end of the download shows the open layout; the test waits for it.
        await { (visibility(R.id.open_layout) == View.VISIBLE).takeIf { it } }
        assertEquals(View.GONE, visibility(R.id.downloading_layout))
        assertEquals(100, activity.findViewById<LinearProgressIndicator>(R.id.progress_indicator).progress)
        assertEquals(activity.getString(R.string.downloading, 100), text(R.id.download_text))
        // The downloaded file in filesDir must start with the PDF signature.
        assertTrue(File(activity.filesDir, "whitePaper.pdf").readText().startsWith("%PDF"))
        // The file is handed over through a chooser that wraps an ACTION_VIEW intent.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION") val view = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The data is a content URI from the app's FileProvider for files/whitePaper.pdf, typed
        // application/pdf, and the intent grants read access.
        assertEquals("content://com.lanbevia.coinmining.provider/files/whitePaper.pdf", view.dataString)
        assertEquals("application/pdf", view.type)
        assertTrue(view.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }

    @Test
    fun anExistingWhitePaperOpensAtOnceAndWithoutAViewerTheUserIsTold() {
        openApp()
        // A file that is already present skips the download.
        File(activity.filesDir, "whitePaper.pdf").writeText("%PDF-1.4 kept")
        openEarn()
        click(R.id.how_it_works_btn)
        await { tabScreen(activity) as? WhitePaperFragment }
        assertEquals(View.VISIBLE, visibility(R.id.open_layout))
        // With no viewer registered, the user gets the install_pdf_reader toast.
        assertEquals(activity.getString(R.string.install_pdf_reader), ShadowToast.getTextOfLatestToast())
        // The existing content is untouched, which shows that nothing was downloaded over it.
        assertEquals("%PDF-1.4 kept", File(activity.filesDir, "whitePaper.pdf").readText())
    }

    @Test
    fun ownProxyShowsPriceAndCredentialsSwitchesOwnAndWarnsOfALowBalance() {
        openApp(newEmail())
        launch<OwnProxyFragment>()
        // The expected proxy comes straight from the repository, to compare with what the screen
        // shows.
        val own = runBlocking { repository.getEarningInfo()!! }.ownProxy
        // The price shows with one decimal, so 0.5 appears as "0.5 CPC/h", and the warning quotes
        // it.
        assertEquals("0.5 CPC/h", text(R.id.price_text))
        assertTrue(text(R.id.low_balance_text).contains("0.5 CPC"))
        assertEquals(own.host, await { text(R.id.host_text).takeIf { it.isNotEmpty() } })
        assertEquals(listOf(own.port, own.username, own.password), listOf(text(R.id.port_text), text(R.id.username_text), text(R.id.password_text)))
        // One own proxy gives one row in the list.
        assertEquals(1, activity.findViewById<LinearLayout>(R.id.own_proxies_layout).childCount)

        assertEquals(View.VISIBLE, visibility(R.id.low_balance_layout)) // a new account has no coins
        // Turning the proxy on with too little balance is refused: the mode stays WAIT and the
        // label stays Off.
        click(R.id.own_proxy_enabled_btn)
        assertEquals(ProxyMode.WAIT, services.serviceManager().mode)
        assertEquals("Off", text(R.id.own_proxy_enabled_btn))
        // Raising the balance above the 0.5 price hides the warning and lets the toggle set OWN.
        services.provider().balance.value = 10.0
        assertEquals(View.GONE, visibility(R.id.low_balance_layout))
        click(R.id.own_proxy_enabled_btn)
        assertEquals(ProxyMode.OWN, services.serviceManager().mode)
        assertEquals("On", text(R.id.own_proxy_enabled_btn))
        click(R.id.own_proxy_enabled_btn)
        assertEquals(ProxyMode.WAIT, services.serviceManager().mode)
        // Switching off sets WAIT at once, while the label waits for the observer.
        assertEquals("Off", await { text(R.id.own_proxy_enabled_btn).takeIf { it == "Off" } })

        click(R.id.copy_button)
        val clip = activity.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text
        // The clip joins host, port, username and password with colons.
        assertEquals("${own.host}:${own.port}:${own.username}:${own.password}", clip)
        showsSnackbar(activity, activity.getString(R.string.copied))
        click(R.id.top_up_btn)
        // Top-up opens the server_url resource.
        assertEquals(activity.getString(R.string.server_url), shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun passiveEarningShowsReferralFiguresAndInvitesWithTheCode() {
        val referrer = newEmail()
        var code = ""
        // The setup block signs up the referrer, reads its code and signs up a second account that
        // names it as referrer. It then logs back in as the referrer with "secret1".
        openApp(referrer) {
            code = getUserInfo()!!.referralCode
            signUp(newEmail(), "secret1")
            assertTrue(setReferrer(code).success)
            login(referrer, "secret1")
        }
        launch<PassiveEarningFragment>()
        // The new referral counts as inactive; with no activity, every earning reads 0 CPC/h.
        assertEquals("1", await { text(R.id.inactive_pioneers_text).takeIf { it.isNotEmpty() } })
        assertEquals("0", text(R.id.active_pioneers_text))
        assertEquals("0 CPC/h", text(R.id.total_text))
        assertEquals("0 CPC/h", text(R.id.pioneer_text))
        click(R.id.invite_button)
        // The invite starts an activity whose EXTRA_INTENT is an ACTION_SEND carrying the referral
        // code in its text.
        @Suppress("DEPRECATION") val share = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains(code))
    }

    @Test
    fun numbersAreFormattedWithAPointAndNoGroupingInAnyLocale() {
        val locale = Locale.getDefault()
        // German formatting would use a decimal comma and dot grouping; the output must show
        // neither.
        Locale.setDefault(Locale.GERMANY)
        try {
            // 1234.56 rounds half up to "1234.6" with no separator, and 2.0 drops its zero
            // fraction.
            assertEquals("1234.6", InputValidation.format(1234.56, 0, 1))
            assertEquals("2", InputValidation.formatDecimal(2.0, 0, 1))
        } finally {
            // The default locale is restored even on failure, so later tests are not affected.
            Locale.setDefault(locale)
        }
    }
}
