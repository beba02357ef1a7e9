package com.lanbevia.coinmining

import android.os.Looper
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

    /** Runs the main looper (and its clock) until value() gives something, for at most five seconds. */
    fun <T> await(value: () -> T?): T {
        val end = System.currentTimeMillis() + 5000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            value()?.let { return it }
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            Thread.sleep(20)
        }
    }
}
