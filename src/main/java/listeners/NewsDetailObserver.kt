package listeners

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.lanbevia.coinmining.fragments.main.SettingsFragment

/** Observer R8 merged for several screens: the settings screen shows the user name it gets. */
class NewsDetailObserver(private val fragment: Fragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (fragment) {
            is SettingsFragment -> fragment.binding.usernameText.text = value as String?
        }
    }
}
