/*
 * Shared helpers for the Robolectric tests: starting the app, starting it signed in, opening
 * screens, finding the visible tab screen, and waiting. Every helper that waits goes through
 * await, which idles the main looper in 20 ms steps and polls a lambda until it returns non-null.
 * Both start helpers call ApiServer.ensureRunning before building MainActivity. tabScreen walks
 * two nested NavHosts: the activity's nav_host_fragment, then nav_host_fragment1 inside its
 * primary fragment.
 */
package com.lanbevia.coinmining

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import com.lanbevia.coinmining.viewModels.LoginViewModel
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import repository.UserRepository
import server.ApiServer
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger

/** Starts the server stand-in and the app, and waits for what arrives from other threads. */
object TestSupport {
    /**
     * A counter shared by all tests in the JVM, combined with nanoTime in newEmail so that
     * addresses differ within a run.
     */
    private val accounts = AtomicInteger()

    fun startApp(): MainActivity {
        ApiServer.ensureRunning()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * Signs in with signIn through UserRepository on a first start, then starts the app anew and lets the splash
     * pass: a signed-in user's start, which loads the user's data.
     */
    fun startSignedIn(signIn: suspend UserRepository.() -> Unit): Pair<ActivityController<MainActivity>, UserRepository> {
        ApiServer.ensureRunning()
        val first = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The repository comes from the first activity's LoginViewModel. It is returned and keeps
        // being used after that activity is destroyed.
        val repository = ViewModelProvider(first.get())[LoginViewModel::class.java].userRepository
        runBlocking { repository.signIn() }
        // Destroying the first activity before building the second makes the second a fresh start
        // with the sign-in already stored.
        first.destroy()
        val app = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Advancing the paused looper clock by SPLASH_MILLIS lets the splash delay pass without
        // any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MainActivity.SPLASH_MILLIS))
        return app to repository
    }

    /** A screen that no control of the app opens, launched in the app's NavHost through a destination the test adds. */
    fun <T : Fragment> launchScreen(activity: MainActivity, type: Class<T>): T {
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val nav = host.navController
        // A destination with a freshly generated id is added to the live graph, so navigate can
        // reach a screen the graph has no route to.
        val destination = nav.navigatorProvider.getNavigator(FragmentNavigator::class.java).createDestination()
        destination.id = View.generateViewId()
        nav.graph.addDestination(destination.setClassName(type.name))
        nav.navigate(destination.id)
        // Waits for both the type and a created view, because callers use the screen's binding
        // right away.
        return await { host.childFragmentManager.primaryNavigationFragment?.takeIf { type.isInstance(it) && it.view != null }?.let(type::cast) }
    }

    /** The screen that the bottom navigation shows, once its view is there. */
    fun tabScreen(activity: MainActivity): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        ?.childFragmentManager?.primaryNavigationFragment?.childFragmentManager?.findFragmentById(R.id.nav_host_fragment1)
        ?.childFragmentManager?.primaryNavigationFragment?.takeIf { it.view != null }

    /**
     * For example, the third call gives "user3." followed by the current nanoTime.
     */
    fun newEmail() = "user${accounts.incrementAndGet()}.${System.nanoTime()}@example.com"

    /**
     * Runs the main looper (and its clock) until value() gives something. The bound, 30 s of real time, only ends a
     * wait for what never comes: a busy machine may answer slowly.
     */
    fun <T> await(value: () -> T?): T {
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            // Idling 20 ms advances the main looper's clock so that delayed posts come due. The
            // real sleep below gives background threads time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            value()?.let { return it }
            // The deadline is checked after the poll, so a value that is ready at the deadline is
            // still returned.
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            Thread.sleep(20)
        }
    }

    /**
     * Waits until a snackbar on the screen says text, then until it has left, so that the next one shows at once:
     * one that must wait for another is held only weakly by Material's SnackbarManager (static, so the wait can
     * reach into the next test), and a garbage collection in the meantime drops it.
     */
    fun showsSnackbar(activity: Activity, text: String) {
        // Walks the whole view tree depth first and collects the text of every snackbar_text view.
        fun snackbars(view: View): List<String> = if (view.id == R.id.snackbar_text) listOf((view as TextView).text.toString())
            else if (view is ViewGroup) (0 until view.childCount).flatMap { snackbars(view.getChildAt(it)) } else emptyList()
        await { snackbars(activity.window.decorView).takeIf { text in it } }
        // Advancing the clock past the long duration starts the snackbar leaving; the next await
        // waits until it is gone from the tree.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SNACKBAR_LONG_MILLIS))
        await { snackbars(activity.window.decorView).takeIf { it.isEmpty() } }
    }

    /** Snackbar.LENGTH_LONG, and its way out. */
    private const val SNACKBAR_LONG_MILLIS = 2750L + 500

    /**
     * Runs block while the server stand-in can't answer: it answers each request under its class lock
     * (ApiServer.route is static synchronized), so a state that lasts until the answer can be checked.
     */
    fun <T> whileTheServerWaits(block: () -> T): T = synchronized(ApiServer::class.java) { block() }
}
