/*
 * Robolectric tests for when the proxy service gets started and how it runs once started. The boot
 * receiver must start it only on the boot-completed broadcast. The alarm receiver must start it
 * only after its service manager has been switched to SALE. A started service must post a
 * foreground notification, ping the stub ApiServer with its mode and the repository's price, and
 * stop itself on a STOP_SERVICE intent. Each test builds its own app through startApp, and the
 * third also needs a freshly signed-up account so its ping can be found by e-mail.
 */
package com.lanbevia.proxyservice

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import com.lanbevia.coinmining.TestSupport.await
import com.lanbevia.coinmining.TestSupport.newEmail
import com.lanbevia.coinmining.TestSupport.startApp
import com.lanbevia.coinmining.receivers.BootReceiver
import com.lanbevia.coinmining.viewModels.LoginViewModel
import com.lanbevia.proxyservice.proxy.ProxyService
import com.lanbevia.proxyservice.receiver.AlarmReceiver
import kotlinx.coroutines.runBlocking
import models.ProxyMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.ApiServer

@RunWith(RobolectricTestRunner::class)
class ProxyServiceTest {
    @Test
    fun bootStartsTheServiceOnlyOnBootCompleted() {
        val app = startApp().application
        // Any action other than boot completed must be ignored, so nothing may be queued as a
        // started service yet.
        BootReceiver().onReceive(app, Intent(Intent.ACTION_SCREEN_ON))
        assertNull(shadowOf(app).nextStartedService)
        BootReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        val started = shadowOf(app).nextStartedService
        // The started intent must name ProxyService explicitly and carry the START_SERVICE action.
        assertEquals(ProxyService::class.java.name, started.component!!.className)
        assertEquals(ProxyService.START_SERVICE, started.action)
    }

    @Test
    fun alarmStartsTheServiceUnlessWaiting() {
        val app = startApp().application
        val receiver = AlarmReceiver()
        // An empty intent, while the manager is still in the mode startApp leaves it in, must not
        // start the service.
        receiver.onReceive(app, Intent())
        assertNull(shadowOf(app).nextStartedService)
        receiver.serviceManager.setMode(ProxyMode.SALE)
        // Clearing here makes the next check see only a start caused by the second broadcast.
        shadowOf(app).clearStartedServices()
        receiver.onReceive(app, Intent())
        assertEquals(ProxyService.START_SERVICE, shadowOf(app).nextStartedService.action)
    }

    @Test
    fun serviceRunsInTheForegroundAndPingsTheServer() {
        val activity = startApp()
        val email = newEmail()
        // A new e-mail from newEmail gives an account that exists only for this test, so lastPing
        // below can only match this service's ping.
        val repository = ViewModelProvider(activity)[LoginViewModel::class.java].userRepository
        assertTrue(runBlocking { repository.signUp(email, "secret1") }.success)
        // Only onCreate runs here, which lets the mode be set before the first start command, so
        // the service already runs in SALE when it first pings.
        val controller = Robolectric.buildService(ProxyService::class.java, Intent(ProxyService.START_SERVICE)).create()
        controller.get().serviceManager.setMode(ProxyMode.SALE)
        controller.startCommand(0, 1)
        assertNotNull(shadowOf(controller.get()).lastForegroundNotification)
        // lastPing gives null until the stub server has stored a ping for this e-mail, so the
        // lookup is handed to await rather than read once.
        val ping = await { ApiServer.lastPing(email) }
        assertEquals("SALE", ping.proxyMode)
        // A delta of 0.0 demands the exact correctPrice value, so the service must send it without
        // rounding or conversion.
        assertEquals(repository.getSettings().correctPrice, ping.price, 0.0)

        // The stop intent goes straight to onStartCommand with a new start id, and the service
        // must react by stopping itself.
        controller.get().onStartCommand(Intent(ProxyService.STOP_SERVICE), 0, 2)
        assertTrue(shadowOf(controller.get()).isStoppedBySelf)
    }
}
