/*
 * Tests the view models directly. Each is obtained from a started MainActivity's
 * ViewModelProvider, so it shares the app's repositories and storage. The tests cover log-in error
 * mapping, validation and persistence of earn settings, unread-news counting, the coin list and
 * the white paper download. Results produced by background work are read from LiveData through
 * await.
 */
package com.lanbevia.coinmining.viewModels

import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.lanbevia.coinmining.TestSupport.await
import com.lanbevia.coinmining.TestSupport.newEmail
import com.lanbevia.coinmining.TestSupport.startApp
import com.lanbevia.valueobjects.wrapper.NewsList
import errors.LoginError
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repository.NewsRepository
import repository.WhitePaperRepository
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ViewModelsTest {
    @Test
    fun logInLoadsUserInfoAndMapsServerMessages() {
        val activity = startApp()
        val model = ViewModelProvider(activity)[LoginViewModel::class.java]
        model.logIn("demo@example.com", "wrong")
        assertEquals(LoginError.WrongPassword, await { model.loginError.value })
        model.logIn(newEmail(), "demo1234")
        // The second await skips the WrongPassword still held in loginError and waits for the next
        // value.
        assertEquals(LoginError.UserNotFound, await { model.loginError.value.takeIf { it != LoginError.WrongPassword } })

        var succeeded = false
        // observeForever needs no lifecycle owner, so the success is seen even with no screen
        // observing.
        model.loginSuccess.observeForever { succeeded = true }
        model.logIn("demo@example.com", "demo1234")
        await { succeeded.takeIf { it } }
        assertEquals("Demo", await { model.userInfoProvider.userInfo.value }.name)
        assertEquals("Demo", model.userInfoProvider.infoText)
        assertTrue(model.userRepository.isLoggedIn)
    }

    @Test
    fun earnSettingsAreValidatedComparedWithStoredAndSaved() {
        val model = ViewModelProvider(startApp())[EarnViewModel::class.java]
        // "abc" leaves priceChanged false and "-1" leaves price at 0.0. With 0 stored, only 2.5
        // counts as a change.
        model.updatePrice("abc")
        assertEquals(false, model.priceChanged.value)
        model.updatePrice("-1")
        assertEquals(0.0, model.price, 0.0)
        model.updatePrice("2.5")
        assertEquals(true, model.priceChanged.value)
        model.updatePrice("0")
        assertEquals(false, model.priceChanged.value) // equal to the stored value again
        model.updatePrice("2.5")
        // Saving makes 2.5 the stored value, so it no longer counts as changed.
        model.savePrice()
        assertEquals(false, model.priceChanged.value)
        model.updateLimit("x")
        assertEquals(false, model.limitChanged.value)
        model.updateLimit("3")
        assertEquals(true, model.limitChanged.value)
        model.saveLimit()

        // A second app start builds a new EarnViewModel that reads the saved price 2.5 and limit
        // 3.0 back from storage.
        val reopened = ViewModelProvider(startApp())[EarnViewModel::class.java]
        assertEquals(2.5, reopened.settings.price, 0.0)
        assertEquals(3.0, reopened.settings.limit, 0.0)
    }

    @Test
    fun unreadNewsCountsIdsNotStoredAsRead() {
        val activity = startApp()
        val repository = ViewModelProvider(activity)[NewsViewModel::class.java].newsRepository
        await { repository.getNews().takeIf { it.isNotEmpty() } }
        // Read ids are stored as one space-separated string. Marking 1 and 3 as read leaves
        // exactly one unread item.
        repository.storage.preferences.edit().putString("read_news_ids", "1 3").commit()
        assertEquals(1, NewsViewModel(repository).unreadCount.value)
        repository.storage.preferences.edit().putString("read_news_ids", "").commit()
        val news = repository.getNews()
        // Storing every news item twice still counts news.size unread items, so unread counting
        // goes by distinct id.
        repository.storage.preferences.edit().putString(NewsRepository.NEWS, Gson().toJson(NewsList(news + news))).commit()
        assertEquals(news.size, NewsViewModel(repository).unreadCount.value)
    }

    @Test
    fun coinsStartWithTheAppsOwnCoin() {
        val activity = startApp()
        // The demo log-in is done directly through the repository before the coins are read.
        runBlocking { ViewModelProvider(activity)[LoginViewModel::class.java].userRepository.login("demo@example.com", "demo1234") }
        val coins = await { ViewModelProvider(activity)[CoinsViewModel::class.java].coins.value }
        // The app's own coin comes first, ahead of at least one other coin.
        assertEquals("Crypto Proxy Coin", coins[0].name)
        assertTrue(coins.size > 1)
    }

    @Test
    fun whitePaperDownloadReportsProgressOrFailure() {
        val activity = startApp()
        val model = ViewModelProvider(activity)[InfoViewModel::class.java]
        val file = File(activity.filesDir, "whitePaper.pdf")
        // A finished download reports true, progress 100, and leaves a non-empty file.
        model.loadWhitePaper(file)
        assertTrue(await { model.loadComplete.value })
        assertEquals(100, model.progress.value)
        assertTrue(file.length() > 0)

        // A repository aimed at a local port where nothing answers fails to connect, so loading
        // reports false and leaves no file behind.
        val unreachable = InfoViewModel(WhitePaperRepository(OkHttpClient(), "http://127.0.0.1:1/".toHttpUrl()))
        val missing = File(activity.filesDir, "other.pdf")
        unreachable.loadWhitePaper(missing)
        assertFalse(await { unreachable.loadComplete.value })
        assertFalse(missing.exists())
    }
}
