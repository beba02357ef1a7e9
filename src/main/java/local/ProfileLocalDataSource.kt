/*
 * Keeps the profile's name and gender in the private "profile" preferences file, which is reopened
 * through the App singleton on each call.
 */
package local

import android.content.Context
import android.content.SharedPreferences
import com.lanbevia.coinmining.App

/** The profile kept on the device (R8-merged, 2): the name and the gender, which only the device knows. */
class ProfileLocalDataSource(private val index: Int) {
    fun preferences() = ProfilePreferences(App.instance.getSharedPreferences("profile", Context.MODE_PRIVATE))

    /**
     * Both keys go into one edit, so they are written together. apply returns at once and writes
     * in the background.
     */
    fun save(name: String, gender: String) = preferences().prefs.edit().putString(NAME, name).putString(GENDER, gender).apply()

    class ProfilePreferences(val prefs: SharedPreferences) {
        // Returns null for a key that was never saved.
        fun getString(key: String): String? = prefs.getString(key, null)
    }

    companion object {
        const val NAME = "name"
        const val GENDER = "gender"
        const val MALE = "MALE"
        const val FEMALE = "FEMALE"
    }
}
