/*
 * Keeps the latest news as a Gson-serialized NewsList string under the NEWS key. refresh() fetches
 * and writes it; getNews() reads and parses it on every call.
 */
package repository

import android.content.SharedPreferences
import com.google.gson.Gson
import com.lanbevia.valueobjects.model.News
import com.lanbevia.valueobjects.wrapper.NewsList
import javax.inject.Inject
import javax.inject.Singleton

/** The app's stored preferences, as the news screens reach them. */
class Storage(@JvmField val preferences: SharedPreferences)

/** News from the server, kept in the preferences so that getNews() answers at once. */
@Singleton
class NewsRepository @Inject constructor(private val api: ApiService, preferences: SharedPreferences) {
    @JvmField val storage = Storage(preferences)
    private val gson = Gson()

    /**
     * Returns an empty list before the first successful refresh.
     */
    fun getNews(): List<News> =
        storage.preferences.getString(NEWS, null)?.let { gson.fromJson(it, NewsList::class.java).list } ?: emptyList()

    /** Fetches the news; the stored list stays when the server does not answer. */
    suspend fun refresh() {
        // runCatching turns any failure of the call into null, and the method returns without
        // touching storage.
        val response = runCatching { api.news() }.getOrNull() ?: return
        // A reply with success false also keeps the stored list. apply writes in the background.
        if (response.success) storage.preferences.edit().putString(NEWS, gson.toJson(NewsList(response.news))).apply()
    }

    companion object {
        const val NEWS = "news"
    }
}
