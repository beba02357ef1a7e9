package com.lanbevia.coinmining

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.ApiServer
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger

/** Starts the server stand-in and the app, and waits for what arrives from other threads. */
object TestSupport {
    private val accounts = AtomicInteger()

    fun startApp(): MainActivity {
        ApiServer.ensureRunning()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    fun newEmail() = "user${accounts.incrementAndGet()}.${System.nanoTime()}@example.com"

    /**
     * Runs the main looper (and its clock) until value() gives something. The bound, 30 s of real time, only ends a
     * wait for what never comes: a busy machine may answer slowly.
     */
    fun <T> await(value: () -> T?): T {
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            value()?.let { return it }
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
        fun snackbars(view: View): List<String> = if (view.id == R.id.snackbar_text) listOf((view as TextView).text.toString())
            else if (view is ViewGroup) (0 until view.childCount).flatMap { snackbars(view.getChildAt(it)) } else emptyList()
        await { snackbars(activity.window.decorView).takeIf { text in it } }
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
