/*
 * Stores the string with apply(), which returns before the write reaches disk.
 */
package base

import android.content.SharedPreferences

/** Preference writes as the screens call them. */
object Prefs {
    @JvmStatic
    fun putString(prefs: SharedPreferences, key: String, value: String) = prefs.edit().putString(key, value).apply()
}
