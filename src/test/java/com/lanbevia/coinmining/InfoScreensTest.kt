/*
 * Robolectric tests that sign a user in through UserRepository, start the app fresh and then put
 * one screen at a time into the NavHost to check what it shows against data read from the server.
 * Each test must call startSignedIn first, because it sets activity and repository, which every
 * helper reads. It also waits until the bottom navigation is the current destination. Lists and
 * view-model values fill in asynchronously, so rows and await poll until they reach the expected
 * state before anything is asserted. Taps are checked through Robolectric shadows, covering
 * clipboard contents, started intents, snackbars and dialogs.
 */
package com.lanbevia.coinmining

import adapters.dateTime
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.lanbevia.coinmining.TestSupport.await
import com.lanbevia.coinmining.TestSupport.launchScreen
import com.lanbevia.coinmining.TestSupport.newEmail
import com.lanbevia.coinmining.TestSupport.showsSnackbar
import com.lanbevia.coinmining.fragments.main.NewsDetailFragment
import com.lanbevia.coinmining.fragments.main.NewsFragment
import com.lanbevia.coinmining.fragments.main.ReferralsFragment
import com.lanbevia.coinmining.fragments.main.TransactionsFragment
import com.lanbevia.coinmining.presentation.referralProgram.dialog.CopyFragment
import com.lanbevia.coinmining.viewModels.LoginViewModel
import com.lanbevia.coinmining.viewModels.NewsViewModel
import com.lanbevia.valueobjects.model.Transaction
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import repository.UserRepository

/** The news, referrals and transactions screens and the copy dialog, each launched on its own in the app's NavHost. */
@RunWith(RobolectricTestRunner::class)
class InfoScreensTest {
    /**
     * Set by startSignedIn; any helper that runs before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activity: MainActivity
    private lateinit var repository: UserRepository

    /** Signs in with [signIn] through UserRepository, then starts the app anew, which loads the user's data. */
    private fun startSignedIn(signIn: suspend UserRepository.() -> Unit = { login("demo@example.com", "demo1234") }) {
        // TestSupport returns an activity controller and the repository it signed in with; get()
        // yields the running MainActivity.
        TestSupport.startSignedIn(signIn).let { (app, users) -> activity = app.get(); repository = users }
        // Screens are only shown once the app has routed to the bottom navigation, so that
        // launchScreen finds a settled NavHost.
        await { host().navController.currentDestination?.takeIf { it.id == R.id.bottomNavigationFragment } }
    }

    /**
     * Looked up again on every call, so it reflects whatever fragment the activity holds after
     * navigation or recreation.
     */
    private fun host() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    /**
     * The reified T lets call sites write show<NewsFragment>() while launchScreen takes a Class.
     */
    private inline fun <reified T : Fragment> show(): T = launchScreen(activity, T::class.java)

    /** The visible rows (title and text) once the list holds count items. */
    private fun rows(list: RecyclerView, count: Int): List<Pair<String, String>> {
        // Both checks are needed: the adapter must report exactly count items, and at least one
        // row view must be laid out. Only laid-out children are read, so with more items than fit
        // on screen the result covers just the visible ones.
        await { list.childCount.takeIf { it > 0 && list.adapter?.itemCount == count } }
        return (0 until list.childCount).map { list.getChildAt(it).let { row -> text(row, R.id.item_title) to text(row, R.id.item_text) } }
    }

    /**
     * An activity-scoped ViewModelProvider returns the same LoginViewModel on every call for this
     * activity.
     */
    private fun provider() = ViewModelProvider(activity)[LoginViewModel::class.java].userInfoProvider

    /**
     * A view without that id fails the test with a NullPointerException rather than returning
     * empty text.
     */
    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    @Test
    fun newsListShowsServerNewsMarksThemReadAndOpensTheTappedOne() {
        startSignedIn()
        // The later indexing of news[1] needs at least two items from the server.
        val news = await { activity.newsRepository.getNews().takeIf { it.isNotEmpty() } }
        val prefs = activity.newsRepository.storage.preferences
        // Read ids are stored space-separated. Id 2 matches one served item and 99 matches none,
        // so with 4 served items 3 stay unread. commit() writes synchronously, before the view
        // model below is created and reads the preference.
        prefs.edit().putString("read_news_ids", "2 99").commit() // 99: a news item the server no longer serves
        val model = ViewModelProvider(activity)[NewsViewModel::class.java]
        assertEquals(news.size - 1, model.unreadCount.value)

        val list = show<NewsFragment>().requireView().findViewById<RecyclerView>(R.id.news_recycler)
        // Each row pairs the title with the date.
        assertEquals(news.map { it.title to it.date }, rows(list, news.size))
        // Opening the list marks every served item read and rewrites the preference to exactly the
        // served ids in list order, so the unknown 99 is dropped.
        assertEquals(news.joinToString(" ") { it.id.toString() }, prefs.getString("read_news_ids", null))
        assertEquals(0, model.unreadCount.value)

        // The second row is tapped, so the detail screen must show news[1].
        list.getChildAt(1).performClick()
        // The NavHost's primary navigation fragment is the current destination. It is awaited
        // because the tap navigates asynchronously.
        val detail = await { (host().childFragmentManager.primaryNavigationFragment as? NewsDetailFragment)?.view }
        assertEquals(news[1].date, text(detail, R.id.date_text))
        assertEquals(news[1].text, text(detail, R.id.text_body))
        // createdFromResId shows that the image view holds the placeholder drawable.
        assertEquals(R.drawable.news_placeholder, shadowOf(detail.findViewById<ImageView>(R.id.image).drawable).createdFromResId)
    }

    @Test
    fun referralsShowTheCodeCopyAndShareItAndListWhoUsedIt() {
        // Fresh addresses, so these sign-ups cannot collide with accounts made by other tests.
        val email = newEmail()
        val friend = newEmail()
        var code = ""
        // Runs on the repository in order: the owner signs up and reads their code, the friend
        // signs up (becoming the session) and registers that code, then the owner logs back in so
        // that the app starts as the owner.
        startSignedIn {
            signUp(email, "secret1")
            code = getUserInfo()!!.referralCode
            signUp(friend, "secret1")
            assertTrue(setReferrer(code).success)
            login(email, "secret1")
        }
        // The provider must carry the owner's code before the screen is shown, or the screen would
        // show an empty or stale code.
        await { provider().referralCode.takeIf { it == code } }
        val view = show<ReferralsFragment>().requireView()
        assertEquals(code, text(view, R.id.ref_code_text))
        // The time comes from the server and is formatted with the same dateTime as the screen.
        // single() fails unless exactly one referral exists.
        val time = runBlocking { repository.getReferrals()!! }.single().time
        assertEquals(listOf(friend to dateTime(time)), rows(view.findViewById(R.id.referrals_recycler), 1))

        view.findViewById<View>(R.id.copy_button).performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copying puts the bare code as the first clip item.
        assertEquals(code, clipboard.primaryClip!!.getItemAt(0).text)
        showsSnackbar(activity, activity.getString(R.string.code_copied))

        view.findViewById<View>(R.id.invite_button).performClick()
        // The invite tap starts a chooser rather than the share intent itself; the share intent
        // travels inside it as EXTRA_INTENT.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // getParcelableExtra(String) is deprecated from API 33; the class-taking overload is not
        // available on older levels.
        @Suppress("DEPRECATION") val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals(activity.getString(R.string.invite_text, code), share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun transactionsListTheUsersTransactionsAndATapQueriesTheServer() {
        // Withdrawing 1.0 guarantees the account has a fresh, still pending transaction, which the
        // test expects at index 0.
        startSignedIn {
            login("demo@example.com", "demo1234")
            assertTrue(withdraw(1.0, "0xfeed").success)
        }
        // Read after the withdrawal, so the expected list includes it.
        val transactions = runBlocking { repository.getTransactions()!! }
        await { provider().transactions.value }
        val list = show<TransactionsFragment>().requireView().findViewById<RecyclerView>(R.id.transactions_recycler)
        // The expected first row has withdrawal_item formatted with 1.0 as its title and
        // pending_item formatted with that transaction's time as its text.
        val newest = activity.getString(R.string.withdrawal_item, 1.0) to activity.getString(R.string.pending_item, dateTime(transactions[0].time))
        assertEquals(newest, rows(list, transactions.size)[0])

        // Tapping a row sends a query to the server about that transaction. The snackbar shows the
        // server's reply.
        list.getChildAt(0).performClick()
        showsSnackbar(activity, "Query sent")
    }

    @Test
    fun aQueryTheServerRefusesShowsItsMessage() {
        startSignedIn()
        await { provider().transactions.value }
        val fragment = show<TransactionsFragment>()
        // Writing the provider's list directly replaces the loaded transactions with one whose id
        // the server does not know, which makes the query fail.
        fragment.userInfoProvider.transactions.value = listOf(Transaction(id = "unknown", amount = 1.0))
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.transactions_recycler)
        // Called only to wait until the single row is laid out and can be clicked.
        rows(list, 1)
        list.getChildAt(0).performClick()
        showsSnackbar(activity, "Transaction not found")
    }

    @Test
    fun copyDialogSizesItselfAndStaysUntilItsConfirmButtonIsTapped() {
        startSignedIn()
        val dialog = CopyFragment()
        dialog.show(activity.supportFragmentManager, "copy")
        // Makes the show transaction run now, so the dialog exists before getLatestDialog is read.
        activity.supportFragmentManager.executePendingTransactions()
        val window = ShadowDialog.getLatestDialog()
        val metrics = Resources.getSystem().displayMetrics
        // The expected width is the screen width minus a 16 dp margin on each side, with each
        // margin truncated to whole pixels. At 720 px wide and density 2.0: 720 − 2·32 = 656.
        assertEquals(metrics.widthPixels - 2 * (16 * metrics.density).toInt(), window.window!!.attributes.width)
        // Running all queued main-thread work shows that nothing already posted closes the dialog
        // by itself.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(window.isShowing)
        dialog.binding.confirmButton.performClick()
        // Dismissal is asynchronous, so the test waits until the fragment is removed before
        // checking the window.
        await { dialog.takeIf { !it.isAdded } }
        assertFalse(window.isShowing)
    }
}
